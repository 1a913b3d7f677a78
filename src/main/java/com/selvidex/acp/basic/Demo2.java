/*
 * Prints three numbered lines naming the current thread, then creates a Demo, requests garbage
 * collection and runs pending finalizations.
 */
package com.selvidex.acp.basic;

class Demo2 implements Runnable {
    @Override
    public void run() {
        for(int x = 0; x < 3; x++){
            System.out.println(Thread.currentThread().getName()+"....run...."+x);
        }
        new Demo();
        System.gc();
        System.runFinalization();
    }
}

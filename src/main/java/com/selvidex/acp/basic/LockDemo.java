/*
 * Two instances with opposite flags loop forever over the two shared MyLock monitors, taking them
 * in opposite orders: true takes locka then lockb, false takes lockb then locka. On two threads,
 * each can end up holding one lock while waiting for the other, a deadlock the tests look for.
 */
package com.selvidex.acp.basic;

class LockDemo implements Runnable {
    private boolean flag;

    LockDemo(boolean flag){
        this.flag = flag;
    }

    @Override
    public void run() {
        if(flag){
            while(true){
                synchronized(MyLock.locka){
                    System.out.println(Thread.currentThread().getName()+"....if.....locka");
                    synchronized(MyLock.lockb){
                        System.out.println(Thread.currentThread().getName()+"....if.....lockb");
                    }
                }
            }
        }else{
            while(true){
                synchronized(MyLock.lockb){
                    System.out.println(Thread.currentThread().getName()+"....else.....lockb");
                    synchronized(MyLock.locka){
                        System.out.println(Thread.currentThread().getName()+"....else.....locka");
                    }
                }
            }
        }
    }
}

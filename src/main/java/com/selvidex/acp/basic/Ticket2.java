/*
 * Runnable whose flag picks which of the two MyLock2 monitors it takes first, then takes the other
 * while still holding it, in an endless loop. Two instances with opposite flags acquire obj1 and
 * obj2 in reverse orders.
 */
package com.selvidex.acp.basic;

class Ticket2 implements Runnable {
    private boolean flag = false;

    public Ticket2(boolean flag){
        this.flag = flag;
    }

    @Override
    public void run() {
        if(flag){
            while(true){
                synchronized(MyLock2.obj1){
                    System.out.println(Thread.currentThread().getName()+"....if.....locka");
                    // Needs obj2 while holding obj1; if the other thread holds obj2 and waits for
                    // obj1, both threads wait on each other indefinitely.
                    synchronized(MyLock2.obj2){
                        System.out.println(Thread.currentThread().getName()+"....if.....lockb");
                    }
                }
            }
        }else{
            while(true){
                synchronized(MyLock2.obj2){
                    System.out.println(Thread.currentThread().getName()+"....else.....locka");
                    synchronized(MyLock2.obj1){
                        System.out.println(Thread.currentThread().getName()+"....else.....lockb");
                    }
                }
            }

        }
    }
}

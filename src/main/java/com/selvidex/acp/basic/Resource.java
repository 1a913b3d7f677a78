/*
 * A one-slot handoff guarded by this object's monitor: set waits for an empty slot, stores name
 * plus a rising count and marks it full, and out waits for a full slot, prints it and empties it.
 */
package com.selvidex.acp.basic;

class Resource {
    private String name;
    private int count = 1;
    private boolean flag = false;

    public synchronized void set(String name){
        // A loop and not an if, because notifyAll can wake a thread whose turn another thread has
        // already taken.
        while(flag){
            try{this.wait();}catch(InterruptedException e){}
        }
        this.name = name + count++;
        System.out.println(Thread.currentThread().getName()+"...生产者..."+this.name);
        flag = true;
        this.notifyAll();
    }

    public synchronized void out(){
        while(!flag){
            try{this.wait();}catch(InterruptedException e){}
        }
        System.out.println(Thread.currentThread().getName()+"...消费者......."+this.name);
        flag = false;
        this.notifyAll();
    }
}

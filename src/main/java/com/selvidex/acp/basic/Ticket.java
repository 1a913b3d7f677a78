/*
 * Sells ticket numbers from 100 down to 1 to the threads that run one shared instance, printing
 * each number. Both paths, the block on this and the synchronized show, hold the same monitor
 * while they check and decrement num, so no number prints twice.
 */
package com.selvidex.acp.basic;

class Ticket implements Runnable {
    private int num = 100;
    boolean flag = true;

    @Override
    public void run() {
        if(flag){
            while(true){
                synchronized(this){
                    if(num <= 0){
                        return;
                    }
                    // The 10 ms sleep happens while the lock is held, so other sellers wait it out
                    // too.
                    pause();
                    System.out.println(Thread.currentThread().getName()+"....同步代码块....票号:"+num--);
                }
            }
        }else{
            while(show()){
            }
        }
    }

    private synchronized boolean show(){
        if(num <= 0){
            return false;
        }
        pause();
        System.out.println(Thread.currentThread().getName()+"....同步函数....票号:"+num--);
        return true;
    }

    private void pause(){
        try{Thread.sleep(10);}catch(InterruptedException e){}
    }
}

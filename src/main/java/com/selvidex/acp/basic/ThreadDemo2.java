/*
 * Runs a Demo2 instance as the task of one newly started thread.
 */
package com.selvidex.acp.basic;

public class ThreadDemo2 {
    public static void main(String[] args) {
        Demo2 t1 = new Demo2();
        Thread thread = new Thread(t1);
        thread.start();

    }
}

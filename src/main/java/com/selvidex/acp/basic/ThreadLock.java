/*
 * Starts two LockDemo runnables, one built with true and one with false, each on its own thread.
 */
package com.selvidex.acp.basic;

public class ThreadLock {
    public static void main(String[] args) {
        LockDemo l1 = new LockDemo(true);
        LockDemo l2 = new LockDemo(false);
        new Thread(l1).start();
        new Thread(l2).start();
    }
}

/*
 * Starts two Ticket2 runnables on separate threads, one taking the true path and one the false
 * path.
 */
package com.selvidex.acp.basic;

public class ThreadLock2 {
    public static void main(String[] args) {
        Ticket2 t1 = new Ticket2(true);
        Ticket2 t2 = new Ticket2(false);
        new Thread(t1).start();
        new Thread(t2).start();
    }
}

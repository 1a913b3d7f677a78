/*
 * Starts one Ticket on a thread, sleeps 10 ms, sets its flag to false, then starts a second thread
 * on the same object.
 */
package com.selvidex.acp.basic;

public class TicketDemo {
    public static void main(String[] args) throws InterruptedException {
        Ticket t1 = new Ticket();
        new Thread(t1).start();
        Thread.sleep(10);
        t1.flag = false;
        new Thread(t1).start();
    }
}

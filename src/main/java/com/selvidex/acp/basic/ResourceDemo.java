/*
 * Starts one producer thread and one consumer thread that share one Resource.
 */
package com.selvidex.acp.basic;

public class ResourceDemo {
    public static void main(String[] args) {
        Resource r = new Resource();
        new Thread(new Producer(r)).start();
        new Thread(new Consumer(r)).start();
    }
}

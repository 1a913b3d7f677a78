/*
 * Holds two shared static objects for threads to synchronize on.
 */
package com.selvidex.acp.basic;

class MyLock {
    public  static final Object locka = new Object();
    public  static final Object lockb = new Object();
}

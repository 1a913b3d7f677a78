/*
 * Two static monitor objects that Ticket2 threads lock in opposite orders.
 */
package com.selvidex.acp.basic;

class MyLock2 {

    public static final Object obj1=new Object();
    public static final Object obj2=new Object();
}

/*
 * Creates a single SingleE lazily through double-checked locking; main compares two separately
 * built strings with equals and ==.
 */
package com.selvidex.acp.basic;

public class SingleE {
    private  static volatile SingleE s = null;
    private SingleE(){

    }

    public static SingleE getInstance(){
        if(s == null){
            synchronized(SingleE.class){
                // The second null check stops a thread that waited for the lock from building
                // another instance; volatile publishes the finished object to other threads.
                if(s == null){
                    s = new SingleE();
                }
            }
        }
        return s;
    }

    public static void main(String[] args) {
        String s = new String("aa");
        String b = new String("aa");
        if(s.equals(b)){
            System.out.println("equals");
            // Not reached: new String always yields distinct objects, so == is false even though
            // equals is true.
            if(s == b){
                System.out.println("==");
            }
        }

    }
}

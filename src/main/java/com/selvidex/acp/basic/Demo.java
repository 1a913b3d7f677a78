/*
 * Overrides finalize to print a fixed message when an instance is finalized.
 */
package com.selvidex.acp.basic;

class Demo {
    @Override
    public void finalize(){
        System.out.println("李四是王八");
    }
}

/*
 * Runnable that calls out() on its shared Resource in an endless loop, so run never returns.
 */
package com.selvidex.acp.basic;

class Consumer implements Runnable{
    private Resource resource;
    public Consumer(Resource r){
        this.resource = r;
    }
    @Override
    public void run() {
        while(true){
            resource.out();
        }
    }

}

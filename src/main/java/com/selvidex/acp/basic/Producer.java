/*
 * Runnable that calls set on its shared Resource with a fixed string in an endless loop, so run
 * never returns.
 */
package com.selvidex.acp.basic;

class Producer implements Runnable{
    private Resource resource;
    public Producer(Resource r){
        this.resource = r;
    }
    @Override
    public void run() {
        while(true){
            resource.set("烤鸭");
        }
    }


}

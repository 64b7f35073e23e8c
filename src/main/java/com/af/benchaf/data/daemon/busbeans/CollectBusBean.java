package com.af.benchaf.data.daemon.busbeans;

/**
 * EventBus event carrying the time collection has run, in ms.
 */
public class CollectBusBean {
    private long collectTime;

    public CollectBusBean(long collectTime) {
        this.collectTime = collectTime;
    }

    public long getCollectTime() {
        return collectTime;
    }
}

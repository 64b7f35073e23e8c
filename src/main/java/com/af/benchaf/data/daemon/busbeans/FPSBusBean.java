package com.af.benchaf.data.daemon.busbeans;

/**
 * EventBus event carrying the latest frame rate.
 */
public class FPSBusBean {
    private int fps;

    public FPSBusBean(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }
}

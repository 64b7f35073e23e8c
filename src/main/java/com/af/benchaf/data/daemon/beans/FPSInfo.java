/*
 * Mutable pair of one frame-rate value and the timestamp it was sampled at; CSVInfo holds a list
 * of these, and toString prints both numbers for logging.
 */
package com.af.benchaf.data.daemon.beans;

public class FPSInfo {
    private long timeStamp;
    private int fps;

    public FPSInfo() {
        super();
    }

    public FPSInfo(long timeStamp, int fps) {
        this.timeStamp = timeStamp;
        this.fps = fps;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    @Override
    public String toString() {
        return "FPSInfo{" +
                "timeStamp=" + timeStamp +
                ", fps=" + fps +
                '}';
    }
}

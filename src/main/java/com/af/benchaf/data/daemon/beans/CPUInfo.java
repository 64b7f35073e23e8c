/*
 * Mutable holder for one CPU core's sampled frequency, load and online status, with accessors and
 * a toString that prints all three values.
 */
package com.af.benchaf.data.daemon.beans;

public class CPUInfo {

    private long frequency;
    private int load;
    private int onlineStatus;
    public CPUInfo() {
        super();
    }

    /**
     * Leaves onlineStatus at its default of 0, so callers that track it must also call
     * setOnlineStatus.
     */
    public CPUInfo(long frequency, int load) {
        this.frequency = frequency;
        this.load = load;
    }

    public long getFrequency() {
        return frequency;
    }

    public void setFrequency(long frequency) {
        this.frequency = frequency;
    }

    public int getLoad() {
        return load;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    @Override
    public String toString() {
        return "CPUInfo{" +
                "frequency=" + frequency +
                ", load=" + load +
                ", onlineStatus=" + onlineStatus +
                '}';
    }
}

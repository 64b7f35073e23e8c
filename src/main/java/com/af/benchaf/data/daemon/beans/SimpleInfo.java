/*
 * Mutable holder filled through setters. timeStamp defaults to 0, while cpuInfo and battery stay
 * null until they are set.
 */
package com.af.benchaf.data.daemon.beans;

import java.util.List;

/**
 * One periodic sample: when it was taken, each core's CPU state and the battery level in %.
 */
public class SimpleInfo {
    private long timeStamp;
    private List<CPUInfo> cpuInfo;
    /**
     * Boxed, so it reads as null when never set rather than 0.
     */
    private Integer battery;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<CPUInfo> getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(List<CPUInfo> cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public Integer getBattery() {
        return battery;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    @Override
    public String toString() {
        // The list part prints through the list's toString, which calls each CPUInfo's own
        // toString.
        return "SimpleInfo{" +
                "timeStamp=" + timeStamp +
                ", cpuInfo=" + cpuInfo +
                ", battery=" + battery +
                '}';
    }
}

/*
 * Immutable pair of a sample time and one core's frequency, both set only by the constructor.
 */
package com.af.benchaf.testResult;

/**
 * One core's frequency at one sample time.
 */
public class CPUInfoEachTime {
    private long timeStamp;
    private long frequency;

    public CPUInfoEachTime(long timeStamp, long frequency) {
        this.timeStamp = timeStamp;
        this.frequency = frequency;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getFrequency() {
        return frequency;
    }
}

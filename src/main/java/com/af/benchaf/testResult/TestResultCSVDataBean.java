package com.af.benchaf.testResult;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart data read from a run's CSV files: each list in entries and frequencyList is one line
 * series, and timeStamps holds each sample's offset from the first one. Both series lists start
 * empty, not null.
 */
public class TestResultCSVDataBean {
    private List<List<Entry>> entries = new ArrayList<>();
    private List<List<Entry>> frequencyList = new ArrayList<>();
    private List<Long> timeStamps;

    public List<List<Entry>> getEntries() {
        return entries;
    }

    public List<List<Entry>> getFrequencyList() {
        return frequencyList;
    }

    public List<Long> getTimeStamps() {
        return timeStamps;
    }

    public void setTimeStamps(List<Long> timeStamps) {
        this.timeStamps = timeStamps;
    }
}

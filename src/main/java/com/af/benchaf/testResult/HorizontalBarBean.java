/*
 * Holds the inputs for a horizontal CPU bar chart: a list of start-state flags, a core count, time
 * stamp strings, and lists of float values keyed by integer. The constructor and setters store the
 * given references as they are. Later changes a caller makes to those lists or that map therefore
 * show through the getters, and the core count is not checked against the map's size.
 */
package com.af.benchaf.testResult;

import java.util.List;
import java.util.Map;

public class HorizontalBarBean {
    private List<Boolean> startState;
    private int cpuNumber;
    private List<String> timeStamps;
    private Map<Integer, List<Float>> cpuCoreState;

    public HorizontalBarBean(List<Boolean> startState, int cpuNumber, List<String> timeStamps, Map<Integer, List<Float>> cpuCoreState) {
        this.startState = startState;
        this.cpuNumber = cpuNumber;
        this.timeStamps = timeStamps;
        this.cpuCoreState = cpuCoreState;
    }

    public List<Boolean> getStartState() {
        return startState;
    }

    public void setStartState(List<Boolean> startState) {
        this.startState = startState;
    }

    public int getCpuNumber() {
        return cpuNumber;
    }

    public void setCpuNumber(int cpuNumber) {
        this.cpuNumber = cpuNumber;
    }

    public List<String> getTimeStamps() {
        return timeStamps;
    }

    public void setTimeStamps(List<String> timeStamps) {
        this.timeStamps = timeStamps;
    }

    public Map<Integer, List<Float>> getCpuCoreState() {
        return cpuCoreState;
    }

    public void setCpuCoreState(Map<Integer, List<Float>> cpuCoreState) {
        this.cpuCoreState = cpuCoreState;
    }
}

/*
 * Mutable record of one recorded test run: the file and app it belongs to, start and end times as
 * text and as numbers, battery readings as text, the list of frame-rate samples, a list of
 * simplified samples and the window resolution. HistoryFragment receives these objects as EventBus
 * events and passes them straight to the presenter's refreshData, so every field a reader needs
 * must be filled before the object is posted. The class holds no logic beyond its accessors and
 * toString.
 */
package com.af.benchaf.data.daemon.beans;

import java.util.List;

public class CSVInfo {

    private String fileName;//csv文件名字
    private long timeStamp;//首次创建csv时时间戳
    private String gameName;//游戏名称
    private String packageName;//包名
    private String startTime;//开始时间 2018-1-10 13:13:22
    /**
     * A long here, while CSVPath keeps its own duration as a String, so copying a value between
     * the two needs an explicit conversion.
     */
    private long duration;//测试时间
    private long startTimeMills;//开始时间毫秒数
    /**
     * testTime, startTime and endTime are free text; no setter checks the format, and any string,
     * null included, is accepted.
     */
    private String testTime;//测试时间 02:34 08:23
    private String endTime;//结束时间
    private String startBatteryLevel;//开始电量
    private String endBatteryLevel;//结束电量
    /**
     * The list is held by reference: setInfoList keeps the caller's list and getInfoList returns
     * that same instance, so a change made through either side shows up in the other and in
     * toString.
     */
    private List<FPSInfo> infoList;//return type of [1515479631 , 45]
    private List<SimpleInfo> simpleList;
    private String resolution;//窗口分辨率

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public void setStartTimeMills(long startTimeMills) {
        this.startTimeMills = startTimeMills;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartBatteryLevel() {
        return startBatteryLevel;
    }

    public void setStartBatteryLevel(String startBatteryLevel) {
        this.startBatteryLevel = startBatteryLevel;
    }

    public String getEndBatteryLevel() {
        return endBatteryLevel;
    }

    public void setEndBatteryLevel(String endBatteryLevel) {
        this.endBatteryLevel = endBatteryLevel;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<FPSInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<FPSInfo> infoList) {
        this.infoList = infoList;
    }

    public List<SimpleInfo> getSimpleList() {
        return simpleList;
    }

    public void setSimpleList(List<SimpleInfo> simpleList) {
        this.simpleList = simpleList;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Builds a debug string field by field. The list fields print through their elements' own
     * toString, so each FPSInfo sample appears as FPSInfo{timeStamp=..., fps=...}, and a null
     * field prints as the word null.
     */
    @Override
    public String toString() {
        return "CSVInfo{" +
                "fileName='" + fileName + '\'' +
                ", timeStamp=" + timeStamp +
                ", gameName='" + gameName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", duration=" + duration +
                ", startTimeMills=" + startTimeMills +
                ", testTime='" + testTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startBatteryLevel='" + startBatteryLevel + '\'' +
                ", endBatteryLevel='" + endBatteryLevel + '\'' +
                ", infoList=" + infoList +
                ", simpleList=" + simpleList +
                '}';
    }
}

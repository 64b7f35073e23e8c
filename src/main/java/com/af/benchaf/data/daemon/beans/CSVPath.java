/*
 * Serializable record of one saved test as the history list uses it: the package name, the paths
 * of the frame-rate, CPU-sample and general summary files, and summary values such as average FPS,
 * battery use and resolution. Every field is a String, so every field is serializable and no value
 * is parsed or checked here. HistoryFragment reads the package name, remark, test time, average
 * FPS, battery and resolution to fill one row, and passes the whole object on when that row is
 * tapped.
 */
package com.af.benchaf.data.daemon.beans;

import java.io.Serializable;

public class CSVPath implements Serializable{
    private String packageName;//包名
    private String fpsPath;//帧率数据文件路径
    private String simplePath;//cpu频率、核心数、负载
    private String generalPath;//电池电量、测试时间、运行时长、平均帧
    private String remark;//测试名称
    /**
     * HistoryFragment parses this text with TimeUtils.getMills2 to group rows by day, so the
     * stored format must be one that helper can read.
     */
    private String testTime;//测试时间 02:34 08:23
    private String duration;//运行时长

    /**
     * Shown verbatim after a label in the history row, together with battery and resolution, so a
     * null value appears there as the text null.
     */
    private String averageFps;//平均帧
    private String cpuCoreNum;//cpu核心数
    private String cpuFrequency;//cpu核心总频率
    private String resolution;//分辨率
    private String battery;//测试耗电

    public String getAverageFps() {
        return averageFps;
    }

    public void setAverageFps(String averageFps) {
        this.averageFps = averageFps;
    }

    public String getCpuCoreNum() {
        return cpuCoreNum;
    }

    public void setCpuCoreNum(String cpuCoreNum) {
        this.cpuCoreNum = cpuCoreNum;
    }

    public String getCpuFrequency() {
        return cpuFrequency;
    }

    public void setCpuFrequency(String cpuFrequency) {
        this.cpuFrequency = cpuFrequency;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFpsPath() {
        return fpsPath;
    }

    public void setFpsPath(String fpsPath) {
        this.fpsPath = fpsPath;
    }

    public String getSimplePath() {
        return simplePath;
    }

    public void setSimplePath(String simplePath) {
        this.simplePath = simplePath;
    }

    public String getGeneralPath() {
        return generalPath;
    }

    public void setGeneralPath(String generalPath) {
        this.generalPath = generalPath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}

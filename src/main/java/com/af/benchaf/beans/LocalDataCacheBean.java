/*
 * Holds four phone details as text. They are set only through the constructor or by Gson, and
 * there are getters but no setters.
 */
package com.af.benchaf.beans;

/**
 * Phone details cached as PhoneInfo.json. Gson writes and reads the fields directly.
 */
public class LocalDataCacheBean {
    /**
     * Gson uses these field names as the JSON keys, so renaming a field stops existing cached
     * files from filling it.
     */
    private String resolution;
    private String cpuInfo;
    private String gpuInfo;
    private String phoneName;

    public LocalDataCacheBean(String resolution, String cpuInfo, String gpuInfo, String phoneName) {
        this.resolution = resolution;
        this.cpuInfo = cpuInfo;
        this.gpuInfo = gpuInfo;
        this.phoneName = phoneName;
    }

    public String getResolution() {
        return resolution;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public String getGpuInfo() {
        return gpuInfo;
    }

    public String getPhoneName() {
        return phoneName;
    }
}

package com.af.benchaf.beans;

import android.support.annotation.NonNull;

import java.util.Objects;

/**
 * Equality and hash use policy alone, while sort order uses maxFrequency, then policy.
 */
public class CPUCoreBeans implements Comparable<CPUCoreBeans>{
    /**
     * 类型
     */
    private String policy;
    /**
     * 单核最大频率
     */
    private long maxFrequency;
    /**
     * 排序整合信息
     */
    private String allCore;

    public CPUCoreBeans() {
    }

    public CPUCoreBeans(String policy, long maxFrequency, String allCore) {
        this.policy = policy;
        this.maxFrequency = maxFrequency;
        this.allCore = allCore;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public long getMaxFrequency() {
        return maxFrequency;
    }

    public void setMaxFrequency(long maxFrequency) {
        this.maxFrequency = maxFrequency;
    }

    public String getAllCore() {
        return allCore;
    }

    public void setAllCore(String allCore) {
        this.allCore = allCore;
    }

    /**
     * Two beans with the same policy are equal whatever their frequency or allCore, so a set keeps
     * only one per policy.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CPUCoreBeans that = (CPUCoreBeans) obj;
        return Objects.equals(policy, that.policy);
    }

    @Override
    public int hashCode() {
        return Objects.hash(policy);
    }

    @Override
    public String toString() {
        return "CPUCoreBeans{" +
                "policy='" + policy + '\'' +
                ", maxFrequency=" + maxFrequency +
                ", allCore='" + allCore + '\'' +
                '}';
    }

    /**
     * Sorts by maxFrequency, highest first; a bean at 2000000 comes before one at 1500000. Beans
     * at the same maxFrequency follow their policy names, and only the same policy compares equal.
     */
    @Override
    public int compareTo(@NonNull CPUCoreBeans o) {
        int byFrequency = Long.compare(o.maxFrequency, this.maxFrequency);
        return byFrequency != 0 ? byFrequency : policy.compareTo(o.policy);
    }
}

/*
 * Mutable holder, filled field by field through setters and read back by the result screen; each
 * field is null until its setter runs. Times, FPS, stability and battery are kept as text, so they
 * must be formatted before they are set. contentList holds one ContentListBean per result row, in
 * the order given.
 */
package com.af.benchaf.testResult;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Summary of one test run shown on the result screen: the app, the test times, the FPS and
 * battery summaries, and one ContentListBean per result row.
 */
public class TestResultBean {
    private String name;
    private String version;
    /**
     * Held as a loaded Drawable, not a resource id, unlike ContentListBean's logo.
     */
    private Drawable icon;
    private String testTime;
    private String testTotalTime;
    /**
     * Stored as the caller gives it; no number is parsed or checked here.
     */
    private String averageFps;
    private String stability;
    private String battery;
    /**
     * Stored as given, not copied, so later changes to the caller's list show here.
     */
    private List<ContentListBean> contentList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getTestTotalTime() {
        return testTotalTime;
    }

    public void setTestTotalTime(String testTotalTime) {
        this.testTotalTime = testTotalTime;
    }

    public String getAverageFps() {
        return averageFps;
    }

    public void setAverageFps(String averageFps) {
        this.averageFps = averageFps;
    }

    public String getStability() {
        return stability;
    }

    public void setStability(String stability) {
        this.stability = stability;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentListBean> contentList) {
        this.contentList = contentList;
    }

    /**
     * One result row: a title, its content text and a drawable resource id for the logo.
     */
    public static class ContentListBean {
        private String title;
        private String content;
        /**
         * A drawable resource id. It stays 0 until setLogoImageId is called, and 0 is not a valid
         * resource id.
         */
        private int logoImageId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getLogoImageId() {
            return logoImageId;
        }

        public void setLogoImageId(int logoImageId) {
            this.logoImageId = logoImageId;
        }
    }
}

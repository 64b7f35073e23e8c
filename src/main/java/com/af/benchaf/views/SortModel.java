package com.af.benchaf.views;

import com.talralia.baselibrary.util.util.AppUtils;

/**
 * An app in the application list with the group letter it sorts under ("A" to "Z", "*" or
 * "Top50游戏").
 */
public class SortModel {
    private AppUtils.AppInfo appInfo;
    private String letter;

    public AppUtils.AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppUtils.AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override
    public String toString() {
        return "SortModel{" +
                "appInfo=" + appInfo +
                ", letter='" + letter + '\'' +
                '}';
    }
}

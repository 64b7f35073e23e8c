/*
 * Immutable row data. Passing 259 to TestBean gives every instance the same view type code, and
 * the icon may be any Drawable the caller loaded, including null.
 */
package com.af.benchaf.test.beans;

import android.graphics.drawable.Drawable;

/**
 * An added application row (type 259): its icon, name and version name.
 */
public class ApplicationTestBean extends TestBean {
    private Drawable appIcon;
    private String appName;
    private String appVersion;

    public ApplicationTestBean(Drawable appIcon, String appName, String appVersion) {
        super(259);
        this.appIcon = appIcon;
        this.appName = appName;
        this.appVersion = appVersion;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }
}

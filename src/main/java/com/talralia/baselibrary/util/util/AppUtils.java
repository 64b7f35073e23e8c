/*
 * Static helpers over the PackageManager of the application from Utils.getApp. getAppsInfo and
 * getAppInfo both turn a PackageInfo into an AppInfo through toAppInfo, which loads the label and
 * icon. AppInfo can cross Intents as a Parcelable, dropping the icon, and compares by package
 * name.
 */
package com.talralia.baselibrary.util.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed apps and facts about this app and the phone.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The apps the user installed (system apps only when updated by the user), with their icons.
     */
    public static List<AppInfo> getAppsInfo() {
        PackageManager pm = Utils.getApp().getPackageManager();
        List<AppInfo> list = new ArrayList<>();
        // Flags 0 asks for no extra package details. Labels and icons are loaded per app in
        // toAppInfo, so the cost grows with the number of installed apps.
        for (PackageInfo pi : pm.getInstalledPackages(0)) {
            ApplicationInfo ai = pi.applicationInfo;
            // && binds tighter than ||, so a package is skipped when it has no ApplicationInfo, or
            // when it is a system app that has not been updated. A system app that was updated is
            // kept, and so is any non-system app.
            if (ai == null || (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    && (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                continue;
            }
            list.add(toAppInfo(pm, pi));
        }
        return list;
    }

    /**
     * The app's info, or null when the package is not installed.
     */
    public static AppInfo getAppInfo(String packageName) {
        // Null and empty names return null before the PackageManager is asked.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = Utils.getApp().getPackageManager();
        try {
            return toAppInfo(pm, pm.getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The app's icon, or null when the package is not installed.
     */
    public static Drawable getAppIcon(String packageName) {
        try {
            // Unlike getAppInfo, this does not check the name for empty before the lookup.
            return Utils.getApp().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getMOBILE_MODEL() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static AppInfo toAppInfo(PackageManager pm, PackageInfo pi) {
        ApplicationInfo ai = pi.applicationInfo;
        // Without an ApplicationInfo, the package name serves as the label and the icon is null.
        String name = ai == null ? pi.packageName : ai.loadLabel(pm).toString();
        Drawable icon = ai == null ? null : ai.loadIcon(pm);
        return new AppInfo(pi.packageName, name, icon, pi.versionName);
    }

    /**
     * An installed app. It travels in Intents as a Parcelable without its icon (getIcon is then
     * null); two AppInfos are equal when their package names are.
     */
    public static class AppInfo implements Parcelable {

        private final String packageName;
        private final String name;
        private final Drawable icon;
        private final String versionName;

        public AppInfo(String packageName, String name, Drawable icon, String versionName) {
            this.packageName = packageName;
            this.name = name;
            this.icon = icon;
            this.versionName = versionName;
        }

        /**
         * Reads in the order writeToParcel writes: package name, name, version name. Changing one
         * order without the other mixes up the fields.
         */
        protected AppInfo(Parcel in) {
            packageName = in.readString();
            name = in.readString();
            versionName = in.readString();
            icon = null;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getName() {
            return name;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getVersionName() {
            return versionName;
        }

        /**
         * The first character of the name.
         */
        public char getFirstChar() {
            // The name must be non-empty, or charAt throws.
            return name.charAt(0);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AppInfo)) {
                return false;
            }
            // Only the package name counts, so the same app with a different label or version is
            // equal. hashCode hashes the same field to stay consistent with this.
            return TextUtils.equals(packageName, ((AppInfo) o).packageName);
        }

        @Override
        public int hashCode() {
            return packageName == null ? 0 : packageName.hashCode();
        }

        @Override
        public String toString() {
            return "AppInfo{" + name + ", " + packageName + ", " + versionName + "}";
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(packageName);
            dest.writeString(name);
            dest.writeString(versionName);
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild an AppInfo from a Parcel.
         */
        public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
            @Override
            public AppInfo createFromParcel(Parcel in) {
                return new AppInfo(in);
            }

            @Override
            public AppInfo[] newArray(int size) {
                return new AppInfo[size];
            }
        };
    }
}

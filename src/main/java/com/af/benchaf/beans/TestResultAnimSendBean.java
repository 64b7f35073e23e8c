/*
 * Carries a screen Point, a width and height, two name strings, FPS and battery text, and an int
 * position through an Android Parcel. writeToParcel writes the eight fields in one fixed order,
 * and the protected Parcel constructor reads them back in that same order, so the two must always
 * change together. CREATOR rebuilds instances through that constructor.
 */
package com.af.benchaf.beans;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public class TestResultAnimSendBean implements Parcelable {
    /**
     * 传递动画所需要数据
     */
    private Point point;
    private int width;
    private int height;
    private String appName;
    private String packageName;
    /**
     * 平均FPS
     */
    private String averageFPS;
    private String battery;
    private int position;

    public String getAverageFPS() {
        return averageFPS;
    }

    public void setAverageFPS(String averageFPS) {
        this.averageFPS = averageFPS;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }



    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TestResultAnimSendBean(Point point, int width, int height, String appName, String packageName, String averageFPS, String battery, int position) {
        this.point = point;
        this.width = width;
        this.height = height;
        this.appName = appName;
        this.packageName = packageName;
        this.averageFPS = averageFPS;
        this.battery = battery;
        this.position = position;
    }

    /**
     * Leaves appName, packageName, averageFPS and battery null and position 0, and a bean built
     * here comes back from a parcel with those same values.
     */
    public TestResultAnimSendBean(Point point, int width, int height) {
        this.point = point;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // Prints only point, width and height; the names, FPS, battery and position are left out
        // of the text.
        return "TestResultAnimSendBean{" +
                "point=" + point +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the Point first as a nested Parcelable, then width,
        // height, the four strings, and position last.
        dest.writeParcelable(this.point, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
        dest.writeString(this.averageFPS);
        dest.writeString(this.battery);
        dest.writeInt(this.position);
    }

    protected TestResultAnimSendBean(Parcel in) {
        // Reads must match writeToParcel's order exactly; swapping width and height here would
        // silently swap the two values. Point's class loader is needed to find the nested
        // Parcelable's class.
        this.point = in.readParcelable(Point.class.getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
        this.appName = in.readString();
        this.packageName = in.readString();
        this.averageFPS = in.readString();
        this.battery = in.readString();
        this.position = in.readInt();
    }

    /**
     * Android's Parcelable machinery looks up this static field to rebuild beans from a Parcel.
     */
    public static final Creator<TestResultAnimSendBean> CREATOR = new Creator<TestResultAnimSendBean>() {
        @Override
        public TestResultAnimSendBean createFromParcel(Parcel source) {
            return new TestResultAnimSendBean(source);
        }

        @Override
        public TestResultAnimSendBean[] newArray(int size) {
            // Allocates a typed array of length size whose slots start as null.
            return new TestResultAnimSendBean[size];
        }
    };
}

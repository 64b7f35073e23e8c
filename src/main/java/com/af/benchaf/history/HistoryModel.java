/*
 * Holds one device's description as plain strings, plus the list of saved run paths. Each field
 * has a getter and a setter, with no checks or conversions. HistoryPresenter fills the model with
 * defaults, then overwrites parts of it when cached or remote phone data arrives. The view reads
 * the model back through getDataModel. Every field is null until its setter runs, and setters
 * store the given reference as is, so the history list returned is the same object that was set.
 */
package com.af.benchaf.history;

import com.af.benchaf.data.daemon.beans.CSVPath;

import java.util.List;

public class HistoryModel {
    private String phoneName;
    private String phoneType;
    private String phoneCPU;
    private String phoneCPUCore;
    private String phoneGPU;
    private String phoneStorage;
    private String phoneStorageType;
    private String phoneWIFI;
    private String phoneBattery;
    /**
     * Stays null until the presenter's path stream emits, so readers must allow for null before
     * the first load completes.
     */
    private List<CSVPath> phoneHistorys;

    public String getPhoneCPUCore() {
        return phoneCPUCore;
    }

    public void setPhoneCPUCore(String phoneCPUCore) {
        this.phoneCPUCore = phoneCPUCore;
    }

    public String getPhoneGPU() {
        return phoneGPU;
    }

    public void setPhoneGPU(String phoneGPU) {
        this.phoneGPU = phoneGPU;
    }

    public String getPhoneStorageType() {
        return phoneStorageType;
    }

    public void setPhoneStorageType(String phoneStorageType) {
        this.phoneStorageType = phoneStorageType;
    }

    public String getPhoneWIFI() {
        return phoneWIFI;
    }

    public void setPhoneWIFI(String phoneWIFI) {
        this.phoneWIFI = phoneWIFI;
    }

    public String getPhoneBattery() {
        return phoneBattery;
    }

    public void setPhoneBattery(String phoneBattery) {
        this.phoneBattery = phoneBattery;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPhoneCPU() {
        return phoneCPU;
    }

    public void setPhoneCPU(String phoneCPU) {
        this.phoneCPU = phoneCPU;
    }

    public String getPhoneStorage() {
        return phoneStorage;
    }

    public void setPhoneStorage(String phoneStorage) {
        this.phoneStorage = phoneStorage;
    }

    public List<CSVPath> getPhoneHistorys() {
        return phoneHistorys;
    }

    public void setPhoneHistorys(List<CSVPath> phoneHistorys) {
        this.phoneHistorys = phoneHistorys;
    }
}

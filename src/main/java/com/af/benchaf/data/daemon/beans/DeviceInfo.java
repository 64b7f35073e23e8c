/*
 * Declares the DeviceInfo class, which has no fields or methods.
 */
package com.af.benchaf.data.daemon.beans;

public class DeviceInfo {
}

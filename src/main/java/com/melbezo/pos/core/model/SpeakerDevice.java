/*
 * Holds one device number, readable only through its getter.
 */
package com.melbezo.pos.core.model;

/**
 * 商户的播报设备，设备号即设备订阅的主题
 */
public class SpeakerDevice {
    private String deviceNo;

    public String getDeviceNo() {
        return deviceNo;
    }
}

/*
 * Holds one hub's settings as plain fields: a device id, a display name, two integer ids and Wi-Fi
 * name and password. Each field is read and written through its own getter and setter with no
 * checks, so unset strings read as null and unset ints as 0.
 */
package com.calreria.health.dao.entity;

public class HubInfo {
    private	 String	deviceId;
    private	 String	hubName;
    private	 int	hubSid;
    private	 int	sortId;
    private  String  wifiName;
    /**
     * Kept and returned exactly as set; nothing here encodes or changes the value.
     */
    private  String  wifiPwd;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public int getHubSid() {
        return hubSid;
    }

    public void setHubSid(int hubSid) {
        this.hubSid = hubSid;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }
}

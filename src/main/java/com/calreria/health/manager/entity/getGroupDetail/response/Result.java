/*
 * Pairs a HubData object and a WatchData object as one result. Both are stored by reference and
 * stay null until their setters are called.
 */
package com.calreria.health.manager.entity.getGroupDetail.response;

public class Result {
    private HubData hubData;//集线器信息
    private WatchData watchData;//手表 信息

    //集线器信息
    public HubData getHubData() {
        return hubData;
    }

    public void setHubData(HubData hubData) {
        this.hubData = hubData;
    }

    //手表 信息
    public WatchData getWatchData() {
        return watchData;
    }

    public void setWatchData(WatchData watchData) {
        this.watchData = watchData;
    }
}

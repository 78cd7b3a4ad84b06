/*
 * Wraps the group's bracelets as a list of WatchInfo entries in its data field.
 */
package com.calreria.health.manager.entity.getGroupDetail.response;

import com.calreria.health.dao.entity.WatchInfo;

import java.util.List;

public class WatchData {
    private List<WatchInfo> data;//手表列表

    public List<WatchInfo> getData() {
        return data;
    }
}

/*
 * Wraps the group's hub list, HubInfo entries kept in its data field.
 */
package com.calreria.health.manager.entity.getGroupDetail.response;

import com.calreria.health.dao.entity.HubInfo;

import java.util.List;

public class HubData {
    private List<HubInfo> data;//集线器列表
}

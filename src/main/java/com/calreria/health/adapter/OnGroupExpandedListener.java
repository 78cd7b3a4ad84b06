/*
 * Callback that receives the position of a group that was just expanded.
 */
package com.calreria.health.adapter;

public interface OnGroupExpandedListener {

    void onGroupExpanded(int groupPosition);
}

/*
 * Backs a grid of groups with a single-choice check mark: each GroupInfo shows its name, and a
 * Boolean list parallel to the groups records which one is checked. setChecked rebuilds every flag
 * to false before setting the requested one, so checking position 2 after position 0 leaves only
 * position 2 checked. resetCheckedList clears all marks. Each change calls notifyDataSetChanged so
 * that getView redraws the check image from the flags.
 */
package com.calreria.health.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater mInflater;
    private List<GroupInfo> groupInfoList;
    private List<Boolean> checkedList;

    public GroupAdapter(Context context, List<GroupInfo> groupInfoList) {
        mContext = context;
        this.groupInfoList = groupInfoList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        checkedList = new ArrayList<>();
        initCheckedList();
    }

    /**
     * Clears and refills the flags so there is one per group, all false; a null group list leaves
     * the flags as they were.
     */
    private void initCheckedList() {
        if (groupInfoList != null) {
            checkedList.clear();
            for (int i = 0; i < groupInfoList.size(); i++) {
                checkedList.add(false);
            }
        }
    }

    /**
     * Writes false into each existing slot, relying on the flag list being as long as the group
     * list; the grid is refreshed even when there are no groups.
     */
    public void resetCheckedList() {
        if (groupInfoList != null && groupInfoList.size() > 0) {
            for (int i = 0; i < groupInfoList.size(); i++) {
                checkedList.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Passing false unchecks every row, since the rebuild has already cleared them.
     */
    public void setChecked(int position, boolean checked) {
        initCheckedList();
        if (checkedList != null && checkedList.size() > 0)
            checkedList.set(position, checked);
        notifyDataSetChanged();
    }

    public boolean getChecked(int position) {
        boolean checked = false;
        if (checkedList != null && checkedList.size() > 0)
            checked = checkedList.get(position);
        return checked;
    }

    /**
     * False for an empty flag list; otherwise true once any set flag is found.
     */
    public boolean hasChecked() {
        boolean hasChecked = false;
        if (checkedList != null) {
            for (int i = 0; i < checkedList.size(); i++) {
                if (checkedList.get(i)) {
                    hasChecked = true;
                    break;
                }
            }
        }
        return hasChecked;
    }

    public int getCount() {
        return (groupInfoList == null) ? 0 : groupInfoList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public List<GroupInfo> getGroupInfoList() {
        return groupInfoList;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupInfo groupInfo = groupInfoList.get(position);
        ListItem listItem;
        // The holder is created with the view and kept in its tag, so recycled views skip the
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gridview_class_or_group_item, null);
            listItem = new ListItem();
            listItem.nameTv = convertView.findViewById(R.id.nameTv);
            listItem.chkImageView = convertView.findViewById(R.id.chkImageView);
            convertView.setTag(listItem);
        } else {
            listItem = (ListItem) convertView.getTag();
        }

        if (groupInfo != null) {
            listItem.nameTv.setText(groupInfo.getGroupName());
            // The check image is GONE rather than INVISIBLE, so an unchecked row gives up that
            // space.
            if (checkedList.get(position)) {
                listItem.chkImageView.setVisibility(View.VISIBLE);
            } else {
                listItem.chkImageView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ListItem {
        TextView nameTv;
        ImageView chkImageView;
    }
}

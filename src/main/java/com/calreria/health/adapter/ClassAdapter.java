/*
 * Backs a grid of selectable classes: each ClassInfo becomes a row showing its name and a check
 * image, and a parallel list of Boolean flags records which rows are checked. Callers change flags
 * with setChecked, which refreshes the grid, and read them with getChecked or hasChecked. getView
 * shows the check image only for flagged rows. The list passed in is held and handed back as is by
 * getClassInfoList.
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
import com.calreria.health.dao.entity.ClassInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater mInflater;
    private List<ClassInfo> classInfoList;
    /**
     * Checked flags by position, matched to classInfoList indexes and filled with false at
     * construction.
     */
    private List<Boolean> checkedList;

    public ClassAdapter(Context context, List<ClassInfo> classInfoList) {
        mContext = context;
        this.classInfoList = classInfoList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        checkedList = new ArrayList<>();
        initCheckedList();
    }

    /**
     * Appends one false per class without clearing, so entries already present keep their values.
     */
    private void initCheckedList() {
        if (classInfoList != null) {
            for (int i = 0; i < classInfoList.size(); i++) {
                checkedList.add(false);
            }
        }
    }

    /**
     * True as soon as any flag is set; an empty or missing flag list gives false.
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
        return (classInfoList == null) ? 0 : classInfoList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * Nothing is stored when the flag list is empty, as with a null or empty class list, but the
     * grid is refreshed either way.
     */
    public void setChecked(int position, boolean checked) {
        initCheckedList();
        if (checkedList != null && checkedList.size() > 0)
            checkedList.set(position, checked);
        notifyDataSetChanged();
    }

    /**
     * Returns false when there are no flags rather than indexing an empty list.
     */
    public boolean getChecked(int position) {
        boolean checked = false;
        if (checkedList != null && checkedList.size() > 0)
            checked = checkedList.get(position);
        return checked;
    }

    public List<ClassInfo> getClassInfoList() {
        return classInfoList;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a view is inflated and its holder stored as the tag only on first
        // use, and later calls reuse that holder.
        ClassInfo classInfo = classInfoList.get(position);
        ListItem listItem;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gridview_class_or_group_item, null);
            listItem = new ListItem();
            listItem.nameTv = convertView.findViewById(R.id.nameTv);
            listItem.chkImageView = convertView.findViewById(R.id.chkImageView);
            convertView.setTag(listItem);
        } else {
            listItem = (ListItem) convertView.getTag();
        }

        // A null entry leaves the recycled row's earlier name and check state untouched.
        if (classInfo != null) {
            listItem.nameTv.setText(classInfo.getClassName());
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

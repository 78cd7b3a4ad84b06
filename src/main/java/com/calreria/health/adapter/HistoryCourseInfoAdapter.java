/*
 * Shows a numbered history list: each HistoryCourseInfo becomes a row with its position number,
 * class name and creation date, read straight from the entry's getters. Rows reuse recycled views
 * through a tag holder. The list passed in is kept and returned as is by getHistoryCourseInfoList.
 */
package com.calreria.health.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.entity.HistoryCourseInfo;

import java.util.List;

public class HistoryCourseInfoAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater mInflater;
    private List<HistoryCourseInfo> historyCourseInfoList;

    public HistoryCourseInfoAdapter(Context context, List<HistoryCourseInfo> historyCourseInfoList) {
        mContext = context;
        this.historyCourseInfoList = historyCourseInfoList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return (historyCourseInfoList == null) ? 0 : historyCourseInfoList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public List<HistoryCourseInfo> getHistoryCourseInfoList() {
        return historyCourseInfoList;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryCourseInfo historyCourseInfo = historyCourseInfoList.get(position);
        ListItem listItem;
        // First use inflates the row and caches its three text views in a holder; later binds read
        // the holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_history_course_item, null);
            listItem = new ListItem();
            listItem.orderTv = convertView.findViewById(R.id.orderTv);
            listItem.courseNameTv = convertView.findViewById(R.id.courseNameTv);
            listItem.dateTv = convertView.findViewById(R.id.dateTv);
            convertView.setTag(listItem);
        } else {
            listItem = (ListItem) convertView.getTag();
        }

        // A null entry leaves whatever the recycled row already showed.
        if (historyCourseInfo != null) {
            // Numbering is one-based: position 0 shows "1" and position 4 shows "5".
            listItem.orderTv.setText("" + (position+1));
            listItem.courseNameTv.setText(historyCourseInfo.getInClassName());
            // The date is shown exactly as the entry returns it, with no formatting.
            listItem.dateTv.setText(historyCourseInfo.getCreateDate());
        }
        return convertView;
    }

    class ListItem {
        TextView orderTv;
        TextView courseNameTv;
        TextView dateTv;
    }
}

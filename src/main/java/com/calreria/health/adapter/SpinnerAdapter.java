/*
 * Supplies spinner rows, each a single text view showing the name of one SpinnerItemInfo. The list
 * passed in is held and handed back unchanged by getSpinnerItemInfoList.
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
import com.calreria.health.entity.SpinnerItemInfo;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater mInflater;
    private List<SpinnerItemInfo> spinnerItemInfoList;

    public SpinnerAdapter(Context context, List<SpinnerItemInfo> spinnerItemInfoList) {
        mContext = context;
        this.spinnerItemInfoList = spinnerItemInfoList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows.
        return (spinnerItemInfoList == null) ? 0 : spinnerItemInfoList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public List<SpinnerItemInfo> getSpinnerItemInfoList() {
        return spinnerItemInfoList;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerItemInfo spinnerItemInfo = spinnerItemInfoList.get(position);
        ListItem listItem;
        // The row and its holder are made once for each new view; recycled views get the holder
        // back from their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spinner_item, null);
            listItem = new ListItem();
            listItem.nameTv = convertView.findViewById(R.id.nameTv);
            convertView.setTag(listItem);
        } else {
            listItem = (ListItem) convertView.getTag();
        }

        // A null entry keeps whatever name the recycled row already showed.
        if (spinnerItemInfo != null) {
            listItem.nameTv.setText(spinnerItemInfo.getName());
        }
        return convertView;
    }

    /**
     * Holds the row's name view so rebinding avoids a view lookup.
     */
    class ListItem {
        TextView nameTv;
    }
}

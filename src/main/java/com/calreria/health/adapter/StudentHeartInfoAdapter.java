/*
 * Feeds a ListView with one row per student heart record, showing a sequence number, the name, the
 * real-time heart rate and the movement density as a percentage. It holds the caller's list by
 * reference and reports zero rows for a null list. Row views are recycled through a ListItem
 * holder kept in each row's tag, so child views are looked up only once per inflated row.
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
import com.calreria.health.dao.entity.StudentHeartInfo;

import java.util.List;

public class StudentHeartInfoAdapter extends BaseAdapter
{
	/**
	 * 缓存列表中显示的数据
	 */
	private List<StudentHeartInfo> studentHeartInfoList;
	
	/**
	 * Device的布局
	 */
	private LayoutInflater mInflater;

	/**
	 * 上下文
	 */
	private Context mContext = null;
	
    /**
     * StudentHeartInfoAdapter构造函数
     *
     * @param context 上下文
     *
     * @param studentHeartInfoList 列表中显示的数据
     */
    public StudentHeartInfoAdapter(Context context, List<StudentHeartInfo> studentHeartInfoList) {

        mContext = context;
        // Kept by reference; getStudentHeartInfoList returns this same list.
        this.studentHeartInfoList = studentHeartInfoList;
        // 获得LayoutInflater
        mInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		if(studentHeartInfoList == null) return 0;
		return studentHeartInfoList.size();
	}
	
	public List<StudentHeartInfo> getStudentHeartInfoList(){
		return studentHeartInfoList;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentHeartInfo studentHeartInfo =  studentHeartInfoList.get(position);
		ListItem listItem = null;
		if (convertView == null ) {
			// Inflated with no parent root, and only when the list view supplies no recycled row.
			convertView = mInflater.inflate(R.layout.list_student_heartinfo_item, null );
			listItem = new ListItem();
			listItem.deviceSortIdTv = convertView.findViewById(R.id.deviceSortIdTv);
			listItem.nameTv = convertView.findViewById(R.id.nameTv);
			listItem.realHeartTv = convertView.findViewById(R.id.realHeartTv);
			listItem.moveDensityTv = convertView.findViewById(R.id.moveDensityTv);
			
			convertView.setTag(listItem);
		}else {
			listItem = (ListItem) convertView.getTag();
		}
		if (studentHeartInfo != null ) {
			// A sortId of 0 falls back to the 1-based position, so position 2 shows "3". A sortId
			// of 15 shows "15" whatever the position.
			if(studentHeartInfo.getSortId() == 0){
				listItem.deviceSortIdTv.setText(""+(position+1));
			}else{
				listItem.deviceSortIdTv.setText(""+studentHeartInfo.getSortId());
			}
			listItem.nameTv.setText(studentHeartInfo.getName());
			// Concatenating with "" turns the numeric heart rate into text, so setText takes the
			// string overload and not the resource-id one.
			listItem.realHeartTv.setText(""+studentHeartInfo.getRealHeartRate());
			// The cast drops any fractional part before the percent sign is added, so a density of
			// 57.9 shows as "57%".
			listItem.moveDensityTv.setText((int)studentHeartInfo.getMovementDensity()+"%");
		}
		
		return convertView;
	}

	class ListItem {
		/**
		 * 设备序号
		 */
		TextView deviceSortIdTv;
		
		/**
		 * 姓名
		 */
		TextView nameTv;
		
		/**
		 * 心率
		 */
		TextView realHeartTv;
		
		/**
		 * 运动密度
		 */
		TextView moveDensityTv;
	}	

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}

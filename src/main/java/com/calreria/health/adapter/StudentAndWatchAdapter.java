/*
 * Feeds a ListView with one row per student, showing a 1-based row number, the name, the bound
 * device id and an icon for whether a watch is linked. The adapter keeps the caller's list by
 * reference, not as a copy, so rows show whatever that list holds when the view refreshes.
 * getCount reports zero for a null list, so the list view asks getView for no rows. getView reuses
 * recycled rows through the ListItem holder stored in each row's tag.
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
import com.calreria.health.dao.entity.StudentInfo;

import java.util.List;

public class StudentAndWatchAdapter extends BaseAdapter
{
	/**
	 * 缓存列表中显示的数据
	 */
	private List<StudentInfo> studentInfoList;
	
	/**
	 * Device的布局
	 */
	private LayoutInflater mInflater;

	/**
	 * 上下文
	 */
	private Context mContext = null;
	
    /**
     * StudentAndWatchAdapter构造函数
     *
     * @param context 上下文
     *
     * @param studentInfoList 列表中显示的数据
     */
    public StudentAndWatchAdapter(Context context, List<StudentInfo> studentInfoList) {

        mContext = context;
        // Stored as is, not copied; getStudentInfoList hands back this same reference.
        this.studentInfoList = studentInfoList;
        // 获得LayoutInflater
        mInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view requests no rows and getView never reads
		// the null list.
		if(studentInfoList == null) return 0;
		return studentInfoList.size();
	}
	
	public List<StudentInfo> getStudentInfoList(){
		return studentInfoList;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentInfo studentInfo =  studentInfoList.get(position);
		ListItem listItem = null;
		// A row is inflated only when the list view supplies no recycled one. Its child views are
		// looked up once and cached in the tag, and later reuses read them back from the tag
		// instead of searching again.
		if (convertView == null ) {
			convertView = mInflater.inflate(R.layout.list_student_and_watch_item, null );
			listItem = new ListItem();
			listItem.orderTv = convertView.findViewById(R.id.orderTv);
			listItem.nameTv = convertView.findViewById(R.id.nameTv);
			listItem.deviceIdTv = convertView.findViewById(R.id.deviceIdTv);
			listItem.iconImageView = convertView.findViewById(R.id.iconImageView);
			
			convertView.setTag(listItem);
		}else {
			listItem = (ListItem) convertView.getTag();
		}
		if (studentInfo != null ) {
			// The row number is 1-based, so position 0 shows "1". Concatenating with "" passes a
			// string, so setText does not treat the number as a resource id.
			listItem.orderTv.setText(""+(position+1));
			listItem.nameTv.setText(studentInfo.getName());
			listItem.deviceIdTv.setText(studentInfo.getDeviceId());
			
			// The icon is hidden when no device id is bound, either null or "". Its image is still
			// set below in both cases.
			if(studentInfo.getDeviceId() == null || studentInfo.getDeviceId().equals("")){
				listItem.iconImageView.setVisibility(View.INVISIBLE);
			}else{
				listItem.iconImageView.setVisibility(View.VISIBLE);
			}
			
			// An online value of exactly 1 picks the linked icon; any other value, including 0,
			// picks the unlinked one.
			if(studentInfo.getOnline() == 1){//手表佩戴
				listItem.iconImageView.setImageResource(R.mipmap.band_linked_icon);
			}else{
				listItem.iconImageView.setImageResource(R.mipmap.band_unlinked_icon);
			}
			
		}
		
		return convertView;
	}

	/**
	 * View holder kept in each row's tag so recycled rows skip the findViewById lookups.
	 */
	class ListItem {
		/**
		 * 序号
		 */
		TextView orderTv;
		
		/**
		 * 姓名
		 */
		TextView nameTv;
		
		/**
		 * 设备id
		 */
		TextView deviceIdTv;
		
		/**
		 * 手表连接图标
		 */
		ImageView iconImageView;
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

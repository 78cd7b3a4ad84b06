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

/**
 * List adapter with one row per student: sort number, name, real-time heart rate and movement
 * density as a percentage.
 */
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
		StudentHeartInfo studentHeartInfo =  (StudentHeartInfo)studentHeartInfoList.get(position);
		ListItem li = null;
		// Views are inflated and tagged only when convertView is null. Recycled rows reuse the
		// cached ListItem.
		if (convertView == null ) {
			convertView = mInflater.inflate(R.layout.list_student_heartinfo_item, null );
			li = new ListItem();
			li.deviceSortIdTv = (TextView)convertView.findViewById(R.id.deviceSortIdTv);
			li.nameTv = (TextView)convertView.findViewById(R.id.nameTv);
			li.realHeartTv = (TextView)convertView.findViewById(R.id.realHeartTv);
			li.moveDensityTv = (TextView)convertView.findViewById(R.id.moveDensityTv);
			
			convertView.setTag(li);
		}else {
			li = (ListItem) convertView.getTag();
		}
		if (studentHeartInfo != null ) {
			// A sortId of 0 falls back to the 1-based position, so position 2 shows "3".
			if(studentHeartInfo.getSortId() == 0){
				li.deviceSortIdTv.setText(""+(position+1));
			}else{
				li.deviceSortIdTv.setText(""+studentHeartInfo.getSortId());
			}
			li.nameTv.setText(studentHeartInfo.getName());
			// "" makes this a String. setText(int) would treat the heart rate as a resource id.
			li.realHeartTv.setText(""+studentHeartInfo.getRealHeartRate());
			// For a fractional density, the (int) cast truncates rather than rounds, so 45.9 shows
			// as "45%".
			li.moveDensityTv.setText((int)studentHeartInfo.getMovementDensity()+"%");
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
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

}

/*
 * Builds an expandable list of grades. Each grade header shows the grade's name, and an opened
 * grade shows one child row holding a grid of its classes. Tapping a class in that grid stamps it
 * with the logged-in user's operator id, saves it through ClassInfoDao and leaves
 * SelectClassActivity. getGroupView records each header's indicator image by group position in
 * mIndicators, and setIndicatorState looks it up there, so a position must be drawn before its
 * state is set. Expansion is passed to an optional OnGroupExpandedListener, while collapse is only
 * logged.
 */
package com.calreria.health.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.activity.SelectClassActivity;
import com.calreria.health.dao.ClassInfoDao;
import com.calreria.health.dao.entity.ClassInfo;
import com.calreria.health.entity.GradeInfo;
import com.calreria.health.manager.UserInfoManager;
import com.calreria.health.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class SelectClassAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "SelectClassAdapter";

    private Context mContext = null;
    private OnGroupExpandedListener mOnGroupExpandedListener;
    private List<GradeInfo> gradeInfoList;
    /**
     * Indicator images keyed by group position; a recycled header overwrites the entry for the
     * position it is now drawing.
     */
    private SparseArray<ImageView> mIndicators;

    public SelectClassAdapter(Context context, List<GradeInfo> infoList) {
        this.mContext = context;
        this.gradeInfoList = infoList;
        mIndicators = new SparseArray<ImageView>();
    }

    public void setOnGroupExpandedListener(OnGroupExpandedListener onGroupExpandedListener) {
        mOnGroupExpandedListener = onGroupExpandedListener;
    }

    /**
     * Picks the up or down arrow, then sets the view GONE on every call, so the chosen arrow is
     * not displayed. A position with no stored indicator yields null here and throws.
     */
    public void setIndicatorState(int groupPosition, boolean isExpand) {
        if (isExpand) {
            mIndicators.get(groupPosition).setImageResource(R.drawable.ic_expand_less);
        } else {
            mIndicators.get(groupPosition).setImageResource(R.drawable.ic_expand_more);
        }
        mIndicators.get(groupPosition).setVisibility(View.GONE);
    }

    @Override
    public int getGroupCount() {
        return gradeInfoList == null ? 0 : gradeInfoList.size();
    }

    /**
     * One child, the grid of the grade's classes; a null grade or a null class list has none.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null class list counts as no child, so no grid row is produced for that grade.
        GradeInfo gradeInfo = gradeInfoList.get(groupPosition);
        if (gradeInfo != null) {
            return gradeInfo.getClassInfoList() != null ? 1 : 0;
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gradeInfoList.get(groupPosition);
    }

    /**
     * childPosition indexes the class list directly, so child 0 is the grade's first class.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return gradeInfoList.get(groupPosition).getClassInfoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpand, View convertView,
                             ViewGroup parent) {
        GradeInfo gradeInfo = gradeInfoList.get(groupPosition);
        GroupViewHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            // Headers are inflated against the parent without being attached, so their layout
            // params come from the parent list.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_expand_group_indicator, parent, false);
            groupHolder.tvTitle = convertView
                    .findViewById(R.id.label_group_indicator);
            groupHolder.ivIndicator = convertView
                    .findViewById(R.id.iv_indicator);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        groupHolder.tvTitle.setText(gradeInfo.getName());
        // Storing the indicator before setIndicatorState runs is what lets that method find it.
        mIndicators.put(groupPosition, groupHolder.ivIndicator);
        setIndicatorState(groupPosition, isExpand);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_expand_child, parent, false);
            childHolder.classGridView = convertView
                    .findViewById(R.id.classGridView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // A fresh ClassAdapter is built on each bind, so its check flags start all false every
        // time the child row is redrawn.
        GradeInfo gradeInfo = gradeInfoList.get(groupPosition);
        ClassAdapter classAdapter = new ClassAdapter(mContext, gradeInfo.getClassInfoList());
        childHolder.classGridView.setAdapter(classAdapter);
        // Selection only logs the position; taps are handled by the click listener below.
        childHolder.classGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemSelected===position:" + position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        childHolder.classGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click reads the list from the grade captured at bind time, which is the
                // grade this grid was filled from; an empty or missing list ignores the tap.
                List<ClassInfo> classInfoList = gradeInfo.getClassInfoList();
                if (classInfoList != null && classInfoList.size() > 0) {
                    ClassInfo classInfo = gradeInfo.getClassInfoList().get(position);
                    if (classInfo != null) {
                        ClassInfoDao classInfoDao = new ClassInfoDao(mContext);
                        // The operator id of the current login is written onto the class before it
                        // is stored.
                        classInfo.setOperId(UserInfoManager.getLoginUser(mContext).getOperId());
                        classInfoDao.add(classInfo);

                        // The adapter's context must be a SelectClassActivity, or this cast throws
                        // ClassCastException; onBackPressed runs before finish.
                        SelectClassActivity selectClassActivity = (SelectClassActivity) mContext;
                        selectClassActivity.onBackPressed();
                        selectClassActivity.finish();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Builds six sample classes with ids 1 to 6, each named after its id.
     */
    private List<ClassInfo> getClassInfoList() {
        List<ClassInfo> list = new ArrayList<>();
        ClassInfo classInfo1 = new ClassInfo();
        classInfo1.setClassId(1);
        classInfo1.setClassName("1班");
        list.add(classInfo1);

        ClassInfo classInfo2 = new ClassInfo();
        classInfo2.setClassId(2);
        classInfo2.setClassName("2班");
        list.add(classInfo2);

        ClassInfo classInfo3 = new ClassInfo();
        classInfo3.setClassId(3);
        classInfo3.setClassName("3班");
        list.add(classInfo3);

        ClassInfo classInfo4 = new ClassInfo();
        classInfo4.setClassId(4);
        classInfo4.setClassName("4班");
        list.add(classInfo4);

        ClassInfo classInfo5 = new ClassInfo();
        classInfo5.setClassId(5);
        classInfo5.setClassName("5班");
        list.add(classInfo5);

        ClassInfo classInfo6 = new ClassInfo();
        classInfo6.setClassId(6);
        classInfo6.setClassName("6班");
        list.add(classInfo6);

        return list;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        Log.d(TAG, "onGroupExpanded() called with: groupPosition = [" + groupPosition + "]");
        if (mOnGroupExpandedListener != null) {
            mOnGroupExpandedListener.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        Log.d(TAG, "onGroupCollapsed() called with: groupPosition = [" + groupPosition + "]");
    }

    /**
     * Caches the header's title and indicator views on a recycled header row.
     */
    private static class GroupViewHolder {
        TextView tvTitle;
        ImageView ivIndicator;
    }

    /**
     * Caches the grid view of a recycled child row.
     */
    private static class ChildViewHolder {
        MyGridView classGridView;

    }
}

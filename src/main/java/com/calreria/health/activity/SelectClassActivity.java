/*
 * Shows a screen listing school grades, each expandable to its classes, with the data fetched
 * through StudentInfoManager. onCreate installs an empty adapter and starts
 * requestGradeOrClassData. That method fetches the grade list, keeps it in serverGradeList, then
 * asks for each grade's classes. Each class reply fills its GradeInfo and posts it to the handler,
 * which adds it to gradeInfoList, re-sorts, swaps in a fresh adapter and expands every group. The
 * adapter field always points at the latest adapter, so the group click listener updates the one
 * on screen.
 */
package com.calreria.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.adapter.SelectClassAdapter;
import com.calreria.health.entity.GradeInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.StudentInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_select_class)
public class SelectClassActivity extends BaseActivity {

    private static final String TAG = SelectClassActivity.class.getSimpleName();
    /**
     * Message code for one fetched grade whose class list is now set; the message obj carries that
     * GradeInfo.
     */
    private static final int MSG_REFRESH_GRADE_LIST = 0;
    @ViewInject(R.id.backBtn)
    private ImageView backBtn;

    @ViewInject(R.id.expandable_list)
    private ExpandableListView listView;

    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;

    private Context context;
    /**
     * The grades shown on screen, growing by one for each class reply that arrives.
     */
    private List<GradeInfo> gradeInfoList = new ArrayList<GradeInfo>();
    // The grades in the order the server listed them.
    private List serverGradeList = new ArrayList();
    private SelectClassAdapter adapter = null;
    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to that
     * thread's looper and runs handleMessage there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == MSG_REFRESH_GRADE_LIST) {
                if(msg.obj != null) {
                    GradeInfo gradeInfo = (GradeInfo)msg.obj;
                    if(gradeInfo != null) {
                        // Grades come back in any order and are kept in the order the server
                        // listed them.
                        gradeInfoList.add(gradeInfo);
                        // indexOf finds each grade because it is the very object taken from
                        // serverGradeList. For example, server order [G1, G2, G3] with replies for
                        // G3 then G1 gives indexes 2 and 0, so the list becomes [G1, G3].
                        Collections.sort(gradeInfoList, (a, b) -> serverGradeList.indexOf(a) - serverGradeList.indexOf(b));
                        // A new adapter is set on every reply, so every group starts collapsed and
                        // the list count equals the number of grades.
                        adapter = new SelectClassAdapter(context, gradeInfoList);
                        listView.setAdapter(adapter);

                        // expand list automatically
                        int count = listView.getCount();
                        // count is read once before expanding, so with three grades groups 0, 1
                        // and 2 are expanded even though each expansion raises getCount.
                        for (int i = 0; i < count; i++) {
                            listView.expandGroup(i);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);
        context = this;
        addActivityToStack(this);

        // gradeInfoList is still empty here, so the expand loop below opens nothing; groups appear
        // once the handler rebuilds the adapter.
        adapter = new SelectClassAdapter(this, gradeInfoList);
        listView.setAdapter(adapter);

        // remove the group indicator, replace with my own indicator
        listView.setGroupIndicator(null);

        // expand list automatically
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d(TAG, "onGroupClick: groupPosition:" + groupPosition + ", id:" + id);

                // change the group indicator icon
                boolean isExpand = parent.isGroupExpanded(groupPosition);
                // isGroupExpanded is read before the default toggle, so it holds the state before
                // this click. Returning false then lets the list expand or collapse the group
                // itself.
                adapter.setIndicatorState(groupPosition, isExpand);

                return false;
            }
        });

        setTitle(resources.getString(R.string.select_common_class));
        showBackButton();

        requestGradeOrClassData();
    }

    private void setTitle(String title) {
        titleTxt.setText(title);
    }

    private void showBackButton() {
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls BaseActivity's onBackPressed directly, closing this screen.
                SelectClassActivity.super.onBackPressed();
            }
        });
    }

    private void requestGradeOrClassData() {
        // get grade info from server
        final StudentInfoManager studentInfoManager = new StudentInfoManager(context);
        // On success, data is the server's grade list. Failure or error leaves the screen with no
        // grades.
        studentInfoManager.getSchoolGradeList(0, new CommonCallback() {
            @Override
            public void onSuccess(Object data) {
                if(data != null) {
                    final List gradeInfoList = (List)data;
                    // Keeps the server's list itself as the order reference for the sort in
                    // handleMessage.
                    serverGradeList = gradeInfoList;
                    if(gradeInfoList.size() > 0) {
                        // get class info list for each gradeInfo
                        for(int i = 0; i < gradeInfoList.size(); i ++) {
                            final GradeInfo gradeInfo = (GradeInfo) gradeInfoList.get(i);
                            // A grade whose class request fails or errors is never posted, so it
                            // does not appear in the list.
                            studentInfoManager.getClassList(gradeInfo.getGradeId(), new CommonCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    if(data != null) {
                                        // set the class info list and update to listView
                                        List classInfoList = (List)data;
                                        gradeInfo.setClassInfoList(classInfoList);
                                        // The update goes through the handler so list and view
                                        // changes run on the handler's thread rather than inside
                                        // this callback.
                                        Message msg = handler.obtainMessage(MSG_REFRESH_GRADE_LIST);
                                        msg.obj = gradeInfo;
                                        handler.sendMessage(msg);
                                    }
                                }

                                @Override
                                public void onFailure(Object data) {
                                }

                                @Override
                                public void onError(Object data) {
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
            }

            @Override
            public void onError(Object data) {
            }
        });
    }

    /**
     * Builds a fixed list of four grades with ids 1 to 4, each named after its number; nothing
     * here contacts the server.
     */
    private List<GradeInfo> getGradeInfoList() {
        List<GradeInfo> result = new ArrayList<GradeInfo>();

        GradeInfo grade1 = new GradeInfo();
        grade1.setGradeId(1);
        grade1.setName("1年级");
        result.add(grade1);

        GradeInfo grade2 = new GradeInfo();
        grade2.setGradeId(2);
        grade2.setName("2年级");
        result.add(grade2);

        GradeInfo grade3 = new GradeInfo();
        grade3.setGradeId(3);
        grade3.setName("3年级");
        result.add(grade3);

        GradeInfo grade4 = new GradeInfo();
        grade4.setGradeId(4);
        grade4.setName("4年级");
        result.add(grade4);

        return result;
    }
}

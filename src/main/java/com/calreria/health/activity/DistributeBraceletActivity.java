/*
 * Shows the current class's students with the watch each is paired to, pairs students to watches
 * automatically, and opens the sync screen. onCreate binds the views, registers a connectivity
 * receiver and starts two server requests, one for the student list and one for the group detail.
 * Each successful reply runs autoBindDevice, which reads both lists from the local DAOs, pairs
 * them by position, saves the pairs and redraws the list and the summary line. onResume rebuilds
 * the list from the database, and each broadcast while a network is up repeats both requests.
 */
package com.calreria.health.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.adapter.StudentAndWatchAdapter;
import com.calreria.health.dao.StudentInfoDao;
import com.calreria.health.dao.WatchInfoDao;
import com.calreria.health.dao.entity.StudentInfo;
import com.calreria.health.dao.entity.WatchInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.DeviceInfoManager;
import com.calreria.health.manager.StudentInfoManager;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.view.ProgressView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 通过该界面分配手环给一组学生
 */
@ContentView(R.layout.activity_distribute_brachlet)
public class DistributeBraceletActivity extends BaseActivity {

    /** Log tag */
    private static final String TAG = DistributeBraceletActivity.class.getSimpleName();

    /** ListView for showing students and watches bound. */
    @ViewInject(R.id.studentListView)
    private ListView studentListView;

    /** Adapter for connecting data to ListView. */
    private StudentAndWatchAdapter studentAndWatchAdapter = null;

    /** Context */
    private Context context;

    /** List of student info */
    private List<StudentInfo> studentInfoList = null;

    /** Student info db operator object */
    private StudentInfoDao studentInfoDao = null;

    /** Watch info db operator object */
    private WatchInfoDao watchInfoDao = null;

    /** Top bar progress bar view */
    @ViewInject(R.id.progressView)
    private ProgressView progressView;

    /** Title */
    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;

    /** Back button */
    @ViewInject(R.id.backBtn)
    private ImageView backBtn;

    /** Grade and class text view */
    @ViewInject(R.id.gradeAndClassTv)
    private TextView gradeAndClassTv;

    /** Group name, distributed / total students */
    @ViewInject(R.id.detailTv)
    private TextView detailTv;

    /** Button for going to next step to sync bracelets automatically */
    @ViewInject(R.id.syncButton)
    private Button syncButton;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields and wires the @Event handler, so it must run before
        // setTitle and showBackButton touch the views.
        x.view().inject(this);

        this.context = this;

        this.addActivityToStack(this);

        this.studentInfoDao = new StudentInfoDao(this);
        this.watchInfoDao = new WatchInfoDao(this);

        this.setTitle(resources.getString(R.string.progress_1));
        this.showBackButton();

        // Only warns; the requests below are still sent, and the receiver triggers them again once
        // a network comes up.
        if (!CommonUtil.isNetworkConnected(context)) {
            CommonUtil.showToast(context, R.string.network_unavailable);
        }

        IntentFilter mFilter = new IntentFilter();// 注册广播
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered once per instance here and unregistered in onDestroy, so the two calls stay
        // paired.
        this.registerReceiver(mReceiver, mFilter);

        progressView.setCurrentProgress(ProgressView.PROGRESS_DISTRIBUTE_BRACELET);

        // Both requests run independently and each success calls autoBindDevice, so pairing can
        // run twice; with unchanged lists the second run writes the same pairs.
        this.requestStudentData();
        this.requestGroupDetailData();
    }

    private void setTitle(String title) {
        titleTxt.setText(title);
    }

    // 打开同步界面并通知开始同步手环状态
    @Event(type = View.OnClickListener.class, value = R.id.syncButton)
    private void syncClick(View v) {
        // The sync screen is started first, and the broadcast after it tells listeners of this
        // action to begin syncing watch status.
        CommonUtil.startActivity(context, BraceletSyncActivity.class);
        Intent intent = new Intent();
        intent.setAction("com.calreria.start.sync_watch_status");
        this.sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs after onCreate, so the first list comes from stored data before any reply
        // arrives; it also reloads when returning from the sync screen.
        this.studentInfoList = this.studentInfoDao.getStudentInfoList();
        this.studentAndWatchAdapter = new StudentAndWatchAdapter(context, this.studentInfoList);
        this.studentListView.setAdapter(this.studentAndWatchAdapter);

        this.bindDetailInfo();
    }

    // 设置当前详情
    private void bindDetailInfo() {
        // Grade and class names are joined with no separator.
        String gradeAndClassName = myApplication.getCurrentClassInfo().getGradeName() +
        myApplication.getCurrentClassInfo().getClassName();
        gradeAndClassTv.setText(gradeAndClassName);
        // Gives group name, students that have a watch per the DAO, and total rows; with 3 of 5
        // paired the text reads "name|已分配3/5". The total is 0 when the list is null.
        String detailInfo = String.format("%s|已分配%d/%d",
                myApplication.getCurrentGroupInfo().getGroupName(),
                studentInfoDao.getHasWatchStudentCount(),
                studentInfoList != null ? studentAndWatchAdapter.getCount() : 0);
        detailTv.setText(detailInfo);
    }

    // 显示返回按钮
    private void showBackButton() {
        backBtn.setVisibility(View.VISIBLE);
        // 点击返回按钮
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaves through the default back handling of the parent class.
                DistributeBraceletActivity.super.onBackPressed();
            }
        });
    }

    // 请求学生信息
    private void requestStudentData() {
        StudentInfoManager studentInfoManager = new StudentInfoManager(context);

        // The grade and class ids come from the class chosen earlier in the app; error and failure
        // replies are ignored, so no pairing happens then.
        studentInfoManager.getStudentList(myApplication.getCurrentClassInfo().getGradeId(),
                myApplication.getCurrentClassInfo().getClassId(), new CommonCallback() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onSuccess(Object data) {
                autoBindDevice();
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onError(Object data) {

            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFailure(Object data) {

            }
        });
    }

    // 请求组详情信息
    private void requestGroupDetailData() {
        DeviceInfoManager deviceInfoManager = new DeviceInfoManager(context);
        // Keyed by the current group's id; like the student request, only success leads to
        // pairing.
        deviceInfoManager.getGroupDetail(
                myApplication.getCurrentGroupInfo().getGroupId(),
                new CommonCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        autoBindDevice();
                    }

                    @Override
                    public void onError(Object data) {

                    }

                    @Override
                    public void onFailure(Object data) {

                    }
                });
    }

    // 自动绑定手环与人员
    private void autoBindDevice() {

        List<StudentInfo> studentInfoList = this.studentInfoDao.getStudentInfoList();
        List<WatchInfo> watchInfoList = this.watchInfoDao.getWatchInfoList();
        // Without students there is nothing to pair or show, so the current list stays as it is.
        if (null == studentInfoList) {
            return;
        }
        if (null == watchInfoList) {
            // With no watches the students are shown unpaired, and the summary line is not
            // refreshed.
            studentAndWatchAdapter = new StudentAndWatchAdapter(context, studentInfoList);
            this.studentListView.setAdapter(studentAndWatchAdapter);
            return;
        }

        // 设置学生与手环的绑定
        for (int i = 0; i < studentInfoList.size(); i++) {
            // Pairs by index: with 5 students and 3 watches, students 0 to 2 get the device and
            // sort ids of watches 0 to 2, and students 3 and 4 keep what they had.
            if (i < watchInfoList.size()) {
                StudentInfo studentInfo = studentInfoList.get(i);
                // A null student is skipped, but its watch at the same index is not passed on to
                // the next student.
                if (null == studentInfo) {
                    continue;
                }
                WatchInfo watchInfo = watchInfoList.get(i);
                studentInfo.setDeviceId(watchInfo.getDeviceId());
                studentInfo.setSortId(watchInfo.getSortId());
                // Each paired student is written back so the pairing survives a reload in
                // onResume.
                this.studentInfoDao.update(studentInfo);
            }
        }

        // Re-read after the updates so the adapter shows the stored state rather than the edited
        // objects.
        studentInfoList = this.studentInfoDao.getStudentInfoList();
        studentAndWatchAdapter = new StudentAndWatchAdapter(context, studentInfoList);
        this.studentListView.setAdapter(studentAndWatchAdapter);
        // Updates the field so bindDetailInfo's null check and total count match the list now on
        // screen.
        this.studentInfoList = studentInfoList;
        this.bindDetailInfo();
    }

    /** set network changed receiver */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {// 接受广播
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "====mReceiver==action:" + intent.getAction());
            // Checks mobile and Wi-Fi separately; a missing NetworkInfo counts as not connected.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//移动数据网络
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//wifi网络

            boolean mobileConnected = mobileNetInfo != null && mobileNetInfo.isConnected();
            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
            // Only a connected state triggers a refresh; broadcasts reporting a lost connection
            // change nothing.
            if (mobileConnected || wifiConnected) {
                if (wifiConnected) {
                }

                if (mobileConnected) {
                }

                // 更新数据
                requestStudentData();
                requestGroupDetailData();
            }
        }
    };
}

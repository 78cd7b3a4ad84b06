/*
 * Shows bracelet sync progress: a list of students with their watch state, plus an online/total
 * count taken from StudentInfoDao. A 2-second timer posts to the main-thread Handler, which
 * refills the adapter's list from the DAO and refreshes the count. onResume rebuilds the list and
 * adapter. Opening target setup, or destroying the screen, sends the stop-sync broadcast, and
 * onDestroy also cancels the timer and drops pending messages.
 */
package com.calreria.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.adapter.StudentAndWatchAdapter;
import com.calreria.health.dao.StudentInfoDao;
import com.calreria.health.dao.entity.StudentInfo;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.utils.LogUtils;
import com.calreria.health.view.ProgressView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_brachlet_sync)
public class BraceletSyncActivity extends BaseActivity {
    private static final String TAG = "BraceletSyncActivity";
    private static final int MSG_REFRESH_DATA = 0;
    private static final int AUTO_SYNC_WATCH_STATUS_INTERVAL = 2000;  //自动刷新手环信息间隔时间
    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;
    @ViewInject(R.id.backBtn)
    private ImageView backBtn;
    @ViewInject(R.id.studentListView)
    private ListView studentListView;
    @ViewInject(R.id.syncDetailTv)
    private TextView syncDetailTv;
    @ViewInject(R.id.progressView)
    private ProgressView progressView;
    @ViewInject(R.id.setTargetButton)
    private Button setTargetButton;
    private Context context;
    //--定时自动刷新手环信息--------------------
    private Timer timer = null;
    /**
     * The Handler needs onResume to have created the adapter and list before the first tick, which
     * comes 1 second after onCreate schedules it.
     */
    private StudentAndWatchAdapter studentAndWatchAdapter = null;
    private List<StudentInfo> studentInfoList = null;
    private StudentInfoDao studentInfoDao = null;
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = handler.obtainMessage(MSG_REFRESH_DATA);
            handler.sendMessage(msg);
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_DATA) {
                // Refills the same list object that loadStudentInfo gave the adapter instead of
                // assigning a new one, so notifyDataSetChanged shows the new rows.
                if (studentInfoList != null) {
                    studentInfoList.clear();
                    List<StudentInfo> studentInfos = studentInfoDao.getStudentInfoList();
                    for (StudentInfo model : studentInfos) {
                        studentInfoList.add(model);
                    }
                }
                studentAndWatchAdapter.notifyDataSetChanged();
                refreshSyncMsg();
                LogUtils.e(TAG, "MSG_REFRESH_DATA");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        this.context = this;
        addActivityToStack(this);
        // The DAO is created before the timer starts and before onResume, so every later query can
        // use it.
        this.studentInfoDao = new StudentInfoDao(this);
        // 初始化Timer
        this.timer = new Timer();
        setTitle(resources.getString(R.string.progress_2));
        showBackButton();
        progressView.setCurrentProgress(ProgressView.PROGRESS_SYNC_BRACELET);

        autoSyncWatchStatus();
    }

    private void setTitle(String title) {
        titleTxt.setText(title);
    }

    @Event(value = R.id.setTargetButton, type = View.OnClickListener.class)
    private void setTargetClick(View v) {
        // Opens target setup and broadcasts the stop-sync action to any receiver of it. This
        // screen's own timer keeps running until onDestroy.
        CommonUtil.startActivity(context, SetTargetActivity.class);
        Intent intent = new Intent("com.calreria.stop.sync_watch_status");
        sendBroadcast(intent);
    }

    /**
     * Runs each time the screen comes to the front. It replaces the list and adapter and shows the
     * current count right away instead of waiting for the next tick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 加载数据
        loadStudentInfo();
        // 同步信息
        refreshSyncMsg();
    }

    /**
     * Each call makes two DAO queries. The online count goes into the first placeholder and the
     * total into the second.
     */
    private void refreshSyncMsg() {
        // 有手环的学生数
        int watchTotalCount = studentInfoDao.getHasWatchStudentCount();
        // 手环实时在线数，已连接手环数
        int watchOnlineCount = studentInfoDao.getWatchOnlineCount();

        //手环同步中 (3/12)
        String detail = String.format("\u624b\u73af\u540c\u6b65\u4e2d (%d/%d)", watchOnlineCount, watchTotalCount);
        syncDetailTv.setText(detail);
    }

    /**
     * The same TimerTask instance can be scheduled only once, so this must run only once per
     * activity.
     */
    private void autoSyncWatchStatus() {
        // 自动定时刷新
        timer.schedule(timerTask, 1000, AUTO_SYNC_WATCH_STATUS_INTERVAL);
    }

    /**
     * Each call creates a new list and adapter. The Handler then refills this newest list, because
     * it reads the field.
     */
    private void loadStudentInfo() {
        studentInfoList = studentInfoDao.getStudentInfoList();
        studentAndWatchAdapter = new StudentAndWatchAdapter(context, studentInfoList);
        studentListView.setAdapter(studentAndWatchAdapter);
    }

    private void showBackButton() {
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BraceletSyncActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further posts, and a message already queued is removed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // A null token removes every pending message and callback of this Handler.
        handler.removeCallbacksAndMessages(null);

        // Also sent on destroy, so the stop action goes out however the screen is left.
        Intent intent = new Intent("com.calreria.stop.sync_watch_status");
        sendBroadcast(intent);
    }
}

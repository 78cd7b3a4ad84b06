/*
 * Shows one student's live heart-rate session: a line chart of average heart rate per 5-second
 * point, a chart of minutes spent in five intensity zones, and six detail tiles. onCreate reads
 * the intent extras, builds the empty axis, back-fills points 0..currentPointIndex from the raw
 * data cache and starts two timers. The 5-second task computes the newest point and the zone
 * totals on the timer thread, then posts messages so the Handler redraws on the main thread. The
 * 2-second task only posts a message that reloads the tiles. The back button and onDestroy cancel
 * both timers.
 */
package com.calreria.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.dao.entity.StudentHeartInfo;
import com.calreria.health.entity.StrengthValue;
import com.calreria.health.utils.DateUtils;
import com.calreria.health.utils.HeartRateUtils;
import com.calreria.health.view.DetailTextView;
import com.calreria.health.view.EChartView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_begin_class2)
public class BeginClassActivity2 extends BaseActivity {

    private static final String TAG = "BeginClassActivity2";
    /**
     * 5000 ms matches the 5-second width of each chart point, so each run of refreshEchartData
     * fills about one new point.
     */
    private static final int REFRESH_DATA_INTERVAL_TIME = 5000;  //刷新数据间隔时间
    private static final int REFRESH_BASE_DATA_INTERVAL_TIME = 2000;  //基本数据间隔2秒刷新一次
    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;
    @ViewInject(R.id.backBtn)
    private ImageView backBtn;
    private Context context;
    private String strTitle;
    private int studentId;
    private int classTimes;
    private Date beginDate;
    /**
     * Index of the point the next live refresh writes. It starts from the intent extra and goes up
     * by one on every refresh run.
     */
    private int currentPointIndex;
    @ViewInject(R.id.heartLineBarView)
    private EChartView heartLineBarView;
    @ViewInject(R.id.timesChartView)
    private EChartView timesChartView;
    /**
     * Parallel lists: axisDataList holds the labels "0", "1", ... and seriesDataList holds the
     * matching average rate as text, or "" where no reading exists yet. initEchartData gives them
     * equal sizes.
     */
    private List<String> axisDataList = new ArrayList<>();
    private List<String> seriesDataList = new ArrayList<>();
    /**
     * Codes 0, 1 and 2 select the line redraw, the zone-chart redraw and the tile reload in the
     * Handler.
     */
    private int MSG_LOAD_LINE_DATA = 0;
    private int MSG_LOAD_TIME_CHART = MSG_LOAD_LINE_DATA + 1;
    private int MSG_LOAD_BASE_INFO = MSG_LOAD_TIME_CHART + 1;
    /**
     * Zone values are in seconds and become minutes only when drawn. They are written on the timer
     * thread and read by the Handler.
     */
    private int one, two, three, four, five; // 各强度区间的值
    @ViewInject(R.id.realHeartTv)
    private DetailTextView realHeartTv;
    @ViewInject(R.id.moveDensityTv)
    private DetailTextView moveDensityTv;
    @ViewInject(R.id.maxRealHeartTv)
    private DetailTextView maxRealHeartTv;
    @ViewInject(R.id.stepTv)
    private DetailTextView stepTv;
    @ViewInject(R.id.calorieTv)
    private DetailTextView calorieTv;
    @ViewInject(R.id.sportTimeTv)
    private DetailTextView sportTimeTv;
    private Timer echartDataTimer;
    private Timer baseDataTimer;
    //--定时刷新折线图数据--------------------
    private TimerTask refreshEchartDataTask = new TimerTask() {
        @Override
        public void run() {
            refreshEchartData();
        }
    };
    //--定时刷新基本信息数据--------------------
    private TimerTask refreshBaseDataTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = handler.obtainMessage(MSG_LOAD_BASE_INFO);
            handler.sendMessage(msg);
        }
    };
    /**
     * Created during field initialisation on the main thread, so it is bound to the main Looper
     * and every view update posted here runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_LINE_DATA) {
                updateEchartViewData(axisDataList, seriesDataList);
            } else if (msg.what == MSG_LOAD_TIME_CHART) {
                updateMovementDensityEchartViewData(one, two, three, four, five);
            } else if (msg.what == MSG_LOAD_BASE_INFO) {
                loadBaseHeartInfo();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        this.context = this;
        addActivityToStack(this);
        // 获取传递的参数
        if (getIntent() != null) {
            // Missing extras default to 0. classTimes 0 leaves the line chart without points, and
            // studentId 0 is looked up as key "0".
            studentId = getIntent().getIntExtra("studentId", 0);
            strTitle = getIntent().getStringExtra("title");
            classTimes = getIntent().getIntExtra("classTimes", 0);
            String strBeginDate = getIntent().getStringExtra("beginDate");
            currentPointIndex = getIntent().getIntExtra("currentPointIndex", 0);
            // If parsing throws, beginDate stays null and is still passed on to initEchartData.
            try {
                beginDate = DateUtils.formatStringToDate(strBeginDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            setTitle(strTitle);
        }

        showBackButton();
        initEchartData();
        
        // Each tile starts with a "--" value until the first base-data refresh finds this student
        // in the cache.
        realHeartTv.setDetail("\u5b9e\u65f6\u5fc3\u7387", "--");
        moveDensityTv.setDetail("\u8fd0\u52a8\u5bc6\u5ea6", "--");
        maxRealHeartTv.setDetail("\u6700\u9ad8\u5fc3\u7387", "--");

        stepTv.setDetail("\u6b65\u6570", "--");
        calorieTv.setDetail("\u5361\u8def\u91cc", "--");
        sportTimeTv.setDetail("\u8fd0\u52a8\u65f6\u95f4", "--");

        // Timers start after the back-fill, so the first live run recomputes the last back-filled
        // point. For example, with currentPointIndex 10, the back-fill writes points 0..10, the
        // first live run overwrites point 10 from the last 5 seconds and then moves to 11.
        startRefreshDataTask();

    }

    private void startRefreshDataTask() {
        echartDataTimer = new Timer();
        // Both first runs come 1 second after start, and schedule uses fixed-delay timing. A
        // TimerTask can be scheduled only once, so this method must run only once per activity.
        echartDataTimer.schedule(refreshEchartDataTask, 1000, REFRESH_DATA_INTERVAL_TIME);

        baseDataTimer = new Timer();
        baseDataTimer.schedule(refreshBaseDataTask, 1000, REFRESH_BASE_DATA_INTERVAL_TIME);
    }

    /**
     * Can run twice, from the back button and then from onDestroy; the null checks make the second
     * call do nothing.
     */
    private void stopRefreshDataTask() {
        if (echartDataTimer != null) {
            echartDataTimer.cancel();
            echartDataTimer = null;
        }
        if (baseDataTimer != null) {
            baseDataTimer.cancel();
            baseDataTimer = null;
        }
        if (refreshEchartDataTask != null) {
            refreshEchartDataTask.cancel();
            refreshEchartDataTask = null;
        }
        if (refreshBaseDataTask != null) {
            refreshBaseDataTask.cancel();
            refreshBaseDataTask = null;
        }
    }

    private void updateEchartViewData(List<String> axisDataList, List<String> seriesDataList) {
        heartLineBarView.ShowLineBarChart(axisDataList, seriesDataList);
    }

    private void updateMovementDensityEchartViewData(int value1, int value2, int value3, int value4, int value5) {
        // Rounds seconds to whole minutes with half rounding up: 90 s is 1.5 and gives 2, while 89
        // s is about 1.48 and gives 1.
        int minutes1 = Math.round(value1 / 60.0f);
        int minutes2 = Math.round(value2 / 60.0f);
        int minutes3 = Math.round(value3 / 60.0f);
        int minutes4 = Math.round(value4 / 60.0f);
        int minutes5 = Math.round(value5 / 60.0f);

        timesChartView.ShowZoomChart(minutes1, minutes2, minutes3, minutes4, minutes5);
    }

    /**
     * Reads this student's latest StudentHeartInfo from the application cache, keyed by the id as
     * text. If the cache or the entry is missing, the tiles keep their previous text.
     */
    private void loadBaseHeartInfo() {
        if (myApplication.getStudentHeartRateInfoCache() != null) {
            StudentHeartInfo model = (StudentHeartInfo) myApplication.getStudentHeartRateInfoCache().get("" + studentId);
            // The int cast truncates movement density, so 37.9 shows as "37%". The maximum rate is
            // computed from the raw data list, not taken from the cached model.
            if (model != null) {
                // 实时心率
                realHeartTv.setDetail(model.getRealHeartRate() + "");
                // 运动密度
                moveDensityTv.setDetail((int) model.getMovementDensity() + "%");

                // 最高心率
                int maxHeart = HeartRateUtils.getMaxHeartRate(myApplication.getRawDataList(), model.getStudentId() + "");

                maxRealHeartTv.setDetail(maxHeart + "");

                stepTv.setDetail(model.getStepnumb() + "");

                // Calories are rounded to the nearest whole number for display.
                calorieTv.setDetail(Math.round(model.getCalorie()) + "");
                sportTimeTv.setDetail(DateUtils.getTimeString(model.getExerciseTime()));
            }
        }
    }

    private void setTitle(String title) {
        titleTxt.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers once the screen is destroyed, so no further refresh messages are
        // produced for it.
        stopRefreshDataTask();
    }

    private void showBackButton() {
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the timers before leaving; the later call from onDestroy then finds
                // everything null.
                stopRefreshDataTask();
                BeginClassActivity2.super.onBackPressed();
            }
        });
    }

    /**
     * Works in two phases. It first sizes the chart to classTimes * 12 + 1 empty points, then
     * fills averages for points 0..currentPointIndex from the raw cache.
     */
    private void initEchartData() {
        if (classTimes > 0) {
            // Each unit of classTimes spans 12 five-second points, which is one minute, and the +1
            // adds point 0. For example, classTimes 40 gives 481 points labelled 0..480.
            int timePoint = classTimes * 12 + 1;
            if (axisDataList != null) {
                axisDataList.clear();
            }
            if (seriesDataList != null) {
                seriesDataList.clear();
            }
            for (int i = 0; i < timePoint; i++) {
                axisDataList.add(i + "");
                seriesDataList.add("");
            }
            // Drawn directly here because onCreate runs on the main thread.
            updateEchartViewData(axisDataList, seriesDataList);
        }
        // Point i covers beginDate + 5i s through beginDate + 5(i+1) s. If the begin time is
        // 10:00:00, point 0 spans 10:00:00..10:00:05 and point 1 spans 10:00:05..10:00:10.
        String beginDateStr = DateUtils.formatDateToString(beginDate);
        for (int i = 0; i <= currentPointIndex; i++) {
            // 每个点对应5秒的区间
            String endDateStr = DateUtils.DateTimeAdd(beginDate, Calendar.SECOND, 5 * (i + 1), "yyyy-MM-dd HH:mm:ss");
            int intMaxHeartRate = 0;  //最大心率
            int intTotalHeartRate = 0;
            int intHeartCount = 0;
            int intAvgHeartRate = 0;  //平均心率

            // 从缓存中读取数据计算
            String strStudentId = studentId + "";
            // If this student has no raw list, the method returns before the redraw message is
            // posted.
            List<StudentHeartInfo> studentHeartInfoList = (List<StudentHeartInfo>) myApplication.getRawDataList().get(strStudentId);
            if (studentHeartInfoList == null) {
                return;
            }
            Log.e(TAG, "====initEchartData===i:" + i);
            for (int k = 0; k < studentHeartInfoList.size(); k++) {
                StudentHeartInfo heartInfo = studentHeartInfoList.get(k);
                String collTime = heartInfo.getCollTime();
                // Bounds are compared as strings, which matches time order only when collTime and
                // the bounds share one fixed-width form such as the "yyyy-MM-dd HH:mm:ss" pattern
                // used for the end bound.
                int compareToBegin = collTime.compareTo(beginDateStr);
                int compareToEnd = collTime.compareTo(endDateStr);
                Log.e(TAG, "====initEchartData===collTime:" + collTime + "==beginDateStr:" + beginDateStr + "==endDateStr:" + endDateStr);
                // Both bounds are inclusive, so a reading stamped exactly on a boundary counts in
                // two adjacent points.
                if (compareToBegin >= 0 && compareToEnd <= 0) {
                    // Rates of zero or below are skipped, so they neither lower the average nor
                    // count toward it.
                    if (heartInfo.getRealHeartRate() > 0) {
                        intTotalHeartRate += heartInfo.getRealHeartRate();
                        intHeartCount++;
                        if (heartInfo.getRealHeartRate() > intMaxHeartRate) {
                            intMaxHeartRate = heartInfo.getRealHeartRate();
                        }
                    }
                }
            }
            // A point with no positive reading keeps "" and shows as a gap.
            if (intHeartCount > 0) {
                // Integer division truncates: readings 80, 81 and 83 total 244, and 244 / 3 gives
                // 81.
                intAvgHeartRate = intTotalHeartRate / intHeartCount;
                // set(i) needs currentPointIndex below the series size, which is classTimes * 12 +
                // 1; past that it throws IndexOutOfBoundsException.
                seriesDataList.set(i, intAvgHeartRate + "");
                Log.e(TAG, "====initEchartData===i:" + "==intAvgHeartRate:" + intAvgHeartRate);
            }
            // The next point starts where this one ended.
            beginDateStr = endDateStr;
        }
        // 刷新折线数据
        Message msg = handler.obtainMessage(MSG_LOAD_LINE_DATA);
        // Posting the redraw defers it until after onCreate returns.
        handler.sendMessage(msg);
    }

    /**
     * Runs every 5 seconds on the timer thread. It averages this student's positive readings from
     * the last 5 seconds into the current point, reloads the five zone totals, posts both redraws
     * and then advances the index.
     */
    private void refreshEchartData() {
        int intMaxHeartRate = 0;  //最大心率
        int intTotalHeartRate = 0;
        int intHeartCount = 0;
        int intAvgHeartRate = 0;  //平均心率

        Date nowDate = new Date();
        // The window runs from now minus 5 s to now, with both ends inclusive.
        String beginDateStr = DateUtils.DateTimeAdd(nowDate, Calendar.SECOND, -5, "yyyy-MM-dd HH:mm:ss");
        String endDateStr = DateUtils.formatDateToString(nowDate);
        // 从缓存中读取数据计算
        String strStudentId = studentId + "";
        List<StudentHeartInfo> studentHeartInfoList = (List<StudentHeartInfo>) myApplication.getRawDataList().get(strStudentId);
        if (studentHeartInfoList == null) {
            return;
        }
        for (int k = 0; k < studentHeartInfoList.size(); k++) {
            StudentHeartInfo heartInfo = studentHeartInfoList.get(k);
            String collTime = heartInfo.getCollTime();
            int compareToBegin = collTime.compareTo(beginDateStr);
            int compareToEnd = collTime.compareTo(endDateStr);
            if (compareToBegin >= 0 && compareToEnd <= 0) {
                if (heartInfo.getRealHeartRate() > 0) {
                    intTotalHeartRate += heartInfo.getRealHeartRate();
                    intHeartCount++;
                    if (heartInfo.getRealHeartRate() > intMaxHeartRate) {
                        intMaxHeartRate = heartInfo.getRealHeartRate();
                    }
                }
            }
        }
        // The size check stops point writes once the index passes the last point; with 481 points,
        // writes go up to index 480. The zone chart keeps refreshing after that.
        if (intHeartCount > 0 && currentPointIndex < seriesDataList.size()) {
            intAvgHeartRate = intTotalHeartRate / intHeartCount;
            seriesDataList.set(currentPointIndex, intAvgHeartRate + "");
            // 刷新折线数据
            Message msg = handler.obtainMessage(MSG_LOAD_LINE_DATA);
            handler.sendMessage(msg);
        }

        // 计算强度
        StrengthValue strengthValue = HeartRateUtils.getStudentStrengthValue(myApplication.getStrengthStudentCache(), strStudentId);
        one = strengthValue.getOne();
        two = strengthValue.getTwo();
        three = strengthValue.getThree();
        four = strengthValue.getFour();
        five = strengthValue.getFive();
        // 刷新图表数据
        Message msg = handler.obtainMessage(MSG_LOAD_TIME_CHART);
        handler.sendMessage(msg);

        // Advances even when no reading fell in the window, so a quiet 5 seconds leaves that point
        // blank.
        currentPointIndex++;
    }
}

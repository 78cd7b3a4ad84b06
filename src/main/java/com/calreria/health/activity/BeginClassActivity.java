/*
 * Drives the live class screen: one countdown runs the current lesson part and a second, started
 * by hand, times practice, while two background timers poll the application's heart-rate caches.
 * refreshBaseData (every 3 s) and refreshEchartData (every 5 s) compute averages off the UI thread
 * and pass them to handler, which alone updates the list and both charts. A broadcast receiver
 * copies each pushed class heart sample into the summary views and appends it to the class
 * heart-rate list that both refresh tasks read. Ending the class posts per-student totals and
 * class density figures through CourseInfoManager, then stops the timers and data sync.
 */
package com.calreria.health.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.adapter.StudentHeartInfoAdapter;
import com.calreria.health.dao.StudentInfoDao;
import com.calreria.health.dao.entity.StudentHeartInfo;
import com.calreria.health.dao.entity.StudentInfo;
import com.calreria.health.entity.BaseInfo;
import com.calreria.health.entity.ClassHeartInfo;
import com.calreria.health.entity.ClassTotalHeartInfo;
import com.calreria.health.entity.StrengthValue;
import com.calreria.health.entity.StudentTotalHeartInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.interfaces.StudentHeartInfoComparetor;
import com.calreria.health.manager.CourseInfoManager;
import com.calreria.health.manager.UserInfoManager;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.utils.DateUtils;
import com.calreria.health.utils.HeartRateUtils;
import com.calreria.health.utils.LogUtils;
import com.calreria.health.view.DetailTextView;
import com.calreria.health.view.EChartView;
import com.calreria.health.view.MyListView;
import com.calreria.health.view.countdowntimer.CountDownTimerSupport;
import com.calreria.health.view.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_begin_class)
public class BeginClassActivity extends BaseActivity {

    private static final String TAG = "BeginClassActivity";

    @ViewInject(R.id.backBtn)
    private ImageView backBtn;

    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;

    @ViewInject(R.id.endClassBtn)
    private Button endClassBtn;

    @ViewInject(R.id.classTimeCountDownTv)
    private TextView classTimeCountDownTv;

    @ViewInject(R.id.setTimeCountDownTv)
    private TextView setTimeCountDownTv;

    @ViewInject(R.id.partNameTv)
    private TextView partNameTv;

    @ViewInject(R.id.setTimeBtn)
    private Button setTimeBtn;

    @ViewInject(R.id.realHeartTv)
    private DetailTextView realHeartTv;

    @ViewInject(R.id.moveDensityTv)
    private DetailTextView moveDensityTv;

    @ViewInject(R.id.exerciseDensityTv)
    private DetailTextView exerciseDensityTv;

    @ViewInject(R.id.heartLineBarView)
    private EChartView heartLineBarView;

    @ViewInject(R.id.timesChartView)
    private EChartView timesChartView;

    @ViewInject(R.id.studentHeartInfoListView)
    private MyListView studentHeartInfoListView;

    private StudentHeartInfoAdapter studentHeartInfoAdapter = null;

    /**
     * Message codes 0 to 3 chain from MSG_LOAD_LINE_DATA, so each what value in handler maps to
     * exactly one branch.
     */
    private int MSG_LOAD_LINE_DATA = 0;

    private int MSG_LOAD_TIME_CHART = MSG_LOAD_LINE_DATA + 1;

    private int MSG_LOAD_STUDENT_HEARTINFO_LIST = MSG_LOAD_TIME_CHART + 1;

    private int MSG_LOAD_BASE_INFO = MSG_LOAD_STUDENT_HEARTINFO_LIST + 1;

    /**
     * Class length in minutes from the "classTimes" extra; with the default 0, initEchartData
     * builds no chart points.
     */
    private int classTimes;

    /**
     * classTimeCountDown counts down the active lesson part; setTimeCountDown is started and
     * paused by setTimeBtn, and only its ticks advance the timing time.
     */
    private CountDownTimerSupport classTimeCountDown,setTimeCountDown;

    private Context context;

    private Timer baseDataTimer = null;

    private Timer echartDataTimer = null;

    private Date beginDate;

    private List<String> axisDataList = new ArrayList<>();

    private List<String> seriesDataList = new ArrayList<>();

    /**
     * Strength chart inputs set by refreshEchartData from HeartRateUtils.getClassStrengthValue;
     * handler reads them on MSG_LOAD_TIME_CHART, and loadTimesChart divides each by 60 before
     * drawing.
     */
    private int one,two,three,four,five;

    /**
     * Slot in seriesDataList filled by the next chart tick; it advances by one per tick whenever
     * the class heart list is non-empty. It is also passed to the per-student screen.
     */
    private int currentPointIndex;

    /**
     * Seconds left in the current part, rewritten on every classTimeCountDown tick.
     */
    private int currentPartTimes = 0;

    /**
     * Upper bound for setTimeCountDown: the sum of all part minutes in milliseconds, set in
     * onCreate before initControl uses it.
     */
    private long maxSetTimeMillis = 0;

    /**
     * Backing list of studentHeartInfoAdapter; it is replaced only inside handler on the UI
     * thread, and item clicks index into it by position.
     */
    private List<StudentHeartInfo> heartInfoList = new ArrayList<>();

    /**
     * Runs on baseDataTimer's own thread every 3 seconds, so refreshBaseData posts its results
     * through handler instead of touching views.
     */
    private TimerTask refreshBaseDataTask = new TimerTask() {
        @Override
        public void run() {
            refreshBaseData();
            Log.d(TAG, "===refreshBaseDataTask====");
        }
    };

    /**
     * Runs on echartDataTimer's thread every 5 seconds, matching the five-second window that
     * refreshEchartData averages over.
     */
    private TimerTask refreshEchartDataTask = new TimerTask() {
        @Override
        public void run() {
            refreshEchartData();
        }
    };

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages sent from the timer threads are handled on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_LINE_DATA) {
                updateEchartViewData(axisDataList, seriesDataList);
            } else if (msg.what == MSG_LOAD_TIME_CHART) {
                // Reads the one..five fields that the timer thread set just before sending this
                // message.
                loadTimesChart(one, two, three, four, five);
            } else if (msg.what == MSG_LOAD_STUDENT_HEARTINFO_LIST) {
                heartInfoList.clear();
                heartInfoList.addAll((List<StudentHeartInfo>) msg.obj);
                // sortList reorders by sortId after the comparator sort done in refreshBaseData;
                // Collections.sort is stable, so rows with equal sortId keep that earlier order.
                sortList();
                studentHeartInfoAdapter.notifyDataSetChanged();
                LogUtils.e(TAG,"MSG_LOAD_STUDENT_HEARTINFO_LIST==size:"+heartInfoList.size());
            } else if (msg.what == MSG_LOAD_BASE_INFO) {
                if (msg.obj != null) {
                    BaseInfo baseInfo = (BaseInfo) msg.obj;
                    realHeartTv.setDetail(""+baseInfo.getClassHeartRate());
                    moveDensityTv.setDetail(baseInfo.getClassMovementDensity()+"%");
                    // Practice density shows only while the practice timer runs; -1 means
                    // refreshBaseData found no class heart sample yet.
                    if(setTimeCountDown.isStart() && baseInfo.getPracticeDensity() > -1){
                        exerciseDensityTv.setDetail(baseInfo.getPracticeDensity()+"%");
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils injection sets the layout from @ContentView, fills the @ViewInject fields and
        // binds buttonClick through @Event; every view access below depends on it running first.
        x.view().inject(this);
        context = this;
        addActivityToStack(this);
        if (getIntent() != null) {
            classTimes = getIntent().getIntExtra("classTimes", 0);
            Log.d(TAG, "====classTimes:" + classTimes);
        }
        myApplication.setCurrentCalTimes(0);
        myApplication.setTimingTime(0);
        beginDate = null;
        setTitle(resources.getString(R.string.progress_3));
        showBackButton();
        realHeartTv.setDetail("实时心率","0");
        moveDensityTv.setDetail("运动密度","0%");
        exerciseDensityTv.setDetail("练习密度","--");
        myApplication.setCurrentCalTimes(0);
        myApplication.setTimingTime(0);
        StudentInfoDao studentInfoDao = new StudentInfoDao(context);
        // The student count comes from the local database, not from the live heart-rate cache.
        myApplication.setStudentCount(studentInfoDao.getStudentCount());
        // Class time sums all six part lengths, parts 0 and 5 included, even though setNextPart
        // only runs parts 1 to 4.
        myApplication.setClassTimes(myApplication.getPart0Times() + myApplication.getPart1Times() + myApplication.getPart2Times() + myApplication.getPart3Times() + myApplication.getPart4Times() + myApplication.getPart5Times());
        // Minutes to milliseconds: a 45-minute class gives 45 * 60 * 1000 = 2,700,000. The product
        // is computed in int and then widened to long.
        maxSetTimeMillis = myApplication.getClassTimes() * 60 * 1000;
        // initControl must follow maxSetTimeMillis, since setTimeCountDown is built with it;
        // initListener must follow initControl because it attaches listeners to those countdowns.
        initControl();
        initListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calreria.refresh.base_info");
        // The receiver is registered before the start-sync broadcast goes out, so refresh
        // broadcasts caused by syncing are not missed.
        registerReceiver(receiver, filter);
        sendBroadcast(new Intent("com.calreria.start.sync_data"));
        // The adapter must exist before startRefreshDataTask, because the first list message calls
        // studentHeartInfoAdapter.notifyDataSetChanged.
        studentHeartInfoAdapter = new StudentHeartInfoAdapter(context, heartInfoList);
        studentHeartInfoListView.setAdapter(studentHeartInfoAdapter);
        setListViewHeightBasedOnChildren(studentHeartInfoListView);
        initEchartData();
        startRefreshDataTask();
    }

    private void initControl(){
        // Built with a 60-minute span; setNextPart replaces it with the current part's length for
        // parts 1 to 4, and any other index leaves the timer unstarted.
        classTimeCountDown = new CountDownTimerSupport(60*60*1000, 1000);
        setTimeCountDown = new CountDownTimerSupport(maxSetTimeMillis,1000);
        classTimeCountDown.setCountDownInterval(1000);
        setNextPart(myApplication.getCurrentPartIndex());
    }

    private void initEchartData(){
        if(classTimes > 0){
            // Twelve 5-second points per minute plus one for the start: 40 minutes gives 481
            // points labelled "0" to "480", each with an empty series value until
            // refreshEchartData fills it.
            int totalTimes = classTimes*12+1;
            if(axisDataList != null){
                axisDataList.clear();
            }
            if(seriesDataList != null){
                seriesDataList.clear();
            }
            for(int i=0;i<totalTimes;i++){
                axisDataList.add(""+i);
                seriesDataList.add("");
            }
            updateEchartViewData(axisDataList, seriesDataList);
        }

    }

    /**
     * Sets the countdown to the chosen part's minutes, shows its label and starts it; indexes
     * outside 1 to 4 do nothing, so the timer stays as it was.
     */
    private void setNextPart(int partIndex) {
        switch (partIndex) {
            case 1:
                classTimeCountDown.setMillisInFuture(myApplication.getPart1Times() * 60 * 1000);
                partNameTv.setText("开始部分");
                classTimeCountDown.start();
                break;
            case 2:
                classTimeCountDown.setMillisInFuture(myApplication.getPart2Times() * 60 * 1000);
                partNameTv.setText("准备部分");
                classTimeCountDown.start();
                break;
            case 3:
                classTimeCountDown.setMillisInFuture(myApplication.getPart3Times() * 60 * 1000);
                partNameTv.setText("基本部分");
                classTimeCountDown.start();
                break;
            case 4:
                classTimeCountDown.setMillisInFuture(myApplication.getPart4Times() * 60 * 1000);
                partNameTv.setText("结束部分");
                classTimeCountDown.start();
                break;
            default:
                break;
        }
    }

    private void initListener() {
        classTimeCountDown.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer ticks every 1000 ms and the value is truncated to whole seconds:
                // 59,400 ms shows as 59.
                currentPartTimes = (int) (millisUntilFinished / 1000);
                String timeStr = DateUtils.getTimeString(currentPartTimes);
                classTimeCountDownTv.setText(timeStr);
                // currentCalTimes counts ticks, about one per second, across all parts;
                // addCourseEnd treats 60 or more as at least a minute of class.
                int currentCalTimes = myApplication.getCurrentCalTimes()+1;
                myApplication.setCurrentCalTimes(currentCalTimes);
            }

            @Override
            public void onFinish() {
                // Parts advance one at a time until part 4 ends; after that the refresh timers and
                // data sync stop, but the screen stays open until the class is ended.
                int currentPartIndex = myApplication.getCurrentPartIndex();
                if (currentPartIndex < 4) {
                    currentPartIndex += 1;
                    myApplication.setCurrentPartIndex(currentPartIndex);
                    setNextPart(myApplication.getCurrentPartIndex());
                } else {
                    stopRefreshDataTask();
                    sendBroadcast(new Intent("com.calreria.stop.sync"));
                }
            }
        });

        setTimeCountDown.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timing time counts up by one per tick while the countdown itself runs down,
                // so the label shows elapsed practice seconds; pausing keeps the count.
                int timingTime = myApplication.getTimingTime();
                timingTime += 1;
                myApplication.setTimingTime(timingTime);
                String timeStr = DateUtils.getTimeString(timingTime);
                setTimeCountDownTv.setText(timeStr);
            }

            @Override
            public void onFinish() {

            }
        });

        studentHeartInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes heartInfoList directly, which matches the rows because the
                // adapter shows this same list.
                if (heartInfoList != null) {
                   StudentHeartInfo item = heartInfoList.get(position);
                    if(item != null){
                        Intent intent = new Intent(context, BeginClassActivity2.class);
                        intent.putExtra("studentId", item.getStudentId());
                        intent.putExtra("title", item.getName());
                        // beginDate, classTimes and currentPointIndex let the per-student screen
                        // line its chart up with this one.
                        intent.putExtra("beginDate", DateUtils.formatDateToString(beginDate));
                        intent.putExtra("classTimes", classTimes);
                        intent.putExtra("currentPointIndex", currentPointIndex);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Bound by xUtils to the two buttons listed in value.
     */
    @Event(value = {R.id.setTimeBtn,R.id.endClassBtn},type = View.OnClickListener.class)
    private void buttonClick(View v) {
        if (v.getId() == R.id.endClassBtn) {
            addCourseEnd();
        } else if (v.getId() == R.id.setTimeBtn) {
            // Toggles the practice timer; isStart also decides whether practice density is shown
            // by handler and by the receiver.
            if (setTimeCountDown.isStart()) {
                setTimeCountDown.pause();
                setTimeBtn.setText(R.string.settime);
            } else {
                setTimeCountDown.start();
                setTimeBtn.setText(R.string.pause);
            }
        }
    }

    private void startRefreshDataTask() {
        baseDataTimer = new Timer();
        // Both timers start at once (delay 0): base data every 3000 ms, chart data every 5000 ms.
        baseDataTimer.schedule(refreshBaseDataTask, 0, 3000);
        echartDataTimer = new Timer();
        echartDataTimer.schedule(refreshEchartDataTask, 0, 5000);
    }

    private void stopRefreshDataTask() {
        if (baseDataTimer != null) {
            // Nulling the fields after cancel lets onFinish, the back button, a successful end and
            // onDestroy each call this without harm.
            baseDataTimer.cancel();
            baseDataTimer = null;
        }

        if (echartDataTimer != null) {
            echartDataTimer.cancel();
            echartDataTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updateEchartViewData(List<String> axisData, List<String> seriesData) {
        heartLineBarView.ShowLineBarChart(axisData, seriesData);
    }

    private void loadTimesChart(int one, int two, int three, int four, int five) {
        // Float division then rounding: 150 gives 2.5, rounded to 3; 89 gives about 1.48, rounded
        // to 1.
        int oneMinute = Math.round((float)one/60);
        int twoMinute = Math.round((float)two/60);
        int threeMinute = Math.round((float)three/60);
        int fourMinute = Math.round((float)four / 60);
        int fiveMinute = Math.round((float)five / 60);
        timesChartView.ShowZoomChart(oneMinute, twoMinute, threeMinute, fourMinute, fiveMinute);
    }

    private void showBackButton() {
        this.backBtn.setVisibility(View.VISIBLE);
        this.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by this button stops polling and sync and clears currentCalTimes before
                // the normal back handling runs.
                stopRefreshDataTask();
                sendBroadcast(new Intent("com.calreria.stop.sync"));
                classTimeCountDown.stop();
                setTimeCountDown.stop();
                myApplication.setCurrentCalTimes(0);
                BeginClassActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers and countdowns are stopped here too, because leaving through the system back key
        // does not pass through showBackButton's handler.
        classTimeCountDown.stop();
        setTimeCountDown.stop();
        stopRefreshDataTask();
        if(receiver != null){
            unregisterReceiver(receiver);
        }

    }

    private void setTitle(String title) {
    }


    /**
     * 刷新班级课堂基本数据
     */
    private void refreshBaseData() {
        // The rows are gathered from the cache on each 3-second tick into a new list. The handler
        // copies them into the adapter's list on the UI thread, which alone touches that list.
        List<StudentHeartInfo> rows = new ArrayList<>();
        // Per-tick sums: heart rates count only when positive, movement densities only above 15,
        // so idle or unworn devices don't pull the averages down.
        int avgHeartRate = 0;
        int heartNum = 0;
        float allMovementDensity = 0;
        int movementNum = 0;
        float avgMovementDensity = 0;
        Collection<StudentHeartInfo> collection = (Collection) myApplication.getStudentHeartRateInfoCache().values();
        Iterator<StudentHeartInfo> iterator = collection.iterator();
        while (iterator.hasNext()) {
            StudentHeartInfo item = iterator.next();

            // For densities 20, 10 and 40, the 10 is skipped and the average is (20 + 40) / 2 =
            // 30.
            if (item.getMovementDensity() > 15) {
                allMovementDensity += item.getMovementDensity();
                movementNum += 1;
            }

            if ( item.getRealHeartRate() > 0) {
                avgHeartRate += item.getRealHeartRate();
                heartNum += 1;
            }

            rows.add(item);
        }
        Collections.sort(rows, new StudentHeartInfoComparetor());
        // A new list object is sent each tick, so the timer thread never modifies the list the
        // adapter shows.
        Message findInfoListMsg = handler.obtainMessage(MSG_LOAD_STUDENT_HEARTINFO_LIST, rows);
        handler.sendMessage(findInfoListMsg);

        if (movementNum > 0) {
            avgMovementDensity = allMovementDensity / (movementNum * 1.0f);
        }

        if (heartNum > 0) {
            // For readings 120, 0 and 131: 251 / 2 = 125.5, rounded to 126. With no positive
            // readings the value stays 0.
            avgHeartRate = Math.round(avgHeartRate / (heartNum * 1.0f));
        }

        // Practice density comes from the latest class sample only, rounded but not scaled; -1
        // signals no sample, so handler leaves the view unchanged.
        int practiceDensity = -1;
        if(myApplication.getClassHeartRateList() != null && myApplication.getClassHeartRateList().size() > 0){
            int size = myApplication.getClassHeartRateList().size();
            ClassHeartInfo info = myApplication.getClassHeartRateList().get(size-1);
            practiceDensity = Math.round(info.getPracticeDensity());
        }
        Log.e(TAG,"myApplication.getClassHeartRateList().size:"+myApplication.getClassHeartRateList().size());
        Message baseInfoMsg = handler.obtainMessage(MSG_LOAD_BASE_INFO);
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.setClassHeartRate(avgHeartRate);
        // Truncated to int, so 33.9 becomes 33.
        baseInfo.setClassMovementDensity((int) avgMovementDensity);
        baseInfo.setPracticeDensity(practiceDensity);
        baseInfoMsg.obj = baseInfo;
        handler.sendMessage(baseInfoMsg);
    }


    /**
     * 刷新折线图数据
     */
    private void refreshEchartData() {
        Date nowDate = new Date();
        // The first chart tick fixes beginDate. It is passed to the per-student screen, so it
        // stays null until echartDataTimer has run once.
        if(beginDate == null){
            beginDate = nowDate;
        }
        // Samples count toward this point only if their colTime falls in the five seconds ending
        // now. That matches the 5000 ms period of echartDataTimer, so each sample falls into one point.
        String beginTime = DateUtils.DateTimeAdd(nowDate, Calendar.SECOND, -5, "yyyy-MM-dd HH:mm:ss");
        String endTime = DateUtils.formatDateToString(nowDate);
        if(myApplication.getClassHeartRateList() != null && myApplication.getClassHeartRateList().size() > 0){
            int sumHeartRate = 0;
            int heartNumb = 0;
            for(int i=0;i<myApplication.getClassHeartRateList().size();i++){
                ClassHeartInfo item = myApplication.getClassHeartRateList().get(i);
                String colTime = item.getColTime();
                // Timestamps compare as strings, which follows time order only when colTime and
                // both bounds share the same fixed-width layout; both ends are inclusive.
                int compareToBegin = colTime.compareTo(beginTime);
                int compareToEnd = colTime.compareTo(endTime);
                if(compareToBegin >= 0 && compareToEnd <= 0){
                    if(item.getClassHeartRate() > 0){
                        sumHeartRate += item.getClassHeartRate();
                        heartNumb += 1;
                    }
                }
            }

            if(heartNumb > 0){
                // Integer division truncates: samples 121 and 124 average to 122.
                int intAvgHeartRate = sumHeartRate/heartNumb;
                seriesDataList.set(currentPointIndex,""+intAvgHeartRate);
                Log.e(TAG,"refreshEchartData=====currentPointIndex:"+currentPointIndex+"==intAvgHeartRate:"+intAvgHeartRate);
                Message dataLineMsg = handler.obtainMessage(MSG_LOAD_LINE_DATA);
                handler.sendMessage(dataLineMsg);
            }

            // The index moves on even when the window had no positive sample, leaving that point
            // an empty string, so later points keep their time slots.
            currentPointIndex ++;

            // Strength values are recomputed on each chart tick from the whole strength cache, not
            // just the last window.
            StrengthValue value = HeartRateUtils.getClassStrengthValue(myApplication.getStrengthClassCache());
            one = value.getOne();
            two = value.getTwo();
            three = value.getThree();
            four = value.getFour();
            five = value.getFive();
            Message timeLineMsg = handler.obtainMessage(MSG_LOAD_TIME_CHART);
            handler.sendMessage(timeLineMsg);

        }


    }

    /**
     * 添加课程结束
     */
    private void addCourseEnd() {
        // Without a network connection nothing is stopped or sent, and the class keeps running.
        if (!CommonUtil.isNetworkConnected(context)) {
            CommonUtil.showToast(context, R.string.network_unavailable);
            return;
        }
        ClassTotalHeartInfo request = new ClassTotalHeartInfo();
        request.setInClassId(myApplication.getInClassId());
        request.setSchoolId(myApplication.getCurrentSchoolId());
        request.setOperId(UserInfoManager.getLoginUser(context).getOperId());
        request.setClassId(myApplication.getCurrentClassInfo().getClassId());
        StudentInfoDao studentDao = new StudentInfoDao(context);
        List<StudentInfo> studentInfoList = studentDao.getHasWatchStudentList();
        List<StudentHeartInfo> courseHeartRateList = new ArrayList<>();
        if (studentInfoList != null && studentInfoList.size() > 0) {
            for (int i = 0; i < studentInfoList.size(); i++) {
                StudentInfo studentInfo = studentInfoList.get(i);
                String studentId = "" + studentInfo.getStudentId();
                // The raw data map is keyed by student id as a string; only the last sample of
                // each student with a watch is used, as it holds that student's running totals.
                List<StudentHeartInfo> rawDataList = (List<StudentHeartInfo>) myApplication.getRawDataList().get(studentId);
                if (rawDataList != null && rawDataList.size() > 0) {
                    StudentHeartInfo info = rawDataList.get(rawDataList.size() - 1);
                    courseHeartRateList.add(info);
                }

            }
        }
        List<StudentTotalHeartInfo> studentTotalHeartInfoList = new ArrayList<>();
        // With no samples the request is sent with only the class identifiers, and no density
        // fields are set.
        if (courseHeartRateList.size() > 0) {
            int validPracticeHeartRateNum = 0;
            float practiceDensity = 0;
            int validPracticeHeartNumb = 0;
            int validMoveHeartRateNum = 0;
            float moveDensity = 0;
            int validMoveHeartNumb = 0;
            int validEffectiveHeartRateNum = 0;
            float effectiveExerciseDensity = 0;
            int validEffectiveHeartNumb = 0;
            int allStudentNumb = courseHeartRateList.size();
            for (int i = 0; i < courseHeartRateList.size(); i++) {
                StudentHeartInfo item = courseHeartRateList.get(i);
                if(item != null){
                    StudentTotalHeartInfo info = new StudentTotalHeartInfo();
                    info.setStudentId(item.getStudentId());
                    info.setStudentNo(item.getStudentNo());
                    info.setTotalStep(item.getStepnumb());
                    info.setDistance(0);
                    info.setStudentId(item.getStudentId());
                    info.setCalorie(item.getCalorie());
                    info.setPracticeDensity(item.getPracticeDensity());
                    info.setMovementDensity(item.getMovementDensity());
                    info.setEffectiveExerciseDensity(item.getEffectiveExerciseDensity());

                    // Each density gets two figures: how many students fall in its target range
                    // (practice 30–60, movement 30–95, effective exercise 30–90) and the average
                    // over students above a floor (practice > 0, movement > 15, effective > 0).
                    if (info.getPracticeDensity() >= 30 && info.getPracticeDensity() <= 60) {
                        validPracticeHeartRateNum++;
                    }

                    if (info.getPracticeDensity() > 0) {
                        validPracticeHeartNumb += 1;
                        practiceDensity += item.getPracticeDensity();
                    }

                    if (info.getMovementDensity() >= 30 && info.getMovementDensity() <= 95) {
                        validMoveHeartRateNum++;
                    }

                    if (info.getMovementDensity() > 15) {
                        validMoveHeartNumb += 1;
                        moveDensity += item.getMovementDensity();
                    }


                    if(info.getEffectiveExerciseDensity() >= 30 && item.getEffectiveExerciseDensity() <= 90){
                        validEffectiveHeartRateNum += 1;
                    }

                    if(info.getEffectiveExerciseDensity() > 0){
                        validEffectiveHeartNumb += 1;
                        effectiveExerciseDensity += info.getEffectiveExerciseDensity();
                    }
                    studentTotalHeartInfoList.add(info);


                }
            }
            request.setDataArray(studentTotalHeartInfoList);
            // The end time is the class start plus currentDataSecondIndex - 1 seconds, formatted
            // as yyyy-MM-dd HH:mm:ss.
            request.setEndDate(DateUtils.DateTimeAdd(myApplication.getBeginClassDate(), Calendar.SECOND, myApplication.getCurrentDataSecondIndex()-1, "yyyy-MM-dd HH:mm:ss"));
            request.setExerciseDuration(""+HeartRateUtils.getClassEffectiveExerciseDuration(context,myApplication.getRawDataList()));
            // For practice densities 40, 0 and 70: one student is in 30–60, the average is (40 +
            // 70) / 2 = 55, and the percent is 1 / 3 ≈ 0.333.
            request.setPracticeDensityValue((int) (practiceDensity/(validPracticeHeartNumb*1.0f)));
            request.setPracticeDensityNumb(validPracticeHeartRateNum);
            request.setPracticeDensityPercent(validPracticeHeartRateNum/(allStudentNumb*1.0f));
            request.setEffectiveExerciseDensityNumb(validEffectiveHeartRateNum);
            request.setEffectiveExerciseDensityValue((int) (effectiveExerciseDensity/(validEffectiveHeartNumb*1.0f)));
            request.setEffectiveExerciseDensityPercent(validEffectiveHeartRateNum/(allStudentNumb*1.0f));
            request.setExerciseDensityValue((int) (moveDensity/(validMoveHeartNumb*1.0f)));
            request.setExerciseDensityNumb(validMoveHeartRateNum);
            request.setExerciseDensityPerscent(validMoveHeartRateNum/(allStudentNumb*1.0f));

            // currentCalTimes counts countdown ticks, so 60 or more marks a class of at least one
            // minute.
            if(myApplication.getCurrentCalTimes() >= 60){
                request.setIsMinute(1.0f);
                Log.e(TAG,"getCurrentCalTimes:"+myApplication.getCurrentCalTimes());
            }else {
                request.setIsMinute(0.0f);
            }
        }
        CourseInfoManager courseInfoManager = new CourseInfoManager(context);
        courseInfoManager.addCourseEnd(request, new CommonCallback() {
            @Override
            public void onSuccess(Object object) {
                // Only a successful end stops polling, sync and both countdowns; the dialog's OK
                // button then opens MainActivity and finishes this screen.
                stopRefreshDataTask();
                sendBroadcast(new Intent("com.calreria.stop.sync"));
                classTimeCountDown.reset();
                setTimeCountDown.reset();
                myApplication.setCurrentCalTimes(0);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getString(R.string.prompt_title)); //设置标题
                builder.setMessage("课程详情后台正在生成中，请稍候查看......"); //设置内容
                builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context,MainActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.show();
            }

            @Override
            public void onFailure(Object object) {
                // On failure or error only a toast appears, so the timers keep running and the end
                // can be tried again.
                CommonUtil.showToast(context, "下课操作失败!error:" + object);
            }

            @Override
            public void onError(Object object) {
                CommonUtil.showToast(context, "下课操作出现错误!error:" + object);

            }
        });


    }

    /**
     * Sizes the list to the sum of its row heights plus dividers so it can sit inside a scrolling
     * page; onCreate calls it once, right after the adapter is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A MeasureSpec of 0 is UNSPECIFIED, so each row reports its natural height whatever
            // the width.
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 对列表排序
     */
    private void sortList() {
        Collections.sort(heartInfoList, new Comparator<StudentHeartInfo>() {
            @Override
            public int compare(StudentHeartInfo o1, StudentHeartInfo o2) {
                // Ascending by sortId, with the difference used as the compare result.
                return o1.getSortId()-o2.getSortId();
            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.calreria.refresh.base_info")) {
                ClassHeartInfo classInfo = myApplication.getCurrentClassHeartInfo();
                if(classInfo != null){
                    // Class densities arrive as fractions and are scaled to whole percent,
                    // floored: 0.457 becomes 45.
                    int practiceDensity = (int)Math.floor(classInfo.getPracticeDensity()*100);
                    int density = (int)Math.floor(classInfo.getMovementDensity()*100);
                    int heartRate = classInfo.getClassHeartRate();
                    // Only positive values replace the text, so a missing reading keeps the last
                    // value shown.
                    if(heartRate > 0){
                        realHeartTv.setDetail(""+heartRate);
                    }

                    if(density > 0){
                        moveDensityTv.setDetail(density+"%");
                    }

                    if(setTimeCountDown.isStart()){
                        exerciseDensityTv.setDetail(practiceDensity+"%");
                    }

                    // Appending here feeds refreshEchartData's windowed averages and
                    // refreshBaseData's latest practice density.
                    myApplication.getClassHeartRateList().add(classInfo);
                }
            }
        }
    };


}

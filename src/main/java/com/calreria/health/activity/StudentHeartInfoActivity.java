/*
 * Shows one student's heart-rate details for a finished course and lets the user share a web page
 * about it to WeChat. onCreate binds the views, registers the WeChat API, fills the detail views
 * with placeholders, reads the student and class ids from the launch intent, and starts a worker
 * thread that fetches the data through CourseInfoManager. The fetch callback stores samples and
 * zone counts in fields and posts messages to the main-thread handler, which calls loadBaseInfo,
 * loadHeartLineChart and loadTimesChart. A delayed post also draws both charts after one second
 * from whatever the fields hold then.
 */
package com.calreria.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.entity.ClassRateData;
import com.calreria.health.entity.OverCourseStudentInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.CourseInfoManager;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.utils.DateUtils;
import com.calreria.health.utils.WxShareUtils;
import com.calreria.health.view.DetailTextView;
import com.calreria.health.view.EChartView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 孩子心率详情页面
 */
@ContentView(R.layout.activity_student_heartinfo)
public class StudentHeartInfoActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = StudentHeartInfoActivity.class.getSimpleName();
    //返回按钮
    @ViewInject(R.id.backBtn)
    private ImageView backBtn;
    //标题
    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;
    //实时心率
    @ViewInject(R.id.realHeartTv)
    private DetailTextView realHeartTv;
    //最高心率
    @ViewInject(R.id.maxRealHeartTv)
    private DetailTextView maxRealHeartTv;
    //运动密度
    @ViewInject(R.id.moveDensityTv)
    private DetailTextView moveDensityTv;
    //运动时间
    @ViewInject(R.id.sportTimeTv)
    private DetailTextView sportTimeTv;
    //步数
    @ViewInject(R.id.stepTv)
    private DetailTextView stepTv;
    //卡路里数据
    @ViewInject(R.id.calorieTv)
    private DetailTextView calorieTv;
    //发送到微信
    @ViewInject(R.id.sendToWechatBtn)
    private Button sendToWechatBtn;
    //心率折线图及柱形图
    @ViewInject(R.id.heartLineBarView)
    private EChartView heartLineBarView;
    //区间心率
    @ViewInject(R.id.timesChartView)
    private EChartView timesChartView;
    //班级id
    private int classId;
    //标题
    private String title;
    //学校id
    private int schoolId;
    private int operId;
    //班级Id
    private int inClassId;
    //学生Id
    private int studentId;
    //学生学号
    private String studentNo;
    /**
     * Parallel lists filled only by the fetch callback: index i of xData holds a sample's timing
     * time and index i of yData that same sample's heart-rate value, so both must always be
     * appended together.
     */
    private List<String> xData = new ArrayList<>();
    private List<String> yData = new ArrayList<>();
    //心率区间数据
    private int one;
    /**
     * Together with one above, these hold the five heart-rate zone counts parsed in the fetch
     * callback; each stays 0 until a non-empty value arrives, and loadTimesChart divides each by
     * 60 before charting.
     */
    private int two;
    private int three;
    private int four;
    private int five;
    /**
     * Message codes 0, 1, 2 and 3, each chained from the previous one by +1 so they stay distinct;
     * the handler below compares msg.what against them.
     */
    private int MSG_LOAD_LINE_DATA = 0;
    private int MSG_LOAD_TIME_CHART = MSG_LOAD_LINE_DATA+1;
    private int MSG_LOAD_STUDENT_HEARTINFO_LIST = MSG_LOAD_TIME_CHART+1;
    private int MSG_LOAD_BASE_INFO = MSG_LOAD_STUDENT_HEARTINFO_LIST+1;
    private Context context;
    private IWXAPI wxapi;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper; view updates go through it so that neither the worker thread nor the fetch callback
     * touches views directly.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==MSG_LOAD_LINE_DATA){
                loadHeartLineChart(xData,yData);
            }else if(msg.what==MSG_LOAD_TIME_CHART){
                loadTimesChart(one,two,three,four,five);
            }else if(msg.what==MSG_LOAD_BASE_INFO){
                // A message without an object is ignored, leaving the placeholders in place.
                if(msg.obj!=null){
                    OverCourseStudentInfo courseStudentInfo=(OverCourseStudentInfo)msg.obj;
                    loadBaseInfo(courseStudentInfo);
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        context=this;
        //每个Activity在初始化时都将自己本身添加到activity集合中
        addActivityToStack(this);
        // handleIntent passes the launch intent to the SDK so any WeChat request or response it
        // carries reaches onReq or onResp, and registerApp registers the same app id used later
        // for sharing.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.handleIntent(getIntent(), this);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Shows placeholders before any data arrives; it relies on the views injected above, so it
        // must run after x.view().inject.
        loadBaseInfo(null);
        if(getIntent()!=null){
            Intent intent=getIntent();
            // Missing int extras default to 0 and missing string extras are null, so a bare launch
            // fetches with zero ids and sets a null title.
            classId=intent.getIntExtra("classId",0);
            schoolId=intent.getIntExtra("schoolId",0);
            operId=intent.getIntExtra("operId",0);
            inClassId=intent.getIntExtra("inClassId",0);
            studentId=intent.getIntExtra("studentId",0);
            studentNo=intent.getStringExtra("studentNo");
            title=intent.getStringExtra("title");
            setTitle(title);
        }
        //显示返回按钮
        showBackButton();
        //使用线程加载数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOverCourseStudentInfo();
            }
        }).start();
        //延迟绘制图表
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message=handler.obtainMessage(MSG_LOAD_LINE_DATA);
                handler.sendMessage(message);
                Message msgTimes=handler.obtainMessage(MSG_LOAD_TIME_CHART);
                handler.sendMessage(msgTimes);
            }
        },1000);
    }

    /**
     * 加载基础课程信息
     * @param studentInfo
     */
    private void loadBaseInfo(OverCourseStudentInfo studentInfo){
        // A null argument means no data yet: every detail shows "--" and the sport time shows a
        // zeroed clock.
        if(studentInfo==null){
            realHeartTv.setDetail("实时心率", "--");
            moveDensityTv.setDetail("运动密度","--");
            maxRealHeartTv.setDetail("最高心率","--");
            stepTv.setDetail("步数","--");
            calorieTv.setDetail("卡路里","--");
            sportTimeTv.setDetail("运动时间","00:00:00");
        }else{
            //实时心率
            realHeartTv.setDetail(studentInfo.getAvgHeartRate());
            //平均密度
            moveDensityTv.setDetail(""+Math.round(studentInfo.getPracticeDensityValue()));
            //最高心率
            maxRealHeartTv.setDetail(studentInfo.getMaxHeartRateValue());
            //步数
            if(studentInfo.getTotalStep()==null||studentInfo.getTotalStep().equals("")||studentInfo.getTotalStep().equals("null")){
                stepTv.setDetail("");
            }else {
                stepTv.setDetail(studentInfo.getTotalStep());
            }
            //卡路里
            if(studentInfo.getTotalEnergy()==null||studentInfo.getTotalEnergy().equals("")||studentInfo.getTotalEnergy().equals("null")){
                calorieTv.setDetail("");
            }else {
                calorieTv.setDetail(studentInfo.getTotalEnergy());
            }
            //运动时间
            long motionTime = 0;
            // Uses the same missing-value rule as steps and calories, falling back to 0; any other
            // value goes through Long.parseLong, so it must be plain integer text.
            if(studentInfo.getActualMotionTime()==null||studentInfo.getActualMotionTime().equals("")||studentInfo.getActualMotionTime().equals("null")){
                motionTime = 0;
            }else {
                motionTime = Long.parseLong(studentInfo.getActualMotionTime());
            }
            sportTimeTv.setDetail(DateUtils.getTimeString(motionTime));
        }
    }

    /**
     * 设置标题
     * @param title
     */
    private void setTitle(String title){
        this.titleTxt.setText(title);
    }

    /**
     * 发送到微信
     * @param view
     */
    @Event(value = R.id.sendToWechatBtn,type = View.OnClickListener.class)
    private void sendToWechatClick(View view){
        // The query carries the current ids; a null studentNo is formatted by String.format as the
        // text "null".
        String url = String.format("https://share.example/web/html/studentHeartRate.html?studentId=%d&schoolId=%d&inClassId=%d&studentNo=%s",studentId,schoolId,inClassId,studentNo);
        WxShareUtils.shareWeb(context, "YOUR_WECHAT_APP_ID", url, "HeartTrack运动监测小助手", "", null);
    }

    /**
     * 重新显示到前台后，会调用该方法
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示返回按钮
     */
    private void showBackButton(){
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the superclass back handling directly.
                StudentHeartInfoActivity.super.onBackPressed();
            }
        });
    }


    /**
     * 加载学生课程信息
     */
    private void getOverCourseStudentInfo()
    {
        // This runs on the worker thread, so the toast is posted with runOnUiThread; the early
        // return leaves the placeholders and empty charts shown.
        if(!CommonUtil.isNetworkConnected(context)){
            runOnUiThread(() -> CommonUtil.showToast(context, R.string.network_unavailable));
            return;
        }
        CourseInfoManager manager = new CourseInfoManager(context);
        // On success the callback posts up to three messages in this order: base info, then the
        // line chart only if the heart list is non-empty, then the zone chart every time.
        manager.findOverCourseStudentInfo(schoolId,inClassId,studentId,studentNo, new CommonCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    OverCourseStudentInfo courseStudentInfo = (OverCourseStudentInfo) data;
                    if(courseStudentInfo!=null){
                        Message msgBase=handler.obtainMessage(MSG_LOAD_BASE_INFO);
                        msgBase.obj=courseStudentInfo;
                        handler.sendMessage(msgBase);
                        // Each list entry adds one x value and one y value, keeping xData and
                        // yData the same length.
                        if(courseStudentInfo.getHeartList()!=null&&courseStudentInfo.getHeartList().size()>0){
                            for(int i=0;i<courseStudentInfo.getHeartList().size();i++){
                                ClassRateData classRateData=courseStudentInfo.getHeartList().get(i);
                                xData.add(classRateData.getTimingTime());
                                yData.add(classRateData.getHeartRateValue());
                            }
                            //发送消息，绘制折线图
                            Message msg=handler.obtainMessage(MSG_LOAD_LINE_DATA);
                            handler.sendMessage(msg);
                        }
                        // A zone field is overwritten only when its string is non-null and
                        // non-empty, otherwise it keeps its previous value (0 at start); a present
                        // value must be integer text for Integer.parseInt.
                        if(courseStudentInfo.getOne()!=null&&!courseStudentInfo.getOne().equals("")){
                            one = Integer.parseInt(courseStudentInfo.getOne());
                        }
                        if(courseStudentInfo.getTwo()!=null&&!courseStudentInfo.getTwo().equals("")){
                            two=Integer.parseInt(courseStudentInfo.getTwo());
                        }
                        if(courseStudentInfo.getThree()!=null&&!courseStudentInfo.getThree().equals("")){
                            three=Integer.parseInt(courseStudentInfo.getThree());
                        }
                        if(courseStudentInfo.getFoure()!=null&&!courseStudentInfo.getFoure().equals("")){
                            four=Integer.parseInt(courseStudentInfo.getFoure());
                        }
                        if(courseStudentInfo.getFive()!=null&&!courseStudentInfo.getFive().equals("")){
                            five=Integer.parseInt(courseStudentInfo.getFive());
                        }
                        Message msgTimes=handler.obtainMessage(MSG_LOAD_TIME_CHART);
                        handler.sendMessage(msgTimes);
                    }
                }
            }

            @Override
            public void onError(Object data) {

            }

            @Override
            public void onFailure(Object data) {

            }
        });
    }
    /*添加上去的线柱形图*/
    private void loadHeartLineChart(List<String> xData, List<String> yData){
        heartLineBarView.ShowLineBarChart2(xData,yData);
    }

    /**************添加的区间心率图*********************/
    private void loadTimesChart(int lowTimes,int lowMidTimes,int middleTimes,int highMidTimes,int highTimes){
        // Each count is divided by 60 and rounded half up by Math.round, e.g. 150 gives 2.5 and
        // becomes 3, while 89 gives about 1.48 and becomes 1.
        int lowMinutes = Math.round(lowTimes /60f);
        int lowMidMinutes = Math.round(lowMidTimes /60f);
        int middleMinutes = Math.round(middleTimes /60f);
        int highMidMinutes = Math.round(highMidTimes /60f);
        int highMinutes = Math.round(highTimes /60f);
        timesChartView.ShowZoomChart(lowMinutes,lowMidMinutes,middleMinutes,highMidMinutes,highMinutes);
    }
    
    /************************微信分享接口回调开始*************************/

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A successful response takes no action; any other error code is logged, but only when the
        // response came from a send-message request.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()){
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: //分享返回结果
                        break;
                }
                break;
            default:
                if (baseResp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                    Log.i("WXEntryActivity", ">>>errCode = " + baseResp.errCode);
                break;
        }
    }
    /************************微信分享接口回调结束****************************/
}

/*
 * Builds the report for one finished lesson of a class. onCreate reads the lesson, class, school
 * and operator ids from the intent, shows placeholders and asks CourseInfoManager for the lesson
 * summary. On success, showClassInfo fills the six figures and loads the rate samples and zone
 * durations into fields. It then draws both charts and asks StudentInfoManager for the roster,
 * using the grade id from the summary. drawCharts reads those shared fields and runs when data
 * arrives and once a second after creation. Tapping a roster row opens StudentHeartInfoActivity
 * for that student.
 */
package com.calreria.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.dao.entity.StudentInfo;
import com.calreria.health.entity.ClassRateData;
import com.calreria.health.entity.OverCourseClassInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.CourseInfoManager;
import com.calreria.health.manager.StudentInfoManager;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.view.DetailTextView;
import com.calreria.health.view.EChartView;
import com.calreria.health.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单节课班级心率报告：课程统计、班级心率折线图、心率区间图和学生列表（点击进入学生报告）
 */
@ContentView(R.layout.activity_class_heart_info)
public class ClassHeartInfoActivity extends BaseActivity {
    private static final String TAG = ClassHeartInfoActivity.class.getSimpleName();
    @ViewInject(R.id.backBtn)
    private ImageView backBtn;
    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;
    @ViewInject(R.id.realHeartTv)
    private DetailTextView realHeartTv;
    @ViewInject(R.id.maxRealHeartTv)
    private DetailTextView maxRealHeartTv;
    @ViewInject(R.id.moveDensityTv)
    private DetailTextView moveDensityTv;
    @ViewInject(R.id.exerciseDensityTv)
    private DetailTextView exerciseDensityTv;
    @ViewInject(R.id.calorieTv)
    private DetailTextView calorieTv;
    @ViewInject(R.id.studentCountTv)
    private DetailTextView studentCountTv;
    @ViewInject(R.id.heartLineBarView)
    private EChartView heartLineBarView;
    @ViewInject(R.id.timesChartView)
    private EChartView timesChartView;
    @ViewInject(R.id.studentListView)
    private MyListView studentListView;
    private Context context;
    /**
     * Ids from the launching intent, 0 when an extra is absent. All four go into the summary
     * request and are forwarded unchanged to the student report.
     */
    private int inClassId, classId, schoolId, operId;
    /**
     * Chart series kept index-aligned: entry i of xData is the timing label and entry i of yData
     * the heart value of the same ClassRateData sample. showClassInfo clears and refills both
     * together.
     */
    private List<String> xData = new ArrayList<>();
    private List<String> yData = new ArrayList<>();
    /**
     * Seconds spent in each of the five heart-rate zones, parsed from the summary strings. They
     * stay 0 until data arrives, so an early drawCharts plots empty zones.
     */
    private int one, two, three, four, five;
    /**
     * Both lists are appended in the same roster loop, so row position p in the list names
     * students.get(p). The item click depends on this.
     */
    private List<StudentInfo> students = new ArrayList<>();
    private List<String> studentRows = new ArrayList<>();
    private ArrayAdapter<String> studentAdapter;
    /**
     * Bound to the looper of the thread that builds the activity, so the delayed drawCharts runs
     * on the UI thread where the chart views live.
     */
    private Handler handler = new Handler();

    /**
     * 图表页面加载完成后才能绘制，所以数据到达时和延迟1秒后各绘制一次
     */
    private Runnable drawCharts = new Runnable() {
        @Override
        public void run() {
            // Reads the shared fields at the moment it runs, so whichever draw comes last shows
            // the newest data. Zone example: 150 s gives 2.5, which rounds to 3 min; 89 s gives
            // about 1.48, which rounds to 1 min.
            heartLineBarView.ShowLineBarChart2(xData, yData);
            // 区间时长按秒除以60四舍五入为分钟，同StudentHeartInfoActivity
            timesChartView.ShowZoomChart(Math.round(one / 60f), Math.round(two / 60f),
                    Math.round(three / 60f), Math.round(four / 60f), Math.round(five / 60f));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        context = this;
        addActivityToStack(this);
        Intent intent = getIntent();
        inClassId = intent.getIntExtra("inClassId", 0);
        classId = intent.getIntExtra("classId", 0);
        schoolId = intent.getIntExtra("schoolId", 0);
        operId = intent.getIntExtra("operId", 0);
        titleTxt.setText(intent.getStringExtra("title"));
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassHeartInfoActivity.super.onBackPressed();
            }
        });
        // Sets the six labels with -- placeholders before any request. This null branch is the
        // only place the labels are set; later values go through the one-argument setDetail.
        loadBaseInfo(null);
        // The adapter holds studentRows itself, so rows added later appear after
        // notifyDataSetChanged without building a new adapter.
        studentAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, studentRows);
        studentListView.setAdapter(studentAdapter);
        studentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes students directly; this works because each row was added in
                // the same loop as its StudentInfo.
                StudentInfo student = students.get(position);
                // Passes the four lesson ids on unchanged, plus the tapped student's id, number
                // and name; the name becomes the title of the student report.
                Intent studentIntent = new Intent(context, StudentHeartInfoActivity.class);
                studentIntent.putExtra("classId", classId);
                studentIntent.putExtra("schoolId", schoolId);
                studentIntent.putExtra("operId", operId);
                studentIntent.putExtra("inClassId", inClassId);
                studentIntent.putExtra("studentId", student.getStudentId());
                studentIntent.putExtra("studentNo", student.getStudentNo());
                studentIntent.putExtra("title", student.getName());
                startActivity(studentIntent);
            }
        });
        // The summary request goes first. The roster request is chained inside its success path
        // because it needs the summary's grade id.
        getOverCourseClassInfo();
        // onDestroy removes this pending run.
        handler.postDelayed(drawCharts, 1000);
    }

    private void getOverCourseClassInfo() {
        // When offline, it shows a toast and stops, leaving the placeholders and empty charts in
        // place.
        if (!CommonUtil.isNetworkConnected(context)) {
            CommonUtil.showToast(context, R.string.network_unavailable);
            return;
        }
        new CourseInfoManager(context).getOverCourseClassInfo(schoolId, classId, operId, inClassId, new CommonCallback() {
            @Override
            public void onSuccess(Object data) {
                // A null result is ignored without a message, so the placeholders stay.
                if (data != null) {
                    showClassInfo((OverCourseClassInfo) data);
                }
            }

            @Override
            public void onFailure(Object data) {
                // Failure and error both show data.toString(), so data has to be non-null here.
                CommonUtil.showToast(context, data.toString());
            }

            @Override
            public void onError(Object data) {
                CommonUtil.showToast(context, data.toString());
            }
        });
    }

    private void showClassInfo(OverCourseClassInfo info) {
        loadBaseInfo(info);
        // Cleared before refilling so that a later call replaces the series rather than extending
        // it. A null rate list leaves both series empty.
        xData.clear();
        yData.clear();
        if (info.getClassRateData() != null) {
            for (ClassRateData rateData : info.getClassRateData()) {
                xData.add(rateData.getTimingTime());
                yData.add(rateData.getHeartRateValue());
            }
        }
        // Zone strings are in seconds, and null or empty become 0; for example "300" becomes 300
        // and draws as 5 min.
        one = toInt(info.getOne());
        two = toInt(info.getTwo());
        three = toInt(info.getThree());
        four = toInt(info.getFoure());
        five = toInt(info.getFive());
        // Draws at once for the case where the chart pages are already loaded; the delayed run
        // covers the other case.
        drawCharts.run();
        // The roster is looked up by the summary's grade id, parsed with toInt, and by the class
        // id from the intent. A null or empty grade id sends 0.
        new StudentInfoManager(context).getStudentList(toInt(info.getGradeId()), classId, new CommonCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    for (StudentInfo student : (List<StudentInfo>) data) {
                        students.add(student);
                        studentRows.add(getString(R.string.class_report_student_row, text(student.getName()), text(student.getStudentNo())));
                    }
                }
                // Called even when data is null; the list then stays as it was.
                studentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object data) {
                CommonUtil.showToast(context, data.toString());
            }

            @Override
            public void onError(Object data) {
                CommonUtil.showToast(context, data.toString());
            }
        });
    }

    private void loadBaseInfo(OverCourseClassInfo info) {
        // null is the before-data state that onCreate uses.
        if (info == null) {
            realHeartTv.setDetail("平均心率", "--");
            maxRealHeartTv.setDetail("最高心率", "--");
            moveDensityTv.setDetail("运动密度", "--");
            exerciseDensityTv.setDetail("练习密度", "--");
            calorieTv.setDetail("平均卡路里", "--");
            studentCountTv.setDetail("实到人数", "--");
        } else {
            realHeartTv.setDetail(text(info.getAvgHeartRate()));
            maxRealHeartTv.setDetail(text(info.getMaxHeartRate()));
            // The summary's exercise density value fills the move density view with a % suffix:
            // "65" shows 65%, and a missing value shows --%.
            moveDensityTv.setDetail(text(info.getExerciseDensityValue()) + "%");
            // Practice density is rounded instead of going through text; for example 45.6 shows as
            // 46%.
            exerciseDensityTv.setDetail(Math.round(info.getPracticeDensityValue()) + "%");
            calorieTv.setDetail(text(info.getAvgCalorie()));
            // Shows attendance as actual/total, so "28" and "30" show 28/30. A missing side shows
            // as --.
            studentCountTv.setDetail(text(info.getActualClassNum()) + "/" + text(info.getClassNum()));
        }
    }

    /**
     * 空值或"null"显示为--
     */
    private static String text(String value) {
        // Blank, null and the literal text "null" all become "--". Any other value, including "0",
        // passes through unchanged.
        return value == null || value.equals("") || value.equals("null") ? "--" : value;
    }

    /**
     * 区间时长（秒）：空值为0，非数字时抛出NumberFormatException，同StudentHeartInfoActivity
     */
    private static int toInt(String value) {
        return value == null || value.equals("") ? 0 : Integer.parseInt(value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed draw so it cannot touch the chart views after the activity
        // is gone.
        handler.removeCallbacks(drawCharts);
    }
}

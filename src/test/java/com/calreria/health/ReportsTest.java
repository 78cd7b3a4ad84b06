/*
 * Exercises the report screens against lessons written through the app's own managers. It covers
 * the History tab and its filters, the class and student reports built from a recorded lesson,
 * sharing from the student report and the test screen, direct manager calls, and the failures for
 * an unknown lesson and for no network. Manager calls are asynchronous: reply() hands a fresh
 * Reply to the call, and await() polls for up to 10 s until a callback has filled ok or failed.
 * recordLesson() writes a start, 60 per-second class records for two students and an end, so the
 * expected figures follow from its formulas; openHistory(), openClassReport() and choose() drive
 * the screens and wait for their lists to fill.
 */
package com.calreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calreria.health.activity.ClassHeartInfoActivity;
import com.calreria.health.activity.MainActivity;
import com.calreria.health.activity.StudentHeartInfoActivity;
import com.calreria.health.activity.TestActivity;
import com.calreria.health.adapter.SpinnerAdapter;
import com.calreria.health.dao.entity.StudentHeartInfo;
import com.calreria.health.entity.ClassHeartInfo;
import com.calreria.health.entity.ClassTotalHeartInfo;
import com.calreria.health.entity.CourseInfo;
import com.calreria.health.entity.InClassInfo;
import com.calreria.health.entity.SpinnerItemInfo;
import com.calreria.health.entity.StudentHeartList;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.CourseInfoManager;
import com.calreria.health.manager.TeacherInfoManager;
import com.calreria.health.manager.UserInfoManager;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.utils.DateUtils;
import com.calreria.health.view.DropDownView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import stubs.host.AppHost;

/** Jobs 14, 15, 16, 20, 21: history, class report, student report, WeChat share, test screen, manager calls. */
public class ReportsTest extends HostCase {

    /** A manager's answer: what onSuccess got, or what onFailure / onError got. */
    private static final class Reply implements CommonCallback {
        /**
         * These fields are volatile because the callbacks can run on a different thread from the
         * one polling them in await().
         */
        volatile Object ok, failed;

        public void onSuccess(Object o) {
            // A null success is stored as "" so that await() still sees the call as finished;
            // recordLesson expects "" from its write calls.
            ok = o == null ? "" : o;
        }

        /**
         * Failure and error both land in failed, so callers read a single field for either.
         */
        public void onFailure(Object o) {
            failed = o;
        }

        public void onError(Object o) {
            failed = o;
        }
    }

    private Reply await(Reply r) {
        // Returns once either field is set, or fails the test after 10000 ms; checking which field
        // was set is left to the caller.
        assertTrue(host.await(() -> r.ok != null || r.failed != null, 10000));
        return r;
    }

    private void login(String account, String password) {
        // Only a success passes, because a failure leaves ok null.
        assertNotNull(await(reply(r -> new UserInfoManager(host.app).userLogin(account, password, r))).ok);
    }

    private Reply reply(Consumer<Reply> call) {
        Reply r = new Reply();
        call.accept(r);
        return r;
    }

    /**
     * Records one lesson of class 111 through the app's managers, as the lesson screens do: its start,
     * 60 class records a second (student 3001 at 100/110/120 bpm, strength 50; 3002 at 130/140/150, strength 85)
     * and its end. Returns its inClassId.
     */
    private int recordLesson(String courseName) {
        CourseInfoManager manager = new CourseInfoManager(host.app);
        CourseInfo course = new CourseInfo();
        course.setClassId(111);
        course.setGradeId(11);
        course.setGroupId(1);
        course.setOperId(1001);
        course.setCourseType("1");
        course.setCourseName(courseName);
        course.setStartDate(CommonUtil.getCurrentSystemTime());
        // The start call's success value is the new lesson's inClassId, as an Integer.
        int inClassId = (Integer) await(reply(r -> manager.addCourseStartInfo(course, r))).ok;
        Date begin = new Date();
        for (int i = 0; i < 60; i++) {
            ClassHeartInfo record = new ClassHeartInfo();
            record.setClassId(111);
            record.setInClassId(inClassId);
            record.setMomentType("1");
            // The timestamps step one second from begin, so record i is begin plus i seconds.
            record.setColTime(DateUtils.DateTimeAdd(begin, Calendar.SECOND, i, "yyyy-MM-dd HH:mm:ss"));
            List<StudentHeartInfo> students = new ArrayList<>();
            for (int s = 0; s < 2; s++) {
                StudentHeartInfo h = new StudentHeartInfo();
                h.setStudentId(3001 + s);
                h.setStudentNo("201903010" + (1 + s));
                // As i % 3 runs 0, 1, 2, student 3001 cycles through 100, 110, 120 and student
                // 3002 through 130, 140, 150.
                h.setRealHeartRate(100 + 30 * s + 10 * (i % 3));
                h.setStrength(s == 0 ? 50 : 85);
                // Calorie and steps grow with i, so the last record (i = 59) gives 3001 a calorie
                // of 3.0 and 60 steps, and gives 3002 6.0 and 120.
                h.setCalorie(3 * (s + 1) * (i + 1) / 60f);
                h.setStepnumb((s + 1) * (i + 1));
                h.setPracticeDensity(30 + 15 * s);
                h.setMovementDensity(40 + 10 * s);
                students.add(h);
            }
            record.setDataArray(students);
            // The class rate cycles through 115, 125, 135; over 60 records each value appears 20
            // times, which averages 125.
            record.setClassHeartRate(115 + 10 * (i % 3));
            assertEquals("", await(reply(r -> manager.addRealTimeHeartInfo(record, r))).ok);
        }
        ClassTotalHeartInfo end = new ClassTotalHeartInfo();
        end.setInClassId(inClassId);
        end.setClassId(111);
        end.setOperId(1001);
        end.setPracticeDensityValue(37);
        end.setExerciseDensityValue(45);
        // The end record carries the practice density value 37 and the exercise density value 45.
        assertEquals("", await(reply(r -> manager.addCourseEnd(end, r))).ok);
        return inClassId;
    }

    /** Launches the app (login stored) and opens the History tab; returns its list once it shows n rows. */
    private ListView openHistory(int rows) {
        host.launch();
        host.pass(Duration.ofMillis(2100));
        Activity main = host.current();
        assertEquals(MainActivity.class, main.getClass());
        ((ViewGroup) main.findViewById(R.id.tabMenu)).getChildAt(1).performClick();
        // Tab index 1 opens History, whose rows load asynchronously, so the list is awaited until
        // it holds the expected count.
        host.settle();
        ListView list = main.findViewById(R.id.historyListView);
        assertTrue(host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows, 10000));
        return list;
    }

    /** Opens a drop-down and taps the entry of that name, once its entries have come. */
    private void choose(DropDownView spinner, String name) {
        spinner.findViewById(R.id.expandBtn).performClick();
        // The popup opened by the expand button is taken as the latest one Robolectric recorded
        // for the app.
        PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        ListView options = popup.getContentView().findViewById(R.id.optionListView);
        assertTrue(host.await(() -> options.getAdapter() != null, 10000));
        // Entries are matched by item name, and the position found is the one clicked.
        List<SpinnerItemInfo> items = ((SpinnerAdapter) options.getAdapter()).getSpinnerItemInfoList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) {
                options.performItemClick(null, i, 0);
                host.settle();
                return;
            }
        }
        throw new AssertionError("no entry " + name + " in " + AppHost.texts(popup.getContentView()));
    }

    private static List<String> row(ListView list, int position) {
        // Builds a fresh row view for that position and returns its texts in order.
        return AppHost.texts(list.getAdapter().getView(position, null, list));
    }

    private static String lastJs(Activity activity, int chart) {
        // The charts are WebViews driven through javascript: URLs, so the last URL loaded carries
        // the chart's data.
        return shadowOf((WebView) activity.findViewById(chart)).getLastLoadedUrl();
    }

    private static String tile(Activity activity, int id) {
        // The list's toString gives strings such as "[125, 平均心率]", the value followed by its
        // caption.
        return AppHost.texts(activity.findViewById(id)).toString();
    }

    @Test
    public void historyListsRecordedLessonsAndFiltersNarrowIt() {
        login("teacher", "123456");
        recordLesson("篮球");
        recordLesson("跳绳");
        ListView list = openHistory(2);
        Activity main = host.current();
        // The first 10 characters of the current time string form the date prefix that the rows
        // must start with.
        String today = CommonUtil.getCurrentSystemTime().substring(0, 10);
        // Rows come newest first: 跳绳, recorded second, is row 0 and is numbered 1.
        assertEquals("1", row(list, 0).get(0));
        assertEquals("跳绳", row(list, 0).get(1));
        assertTrue(row(list, 0).get(2).startsWith(today));
        assertEquals("篮球", row(list, 1).get(1));

        choose(main.findViewById(R.id.courseSpinner), "篮球");
        assertTrue(host.await(() -> list.getAdapter().getCount() == 1 && row(list, 0).get(1).equals("篮球"), 10000));
        // The filters combine: with 篮球 chosen, 四年级 leaves nothing because class 111 is under 三年级,
        // and going back to 三年级 brings the single lesson back.
        choose(main.findViewById(R.id.gradeSpinner), "四年级");
        assertTrue(host.await(() -> list.getAdapter().getCount() == 0, 10000));
        choose(main.findViewById(R.id.gradeSpinner), "三年级");
        assertTrue(host.await(() -> list.getAdapter().getCount() == 1, 10000));
        choose(main.findViewById(R.id.courseSpinner), "全部课程");
        assertTrue(host.await(() -> list.getAdapter().getCount() == 2, 10000));
        // Yesterday's date, in the same format as the entries, matches neither lesson, while today
        // matches both.
        choose(main.findViewById(R.id.timeSpinner), DateUtils.DateTimeAdd(Calendar.DATE, -1, "yyyy-MM-dd"));
        assertTrue(host.await(() -> list.getAdapter().getCount() == 0, 10000));
        choose(main.findViewById(R.id.timeSpinner), today);
        assertTrue(host.await(() -> list.getAdapter().getCount() == 2, 10000));
        choose(main.findViewById(R.id.gradeSpinner), "全部年级");
        choose(main.findViewById(R.id.timeSpinner), "全部时间");
        assertTrue(host.await(() -> list.getAdapter().getCount() == 2, 10000));
    }

    @Test
    public void typeFourUserGetsTheSchoolDropDown() {
        login("qudao", "654321");
        host.launch();
        host.pass(Duration.ofMillis(2100));
        Activity main = host.current();
        ((ViewGroup) main.findViewById(R.id.tabMenu)).getChildAt(1).performClick();
        host.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.schoolSpinner).getVisibility());
    }

    /** Opens the class report of the only recorded lesson from the History tab. */
    private ClassHeartInfoActivity openClassReport(int inClassId) {
        // Only one lesson is recorded, so row 0 is that lesson, and the report must open with its
        // inClassId.
        ListView list = openHistory(1);
        list.performItemClick(null, 0, 0);
        host.settle();
        ClassHeartInfoActivity report = (ClassHeartInfoActivity) host.current();
        assertEquals(inClassId, report.getIntent().getIntExtra("inClassId", 0));
        assertEquals("三年级1班-篮球", ((android.widget.TextView) report.findViewById(R.id.titleTxt)).getText().toString());
        ListView students = report.findViewById(R.id.studentListView);
        // All six students of the class are listed, although only two of them sent records.
        assertTrue(host.await(() -> students.getAdapter().getCount() == 6, 10000));
        return report;
    }

    @Test
    public void classReportShowsTheLessonsFiguresAndListsTheClass() {
        login("teacher", "123456");
        int inClassId = recordLesson("篮球");
        ClassHeartInfoActivity report = openClassReport(inClassId);
        // The average of 125 is the mean of the class rate cycle 115/125/135, the maximum of 150
        // is 3002's highest reading, and 2/6 counts the two recorded students out of six.
        assertEquals("[125, 平均心率]", tile(report, R.id.realHeartTv));
        assertEquals("[150, 最高心率]", tile(report, R.id.maxRealHeartTv));
        assertEquals("[45%, 运动密度]", tile(report, R.id.moveDensityTv));
        assertEquals("[37%, 练习密度]", tile(report, R.id.exerciseDensityTv));
        assertEquals("[5, 平均卡路里]", tile(report, R.id.calorieTv));
        assertEquals("[2/6, 实到人数]", tile(report, R.id.studentCountTv));
        String line = lastJs(report, R.id.heartLineBarView);
        assertTrue(line, line.startsWith("javascript:loadLineChart2([") && line.contains("[115, 125, 135, 115"));
        // Five strength counts, with one each in the second and fifth places, for the two
        // students.
        assertEquals("javascript:setClassStrengthTimesChart(0,1,0,0,1)", lastJs(report, R.id.timesChartView));

        ListView students = report.findViewById(R.id.studentListView);
        assertTrue(row(students, 1).get(0).startsWith("李小红"));
        // Row 1 is student 3002, and tapping it opens that student's report with the ids passed as
        // extras, schoolId 1 among them.
        students.performItemClick(null, 1, 0);
        host.settle();
        Intent opened = host.current().getIntent();
        assertEquals(StudentHeartInfoActivity.class, host.current().getClass());
        assertEquals(3002, opened.getIntExtra("studentId", 0));
        assertEquals("2019030102", opened.getStringExtra("studentNo"));
        assertEquals("李小红", opened.getStringExtra("title"));
        assertEquals(inClassId, opened.getIntExtra("inClassId", 0));
        assertEquals(1, opened.getIntExtra("schoolId", 0));
    }

    @Test
    public void studentReportShowsTheStudentsFiguresAndSharesToWeChat() {
        login("teacher", "123456");
        int inClassId = recordLesson("篮球");
        ListView students = openClassReport(inClassId).findViewById(R.id.studentListView);
        students.performItemClick(null, 1, 0);
        host.settle();
        Activity student = host.current();
        // The student report fills asynchronously; 140 is the mean of 3002's 130/140/150 cycle.
        assertTrue(host.await(() -> tile(student, R.id.realHeartTv).contains("140"), 10000));
        assertEquals("[150, 最高心率]", tile(student, R.id.maxRealHeartTv));
        assertEquals("[45, 运动密度]", tile(student, R.id.moveDensityTv));
        // Steps 120 and calorie 6 are 3002's values in the last record (i = 59), and 00:01:00
        // spans the 60 one-second records.
        assertEquals("[120, 步数]", tile(student, R.id.stepTv));
        assertEquals("[6, 卡路里]", tile(student, R.id.calorieTv));
        assertEquals("[00:01:00, 运动时间]", tile(student, R.id.sportTimeTv));
        // Another 1.1 s of host time passes before the chart URLs are read.
        host.pass(Duration.ofMillis(1100));
        String line = lastJs(student, R.id.heartLineBarView);
        assertTrue(line, line.startsWith("javascript:loadLineChart2([") && line.contains("[130, 140, 150, 130"));
        assertEquals("javascript:setClassStrengthTimesChart(0,1,0,0,0)", lastJs(student, R.id.timesChartView));

        // The log is cleared so the tag check below counts only what this tap logs.
        ShadowLog.clear();
        student.findViewById(R.id.sendToWechatBtn).performClick();
        host.settle();
        // The tap ends in the not-installed toast, while the log under that tag shows the share
        // SDK was reached.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.PaySdk.WXFactory").size() > 0);
    }

    @Test
    public void testScreenShowsTheChosenCourseAndShares() {
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
        host.app.startActivity(new Intent(host.app, TestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        Activity test = host.current();
        choose(test.findViewById(R.id.dropDownView1), "音乐");
        // Choosing an entry echoes its name in a toast and shows it in the drop-down.
        assertEquals("音乐", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(test.findViewById(R.id.dropDownView1)).contains("音乐"));
        test.findViewById(R.id.btnShare).performClick();
        host.settle();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void managerCallsHandBackTheRecordedData() {
        login("teacher", "123456");
        int first = recordLesson("篮球");
        int second = recordLesson("跳绳");
        // The teacher's lessons come newest first, so the second one recorded, 跳绳, comes before
        // the first.
        List<InClassInfo> courses = (List<InClassInfo>) await(reply(r -> new TeacherInfoManager(host.app).getTeacherNewCourse(0, r))).ok;
        assertEquals(2, courses.size());
        assertEquals(second, courses.get(0).getInClassId());
        assertEquals("跳绳", courses.get(0).getInClassName());
        assertEquals(first, courses.get(1).getInClassId());
        // The raw series of student 3001 in the first lesson holds all 60 records; its heart rates
        // begin 100, 110 from the i % 3 cycle, and each timing time is 8 characters long.
        List<StudentHeartList> series = (List<StudentHeartList>) await(reply(r -> new CourseInfoManager(host.app)
                .getStudentRawInformation(1, first, 3001, "2019030101", 1001, 1, 10, r))).ok;
        assertEquals(60, series.size());
        assertEquals("100", series.get(0).getHeartRateValue());
        assertEquals("110", series.get(1).getHeartRateValue());
        assertEquals("1", series.get(0).getSubordinatePart());
        assertEquals(8, series.get(0).getTimingTime().length());
    }

    @Test
    public void unknownLessonAndNoNetwork() {
        login("teacher", "123456");
        recordLesson("篮球");
        Context app = host.app;
        // A lesson id the server doesn't know: the reports say so and keep their placeholders.
        app.startActivity(new Intent(app, ClassHeartInfoActivity.class).putExtra("inClassId", 99).putExtra("classId", 111)
                .putExtra("schoolId", 1).putExtra("operId", 1001).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        Activity report = host.current();
        assertTrue(host.await(() -> "获取班级课堂报告失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("[--, 平均心率]", tile(report, R.id.realHeartTv));
        assertEquals(0, ((ListView) report.findViewById(R.id.studentListView)).getAdapter().getCount());
        app.startActivity(new Intent(app, StudentHeartInfoActivity.class).putExtra("inClassId", 99).putExtra("schoolId", 1)
                .putExtra("studentId", 3001).putExtra("studentNo", "2019030101").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        Activity student = host.current();
        // The condition is always false, so this only waits the full 1.5 s and ignores the result,
        // giving the student report time to answer before its tile is read.
        host.await(() -> false, 1500);
        assertEquals("[--, 实时心率]", tile(student, R.id.realHeartTv));
        // The same unknown lesson requested through the manager reaches onFailure or onError with
        // this message.
        Reply raw = await(reply(r -> new CourseInfoManager(app).getStudentRawInformation(1, 99, 3001, "2019030101", 1001, 1, 10, r)));
        assertEquals("获取学生原始数据失败", raw.failed);

        // No network: each screen says so; the history list still loads, the reports keep their placeholders.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Each toast reset lets the check that follows see only the toasts from that step.
        ShadowToast.reset();
        // showedToast checks every toast since the reset, not only the latest one.
        ListView list = openHistory(1);
        assertTrue(ShadowToast.showedToast("网络不可用，请检查网络连接"));
        ShadowToast.reset();
        list.performItemClick(null, 0, 0);
        host.settle();
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals("[--, 平均心率]", tile(host.current(), R.id.realHeartTv));
        ShadowToast.reset();
        app.startActivity(new Intent(app, StudentHeartInfoActivity.class).putExtra("inClassId", 1).putExtra("schoolId", 1)
                .putExtra("studentId", 3001).putExtra("studentNo", "2019030101").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        // The student report's toast can arrive later, so it is awaited for up to 3000 ms.
        assertTrue(host.await(() -> "网络不可用，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }
}

/*
 * End-to-end lesson tests against the host's school server and simulated bracelets. prepare
 * rebuilds the state after bracelet binding through the app's own managers, and begin drives
 * SetTargetActivity into BeginClassActivity. beat advertises one reading per bracelet each second.
 * Server calls go through call, which waits for success, and drop-downs are driven through their
 * expand button and the latest popup window. Each test then checks screens, the JSON the server
 * received and app fields.
 */
package com.calreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.calreria.health.activity.BeginClassActivity;
import com.calreria.health.activity.BeginClassActivity2;
import com.calreria.health.activity.MainActivity;
import com.calreria.health.activity.SetTargetActivity;
import com.calreria.health.dao.StudentInfoDao;
import com.calreria.health.dao.WatchInfoDao;
import com.calreria.health.dao.entity.ClassInfo;
import com.calreria.health.dao.entity.StudentInfo;
import com.calreria.health.dao.entity.WatchInfo;
import com.calreria.health.entity.GroupInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.DeviceInfoManager;
import com.calreria.health.manager.StudentInfoManager;
import com.calreria.health.manager.UserInfoManager;
import com.calreria.health.utils.CommonUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.bracelet.Bracelets;
import stubs.host.AppHost;
import stubs.server.SchoolServer;

/** Jobs 10-13: a lesson set, run with live bracelet data, one student live, ended. */
public class LessonTest extends HostCase {

    /**
     * What the app holds when bracelet sync opens the next screen, made through its own code: the
     * teacher logged in, class 111 and group 1 chosen, their students and watches stored and bound
     * in order (as DistributeBraceletActivity does), the status sync run and stopped.
     */
    static void prepare(AppHost host) {
        MyApplication app = (MyApplication) host.app;
        // Login runs before any other manager call; its result is ignored.
        call(host, cb -> new UserInfoManager(app).userLogin("teacher", "123456", cb));
        // The first listed group becomes current; the cast assumes getGroupList passes a
        // List<GroupInfo> to onSuccess.
        app.setCurrentGroupInfo(((List<GroupInfo>) call(host, cb -> new DeviceInfoManager(app).getGroupList(cb))).get(0));
        ClassInfo classInfo = new ClassInfo();
        // Grade 11 and class 111; the same ids go to getStudentList below and come back as classId
        // 111 in the start post.
        classInfo.setGradeId(11);
        classInfo.setClassId(111);
        app.setCurrentClassInfo(classInfo);
        call(host, cb -> new StudentInfoManager(app).getStudentList(11, 111, cb));
        // Watches are read from WatchInfoDao right after, so this call is expected to have stored
        // them.
        call(host, cb -> new DeviceInfoManager(app).getGroupDetail(app.getCurrentGroupInfo().getGroupId(), cb));
        StudentInfoDao students = new StudentInfoDao(app);
        List<WatchInfo> watches = new WatchInfoDao(app).getWatchInfoList();
        List<StudentInfo> list = students.getStudentInfoList();
        // Pairs student i with watch i up to the shorter list, copying device and sort ids; extra
        // students or watches stay unbound.
        for (int i = 0; i < list.size() && i < watches.size(); i++) {
            list.get(i).setDeviceId(watches.get(i).getDeviceId());
            list.get(i).setSortId(watches.get(i).getSortId());
            // Writes each binding back through the DAO.
            students.update(list.get(i));
        }
        // Settling after each broadcast lets the start be handled before the stop arrives.
        app.sendBroadcast(new Intent("com.calreria.start.sync_watch_status"));
        host.settle();
        app.sendBroadcast(new Intent("com.calreria.stop.sync_watch_status"));
        host.settle();
    }

    /** Runs a manager call and waits for its success. */
    static Object call(AppHost host, java.util.function.Consumer<CommonCallback> request) {
        // Holds the success result; null means the call has not finished.
        AtomicReference<Object> got = new AtomicReference<>();
        request.accept(new CommonCallback() {
            // A null result is stored as "" so a success without payload still ends the wait.
            public void onSuccess(Object o) { got.set(o == null ? "" : o); }
            // Failure and error throw; if the callback runs off the test thread the throw may not
            // reach the test, and the wait below then fails after ten seconds.
            public void onFailure(Object o) { throw new AssertionError("failure " + o); }
            public void onError(Object o) { throw new AssertionError("error " + o); }
        });
        assertTrue(host.await(() -> got.get() != null, 10000));
        return got.get();
    }

    private SetTargetActivity openSetTarget() {
        prepare(host);
        app.startActivity(new Intent(app, SetTargetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        SetTargetActivity set = (SetTargetActivity) host.current();
        // Waits up to ten seconds for the type and name drop-downs to hold 2 and 4 options.
        assertTrue(host.await(() -> options(set, R.id.classTypeSpinner).size() == 2
                && options(set, R.id.classNameSpinner).size() == 4, 10000));
        return set;
    }

    /** The options a drop-down shows when opened (closed again after). */
    private List<String> options(Activity a, int id) {
        ListView list = open(a, id);
        List<String> out = new ArrayList<>();
        // A list without an adapter yields no options instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(AppHost.texts(list.getAdapter().getView(i, null, list)));
        }
        // A second click on the expand button closes the popup again.
        a.findViewById(id).findViewById(R.id.expandBtn).performClick();
        host.settle();
        return out;
    }

    private ListView open(Activity a, int id) {
        a.findViewById(id).findViewById(R.id.expandBtn).performClick();
        host.settle();
        // The options sit in the most recent PopupWindow, so this must follow the expand click
        // directly.
        return shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.optionListView);
    }

    private void choose(Activity a, int id, int position) {
        ListView list = open(a, id);
        // Clicks a row view the adapter builds fresh; the position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        host.settle();
    }

    private void type(Activity a, String minutes) {
        EditText edit = a.findViewById(R.id.classTimeEdit);
        edit.requestFocus();
        edit.setText(minutes);
        host.settle();
    }

    /** A tap, a moment after the last one (xUtils drops a tap within 300 ms of real time after another). */
    private void click(Activity a, int id) {
        host.tap(a.findViewById(id));
    }

    private String clickFor(Activity a, int id) {
        // Reset first so an earlier toast is not mistaken for this click's; the result is null
        // when the click shows none.
        ShadowToast.reset();
        click(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sets a lesson of the given minutes (type 1, name 跳绳, target 3) and begins it. */
    private BeginClassActivity begin(String minutes) {
        SetTargetActivity set = openSetTarget();
        // Type index 0, name index 1 and target index 2 reach the server as courseType "1", 跳绳 and
        // targetHeartRate 3.
        choose(set, R.id.classTypeSpinner, 0);
        choose(set, R.id.classNameSpinner, 1);
        choose(set, R.id.targetSpinner, 2);
        type(set, minutes);
        click(set, R.id.beginClassBtn);
        assertTrue(host.await(() -> host.current() instanceof BeginClassActivity, 10000));
        return (BeginClassActivity) host.current();
    }

    /** Bracelet d (1-6) advertises heart rate 150 + 2d + rise, moving when even, steps 1000 + 2 rise. */
    private void beat(int seconds, int rise) {
        for (int s = 0; s < seconds; s++) {
            for (int d = 1; d <= 6; d++) {
                // Ids run 100001..100006; bracelet 4 sends 158, moving, 1000 steps at rise 0, and
                // 168 with 1020 steps at rise 10.
                Bracelets.advertise(app, "10000" + d, 150 + 2 * d + rise, d % 2 == 0, 1000 + 2 * rise);
            }
            // Awaiting a condition that never holds just lets 1000 ms pass before the next round.
            host.await(() -> false, 1000);
        }
    }

    private SchoolServer.Lesson lesson() {
        // The first lesson the server recorded; each test begins one.
        return host.server.lessons().get(0);
    }

    private static String text(Activity a, int id) {
        return String.join("|", AppHost.texts(a.findViewById(id)));
    }

    private static String lastUrl(Activity a, int id) {
        return String.valueOf(shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl());
    }

    @Test
    public void setLessonChecksEachChoiceThenPostsStartAndOpensLesson() {
        SetTargetActivity set = openSetTarget();
        assertEquals(List.of("体育课", "课外活动"), options(set, R.id.classTypeSpinner));
        assertEquals(List.of("篮球", "跳绳", "足球", "田径"), options(set, R.id.classNameSpinner));
        List<String> targets = options(set, R.id.targetSpinner);
        assertEquals(9, targets.size());
        assertEquals("50%-60%(热身放松)", targets.get(0));
        assertEquals("80%-100%(肌力-冲刺)", targets.get(8));

        // Refusals come one at a time, in the order type, name, target, duration, each as a toast.
        assertEquals("请选择课程类型", clickFor(set, R.id.beginClassBtn));
        choose(set, R.id.classTypeSpinner, 0);
        assertEquals("请选择课程名称", clickFor(set, R.id.beginClassBtn));
        choose(set, R.id.classNameSpinner, 1);
        assertEquals("请选择目标", clickFor(set, R.id.beginClassBtn));
        choose(set, R.id.targetSpinner, 2);
        type(set, "");
        assertEquals("请分配上课时长", clickFor(set, R.id.beginClassBtn));
        type(set, "0");
        // 0 and the non-numeric "1a" both draw the same must-be-above-0 toast.
        assertEquals("上课时长必须大于0", clickFor(set, R.id.beginClassBtn));
        type(set, "1a");
        assertEquals("上课时长必须大于0", clickFor(set, R.id.beginClassBtn));
        // After a 300 ms pause the server still has no lesson, so no refused click posted one.
        host.await(() -> false, 300);
        assertTrue(host.server.lessons().isEmpty());

        // 13 minutes splits 1/3/8/1, checked below in dataArray and in the app's part times.
        type(set, "13");
        click(set, R.id.beginClassBtn);
        assertTrue(host.await(() -> host.current() instanceof BeginClassActivity, 10000));
        JsonObject start = lesson().start;
        assertEquals("1", start.get("courseType").getAsString());
        assertEquals("跳绳", start.get("courseName").getAsString());
        assertEquals(3, start.get("targetHeartRate").getAsInt());
        // courseLength goes out as the string "13", while classId and groupId are numbers.
        assertEquals("13", start.get("courseLength").getAsString());
        assertEquals(111, start.get("classId").getAsInt());
        assertEquals(1, start.get("groupId").getAsInt());
        JsonArray split = start.getAsJsonArray("dataArray");
        int[] minutes = {1, 3, 8, 1};
        for (int i = 0; i < 4; i++) {
            assertEquals(minutes[i], split.get(i).getAsJsonObject().get("min").getAsInt());
        }
        // The app keeps the inClassId the server returned; later records and the end post carry it
        // too.
        assertEquals(lesson().inClassId, app.getInClassId());
        assertEquals(13, app.getPart1Times() + app.getPart2Times() + app.getPart3Times() + app.getPart4Times());
        assertEquals(3, app.getPart2Times());
        // BeginClassActivity receives the total minutes as the classTimes extra.
        assertEquals(13, host.current().getIntent().getIntExtra("classTimes", 0));
    }

    @Test
    public void lessonRunsOnBraceletDataAndPostsEachSecondOnce() {
        BeginClassActivity b = begin("13");
        // The lesson opens in its first part.
        assertEquals("开始部分", text(b, R.id.partNameTv));
        beat(5, 0);
        // Five seconds of readings, after which at least three records must have reached the
        // server.
        assertTrue(host.await(() -> lesson().records.size() >= 3, 10000));

        // tiles: class heart rate (152..162 → 157), list in bracelet order, charts fed
        assertTrue(host.await(() -> text(b, R.id.realHeartTv).startsWith("157|"), 5000));
        List<String> rows = AppHost.texts(b.findViewById(R.id.studentHeartInfoListView));
        // Each row yields four texts, so the first seven reach into row 2, and row 6's number sits
        // at 5 × 4 = 20.
        assertEquals(List.of("1", "张小明", "152", "0%", "2", "李小红", "154"), rows.subList(0, 7));
        assertEquals("6", rows.get(20));
        // The class rate reaches the line chart as an argument inside a javascript: URL.
        assertTrue(host.await(() -> lastUrl(b, R.id.heartLineBarView).contains(", 157,"), 7000));
        assertTrue(lastUrl(b, R.id.timesChartView).startsWith("javascript:setClassStrengthTimesChart("));

        // records: under the lesson's id, one a second, each posted once
        List<JsonObject> records = lesson().records;
        // The server may trail the app's own record list but must not hold more.
        assertTrue(records.size() <= app.getClassHeartRateList().size());
        for (int i = 0; i < records.size(); i++) {
            JsonObject r = records.get(i);
            assertEquals(lesson().inClassId, r.get("inClassId").getAsInt());
            assertEquals(6, r.getAsJsonArray("dataArray").size());
            assertEquals(157, r.get("classHeartRate").getAsInt());
            if (i > 0) {
                // A strictly rising colTime means no second was posted twice.
                assertTrue(r.get("colTime").getAsString().compareTo(records.get(i - 1).get("colTime").getAsString()) > 0);
            }
        }

        // timing: starts, counts up, pauses
        click(b, R.id.setTimeBtn);
        assertEquals("暂停", text(b, R.id.setTimeBtn));
        host.pass(Duration.ofSeconds(2));
        assertEquals("00:00:02", text(b, R.id.setTimeCountDownTv));
        click(b, R.id.setTimeBtn);
        assertEquals("计时", text(b, R.id.setTimeBtn));
        host.pass(Duration.ofSeconds(2));
        // Two more seconds while paused leave the count at 2.
        assertEquals("00:00:02", text(b, R.id.setTimeCountDownTv));

        // the one-minute start part ends, the next part begins
        host.pass(Duration.ofSeconds(60));
        assertEquals("准备部分", text(b, R.id.partNameTv));
    }

    @Test
    public void systemBackStopsTheLessonClocks() {
        BeginClassActivity b = begin("13");
        click(b, R.id.setTimeBtn);
        host.pass(Duration.ofSeconds(2));
        host.back();
        assertTrue(b.isDestroyed());
        // Counters read after the activity is destroyed must not move over the next three seconds.
        int counted = app.getCurrentCalTimes();
        int timed = app.getTimingTime();
        host.pass(Duration.ofSeconds(3));
        assertEquals(counted, app.getCurrentCalTimes());
        assertEquals(timed, app.getTimingTime());
    }

    @Test
    public void tappingStudentShowsTheirLiveTiles() {
        BeginClassActivity b = begin("13");
        beat(3, 0);
        ListView list = b.findViewById(R.id.studentHeartInfoListView);
        // Waits until all six students are listed.
        assertTrue(host.await(() -> list.getAdapter().getCount() == 6, 5000));
        // Row 3 is the fourth student.
        list.performItemClick(list.getChildAt(3), 3, 3);
        host.settle();
        Activity two = host.current();
        assertTrue(two instanceof BeginClassActivity2);
        assertEquals("陈小玲", text(two, R.id.titleTxt));
        beat(2, 10);
        // 陈小玲 wears bracelet 4: 158 then 168, moving, 20 steps past the first reading
        assertTrue(host.await(() -> text(two, R.id.realHeartTv).equals("168|实时心率"), 5000));
        assertEquals("168|最高心率", text(two, R.id.maxRealHeartTv));
        assertEquals("20|步数", text(two, R.id.stepTv));
        // Calories stay 0 in this test.
        assertEquals("0|卡路里", text(two, R.id.calorieTv));
        String sport = text(two, R.id.sportTimeTv);
        // Sport time must read between 1 and 9 seconds.
        assertTrue(sport, sport.startsWith("00:00:0") && !sport.startsWith("00:00:00"));
    }

    @Test
    public void endPostsSummaryAndReturnsHomeAndARefusalKeepsTheLessonGoing() {
        BeginClassActivity b = begin("13");
        beat(3, 0);
        beat(2, 10);

        String token = CommonUtil.getSettingsValue(app, "token");
        // With a stale token the end call fails: a failure toast, no end post, the sync flag still
        // on, and the same screen.
        CommonUtil.setSettingsValue(app, "token", "stale");
        ShadowToast.reset();
        click(b, R.id.endClassBtn);
        assertTrue(host.await(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下课操作失败"));
        assertNull(lesson().end);
        assertTrue(app.isSyncDataFlag());
        assertEquals(b, host.current());

        // With the real token restored, the second end succeeds.
        CommonUtil.setSettingsValue(app, "token", token);
        click(b, R.id.endClassBtn);
        // Waits for both the end post and the AlertDialog that follows it.
        assertTrue(host.await(() -> lesson().end != null && ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000));
        JsonObject end = lesson().end;
        assertEquals(lesson().inClassId, end.get("inClassId").getAsInt());
        JsonArray totals = end.getAsJsonArray("dataArray");
        assertEquals(6, totals.size());
        assertEquals(3001, totals.get(0).getAsJsonObject().get("studentId").getAsInt());
        // Student 3001 on bracelet 1 went from 1000 to 1020 steps, so totalStep is 20.
        assertEquals(20, totals.get(0).getAsJsonObject().get("totalStep").getAsInt());
        assertTrue(end.has("exerciseDensityValue") && end.has("practiceDensityPercent"));
        // Ending the lesson clears the sync flag.
        assertFalse(app.isSyncDataFlag());
        int posted = lesson().records.size();
        host.await(() -> false, 2500);
        // No new record arrives within 2.5 s, so posting stopped with the lesson.
        assertEquals(posted, lesson().records.size());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("课程详情后台正在生成中，请稍候查看......"));
        // Confirming the dialog returns to MainActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(host.current() instanceof MainActivity);
    }
}

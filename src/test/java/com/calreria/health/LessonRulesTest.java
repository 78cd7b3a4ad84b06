/*
 * Checks lesson arithmetic in two ways. The first goes through SetTargetActivity's duration field
 * and four steppers, read back as an "a/b/c/d=total" string. The second calls HeartRateUtils and
 * SysService.SaveDataTask directly with hand-built bracelet packets, strength readings and app
 * fields. The step and strength tests hold their per-student maps locally. The save test drives
 * the app's own caches and reuses LessonTest.prepare.
 */
package com.calreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calreria.health.activity.SetTargetActivity;
import com.calreria.health.dao.entity.StudentHeartInfo;
import com.calreria.health.entity.ClassHeartInfo;
import com.calreria.health.entity.StrengthValue;
import com.calreria.health.utils.HeartRateUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.bracelet.Bracelets;
import stubs.host.AppHost;

/** The rules a lesson rests on: the time split, the steppers, steps, strength buckets, class averages. */
public class LessonRulesTest extends HostCase {
    /**
     * Steppers in part order; both step's part index and split's output follow this order.
     */
    private static final int[] STEPPERS = {R.id.startNumberStepView, R.id.readyNumberStempView, R.id.baseNumberStepView, R.id.finishNumberStepView};

    private Activity setTarget() {
        // Started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(new Intent(app, SetTargetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        return host.current();
    }

    /** The four parts' minutes and the class time field, e.g. "2/8/28/2=40". */
    private static String split(Activity a) {
        StringBuilder out = new StringBuilder();
        for (int id : STEPPERS) {
            // Joins all texts inside one stepper and strips '-' and '+', leaving its minute count;
            // parts are separated by '/'.
            out.append(out.length() > 0 ? "/" : "").append(String.join("", AppHost.texts(a.findViewById(id))).replaceAll("[-+]", ""));
        }
        // The total is the field's own text, not a sum of the parts, so a mismatch between the two
        // would show.
        return out + "=" + ((EditText) a.findViewById(R.id.classTimeEdit)).getText();
    }

    private void step(Activity a, int part, boolean add) {
        a.findViewById(STEPPERS[part]).findViewById(add ? R.id.addBtn : R.id.subBtn).performClick();
        host.settle();
    }

    @Test
    public void typedMinutesSplitFiveTwentySeventyFive() {
        Activity a = setTarget();
        // A fresh screen starts at 40 minutes, split 2/8/28/2.
        assertEquals("2/8/28/2=40", split(a));
        EditText edit = a.findViewById(R.id.classTimeEdit);
        edit.requestFocus();
        // The expected splits fit this rule: the first and last parts are 5% of the total rounded,
        // the second is 20% rounded, and the third takes the rest. For 13 that gives 0.65→1,
        // 2.6→3, 0.65→1 and 13−5=8; for 7 it gives 0, 1, 0 and 6.
        for (String[] c : new String[][]{{"13", "1/3/8/1=13"}, {"40", "2/8/28/2=40"}, {"7", "0/1/6/0=7"}, {"45", "2/9/32/2=45"}}) {
            edit.setText(c[0]);
            host.settle();
            // The typed minutes serve as the assertion message, naming the failing case.
            assertEquals(c[0], c[1], split(a));
        }
    }

    @Test
    public void steppersMoveOneMinuteBetweenNeighboursAndKeepTheTotal() {
        Activity a = setTarget();
        // Plus on the first part takes a minute from the second: 2/8 becomes 3/7.
        step(a, 0, true);
        assertEquals("3/7/28/2=40", split(a));
        step(a, 1, true);
        assertEquals("3/8/27/2=40", split(a));
        // Minus on the third part hands its minute to the fourth: 27/2 becomes 26/3.
        step(a, 2, false);
        assertEquals("3/8/26/3=40", split(a));
        // The fourth part has no right neighbour, so plus takes from the third: 26/3 becomes 25/4.
        step(a, 3, true);
        assertEquals("3/8/25/4=40", split(a));
        // Minus on four gives back to three, plus on three takes from four, and minus on two gives
        // to three, restoring 3/7/28/2.
        step(a, 3, false);
        step(a, 2, true);
        step(a, 1, false);
        assertEquals("3/7/28/2=40", split(a));
        // From 3, three clicks move minutes to the second part (3→0, 7→10); the fourth finds 0 and
        // changes nothing.
        for (int i = 0; i < 4; i++) {
            step(a, 0, false);
        }
        assertEquals("0/10/28/2=40", split(a));
        // the colour bar follows the parts
        assertEquals(10f, ((LinearLayout.LayoutParams) a.findViewById(R.id.orangeBarView).getLayoutParams()).weight, 0f);
        assertEquals(0f, ((LinearLayout.LayoutParams) a.findViewById(R.id.greenBarView).getLayoutParams()).weight, 0f);
    }

    /** A bracelet packet as SysService reads it: heart rate in byte 27, flags and steps in 28-30. */
    private static byte[] packet(int heartRate, int steps, boolean withSteps) {
        // 31 bytes so index 30, the last packed byte, exists; every other byte stays 0.
        byte[] b = new byte[31];
        // The cast keeps the low 8 bits, so 144 is stored as a negative byte and getHeartRate must
        // mask it back to 144.
        b[27] = (byte) heartRate;
        // Bits 0-21 hold steps, bit 22 is the withSteps flag and bit 23 is always set; 1500 with
        // the flag gives 0xC005DC.
        int packed = (steps & 0x3FFFFF) | (withSteps ? 0x400000 : 0) | 0x800000;
        // High byte first, which is the order ByteUtils.bytes3ToIntBig reads: 0xC0, 0x05, 0xDC for
        // that example.
        b[28] = (byte) (packed >> 16);
        b[29] = (byte) (packed >> 8);
        b[30] = (byte) packed;
        return b;
    }

    @Test
    public void stepsCountFromEachStudentsFirstReading() {
        // Both maps are shared by all students and keyed by student id; the baseline holds each
        // student's first count.
        Map<String, Object> last = new HashMap<>();
        Map<String, Object> baseline = new HashMap<>();
        // 3001's first reading sets the baseline 1500 and counts 0; 1620 then gives 1620 − 1500 =
        // 120.
        assertEquals(0, HeartRateUtils.getStep(packet(90, 1500, true), last, baseline, "3001"));
        assertEquals(120, HeartRateUtils.getStep(packet(90, 1620, true), last, baseline, "3001"));
        // A packet without the step flag keeps 3001's last count, 120, instead of reading its 0.
        assertEquals(120, HeartRateUtils.getStep(packet(90, 0, false), last, baseline, "3001"));
        // 3002 gets its own baseline of 40 and leaves 3001 alone, which later reaches 1650 − 1500
        // = 150.
        assertEquals(0, HeartRateUtils.getStep(packet(90, 40, true), last, baseline, "3002"));
        assertEquals(5, HeartRateUtils.getStep(packet(90, 45, true), last, baseline, "3002"));
        assertEquals(150, HeartRateUtils.getStep(packet(90, 1650, true), last, baseline, "3001"));
        // A student whose first packet has no step flag counts 0.
        assertEquals(0, HeartRateUtils.getStep(packet(90, 0, false), last, baseline, "3003"));
        // With bit 22 clear, getMovementType reports 1.
        assertEquals(1, HeartRateUtils.getMovementType(packet(90, 0, false)));
        assertEquals(144, HeartRateUtils.getHeartRate(packet(144, 0, false)));
    }

    private static StudentHeartInfo strength(float value) {
        StudentHeartInfo info = new StudentHeartInfo();
        info.setStrength(value);
        return info;
    }

    @Test
    public void strengthBucketsPerStudentAndPerClass() {
        Map<String, Object> students = new HashMap<>();
        // The expected counts 2,1,1,1,2 put 95 and 90 in one, 89.9 in two, 75 in three, 60 in
        // four, and 59.9 and 0 in five, so 90 and 60 are inclusive lower edges.
        for (float s : new float[]{95, 90, 89.9f, 75, 60, 59.9f, 0}) {
            HeartRateUtils.setStudentStrengthValue(students, s, "3001");
        }
        StrengthValue v = HeartRateUtils.getStudentStrengthValue(students, "3001");
        assertEquals(Arrays.asList(2, 1, 1, 1, 2), Arrays.asList(v.getOne(), v.getTwo(), v.getThree(), v.getFour(), v.getFive()));
        // An id with no readings yields zero counts rather than failing.
        assertEquals(0, HeartRateUtils.getStudentStrengthValue(students, "3002").getOne());

        // class buckets: readings per bucket averaged over the students (one without readings), rounded
        Map<String, Object> lists = new HashMap<>();
        // Counts are summed and divided by all three students, the null one included. 95, 95, 91
        // and 92 give 4/3 → 1, the two 85s give 2/3 → 1, and 50 and 65 each give 1/3 → 0.
        lists.put("3001", new ArrayList<>(Arrays.asList(strength(95), strength(95), strength(85), strength(50))));
        lists.put("3002", new ArrayList<>(Arrays.asList(strength(91), strength(92), strength(85), strength(65))));
        lists.put("3003", null);
        Map<String, Integer> classCache = new HashMap<>();
        HeartRateUtils.setClassStrengthValue(lists, classCache);
        StrengthValue c = HeartRateUtils.getClassStrengthValue(classCache);
        assertEquals(Arrays.asList(1, 1, 0, 0, 0), Arrays.asList(c.getOne(), c.getTwo(), c.getThree(), c.getFour(), c.getFive()));

        StudentHeartInfo ten = new StudentHeartInfo();
        ten.setAge(10);
        ten.setRealHeartRate(150);
        // Strength is heart rate as a percent of 201 at age 10, so 150 gives about 74.63.
        assertEquals(150 / 201f * 100, HeartRateUtils.calcStrength(ten), 0.001f);
    }

    @Test
    public void classRecordAveragesSkipZeroesAndNothingIsSavedBeforeTheFirstSecond() {
        // Reuses LessonTest's setup, binding bracelets 100001..100003 to students 3001..3003 in
        // list order.
        LessonTest.prepare(host);
        app.setSyncDataFlag(true);
        app.setBeginClassDate(new Date());
        // A 10-minute third part gives the 600 s that the effective-density check divides by.
        app.setPart3Times(10);
        // SaveDataTask is an inner class, so it is created on the running SysService; each run()
        // below is one saving pass.
        SysService.SaveDataTask save = ((SysService) host.service(SysService.class)).new SaveDataTask();
        // 3002's bracelet sends 0 bpm, no movement and no steps; averages skip it, yet its raw
        // rows still grow.
        Bracelets.advertise(app, "100001", 100, true, 500);
        Bracelets.advertise(app, "100002", 0, false, 0);
        Bracelets.advertise(app, "100003", 130, true, 800);

        // At second 0 the pass stores nothing, neither a class record nor raw rows.
        app.setCurrentCalTimes(0);
        save.run();
        assertTrue(app.getClassHeartRateList().isEmpty());
        assertTrue(((List<?>) app.getRawDataList().get("3001")).isEmpty());

        // Second 4 with 2 s of timing, still on the first readings, which become the step
        // baselines.
        app.setCurrentCalTimes(4);
        app.setTimingTime(2);
        save.run();
        // Only 3001 and 3003 get new readings; 3002 is not advertised again.
        Bracelets.advertise(app, "100001", 110, true, 560);
        Bracelets.advertise(app, "100003", 150, true, 900);
        app.setCurrentCalTimes(5);
        save.run();

        List<ClassHeartInfo> records = app.getClassHeartRateList();
        assertEquals(2, records.size());
        ClassHeartInfo first = records.get(0);
        assertEquals(3, first.getDataArray().size());
        assertEquals(115, first.getClassHeartRate());       // (100 + 130) / 2, the 0 left out
        assertEquals(0, first.getClassAveStep());           // first readings are the baselines
        assertEquals(50f, first.getPracticeDensity(), 0f);  // timing 2 s of 4 s
        assertEquals(25f, first.getMovementDensity(), 0f);  // 1 s moving of 4 s, the idle one left out
        ClassHeartInfo second = records.get(1);
        assertEquals(130, second.getClassHeartRate());
        assertEquals(80, second.getClassAveStep());         // (60 + 100) / 2
        assertEquals(40f, second.getMovementDensity(), 0f); // 2 s of 5 s
        assertEquals(40f, second.getPracticeDensity(), 0f);
        assertEquals(app.getInClassId(), second.getInClassId());
        StudentHeartInfo zero = (StudentHeartInfo) app.getStudentHeartRateInfoCache().get("3002");
        assertEquals(0f, zero.getMovementDensity(), 0f);
        // effective density: seconds at 120 or more before this one, in percent of the 10-minute lesson
        assertEquals(100f / 600, ((StudentHeartInfo) app.getStudentHeartRateInfoCache().get("3003")).getEffectiveExerciseDensity(), 0.001f);
        // 3002 has two raw rows, one per pass after second 0, although its heart rate is 0.
        assertEquals(2, ((List<?>) app.getRawDataList().get("3002")).size());
    }
}

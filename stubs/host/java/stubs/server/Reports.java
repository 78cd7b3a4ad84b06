/*
 * Stand-in for the school's server (see SchoolServer): the lesson reports it computes from what the
 * app stored for a lesson (addRealTimeHeartInfo records, one class record a second with its
 * students' records, and the addCourseEnd summary).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import static stubs.server.SchoolData.flt;
import static stubs.server.SchoolData.num;
import static stubs.server.SchoolData.str;

final class Reports {
    private Reports() {
    }

    /** Heart-rate statistics over one student's records; records without a heart rate count for nothing. */
    private static final class Stats {
        int count, sum, max, first, last;
        float strengthSum;
        /** Seconds in the strength zones 90-100%, 80-90%, 70-80%, 60-70%, 0-60% (one..five). */
        final int[] zones = new int[5];
        JsonObject lastRecord;

        void add(JsonObject s) {
            lastRecord = s;
            int hr = num(s, "realHeartRate");
            if (hr <= 0) {
                return;
            }
            first = count == 0 ? hr : first;
            count++;
            sum += hr;
            max = Math.max(max, hr);
            last = hr;
            float strength = flt(s, "strength");
            strengthSum += strength;
            zones[strength >= 90 ? 0 : strength >= 80 ? 1 : strength >= 70 ? 2 : strength >= 60 ? 3 : 4]++;
        }

        int avg() {
            return count == 0 ? 0 : sum / count;
        }
    }

    private static final String[] ZONES = {"one", "two", "three", "foure", "five"};

    static JsonObject classReport(SchoolData d, SchoolServer.Lesson l) {
        JsonObject start = l.start;
        JsonObject c = d.classRow(d.row("classes", "classId", num(start, "classId"), "班级"));
        List<JsonObject> students = d.rows("students", "classId", num(c, "classId"));
        JsonObject r = new JsonObject();
        r.addProperty("schoolId", num(start, "schoolId"));
        r.addProperty("schoolName", str(d.school(num(start, "schoolId")), "schoolName"));
        r.addProperty("courseId", l.inClassId);
        r.addProperty("courseName", str(start, "courseName"));
        r.addProperty("startDate", str(start, "startDate"));
        r.addProperty("gradeId", str(c, "gradeId"));
        r.addProperty("gradeName", str(c, "gradeName"));
        r.addProperty("className", str(c, "name"));
        for (JsonObject user : d.rows("users", "teacherId", num(start, "teacherId"))) {
            r.addProperty("teacherName", str(user, "teacherName"));
        }
        r.addProperty("classNum", "" + students.size());
        r.addProperty("totalLength", "" + l.records.size());

        Stats all = new Stats();
        int active = 0;
        float calorie = 0;
        int[] zones = new int[5];
        JsonArray studentInfoData = new JsonArray();
        for (JsonObject student : students) {
            Stats s = new Stats();
            for (JsonObject[] sample : samples(l, num(student, "studentId"))) {
                s.add(sample[1]);
                all.add(sample[1]);
            }
            if (s.count > 0) {
                active++;
                calorie += flt(s.lastRecord, "calorie");
                for (int i = 0; i < 5; i++) {
                    zones[i] += s.zones[i];
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("studentId", num(student, "studentId"));
            item.addProperty("studentNo", str(student, "studentNo"));
            item.addProperty("name", str(student, "name"));
            item.addProperty("avgHeartRate", "" + s.avg());
            item.addProperty("bigHeartRate", "" + s.max);
            item.addProperty("calorie", "" + Math.round(flt(s.lastRecord, "calorie")));
            item.addProperty("sportDensity", "" + Math.round(flt(s.lastRecord, "movementDensity")));
            item.addProperty("exerciseIntensity", "" + (s.count == 0 ? 0 : Math.round(s.strengthSum / s.count)));
            item.addProperty("actualMotionTime", "" + s.count);
            studentInfoData.add(item);
        }
        r.addProperty("actualClassNum", "" + active);
        r.addProperty("avgHeartRate", "" + all.avg());
        r.addProperty("maxHeartRate", "" + all.max);
        r.addProperty("maxHeartRateValue", "" + all.max);
        r.addProperty("avgCalorie", "" + (active == 0 ? 0 : Math.round(calorie / active)));
        for (int i = 0; i < 5; i++) {
            r.addProperty(ZONES[i], "" + (active == 0 ? 0 : Math.round(zones[i] / (float) active)));
        }
        // Densities: the ended lesson's summary, else the last class record.
        JsonObject end = l.end;
        JsonObject lastRecord = l.records.isEmpty() ? null : l.records.get(l.records.size() - 1);
        r.addProperty("practiceDensityValue", end != null ? flt(end, "practiceDensityValue") : flt(lastRecord, "practiceDensity"));
        r.addProperty("effectiveExerciseDensityValue", end != null ? flt(end, "effectiveExerciseDensityValue") : flt(lastRecord, "effectiveExerciseDensity"));
        r.addProperty("exerciseDensityValue", "" + Math.round(end != null ? flt(end, "exerciseDensityValue") : flt(lastRecord, "movementDensity")));
        r.addProperty("practiceDensityNumb", num(end, "practiceDensityNumb"));
        r.addProperty("practiceDensityPercent", flt(end, "practiceDensityPercent"));
        r.addProperty("effectiveExerciseDensityNumb", num(end, "effectiveExerciseDensityNumb"));
        r.addProperty("effectiveExerciseDensityPercent", flt(end, "effectiveExerciseDensityPercent"));
        r.addProperty("exerciseDensityNumb", "" + num(end, "exerciseDensityNumb"));
        r.addProperty("exerciseDensityPerscent", "" + flt(end, "exerciseDensityPerscent"));

        JsonArray classRateData = new JsonArray();
        for (JsonObject record : l.records) {
            int max = 0;
            int min = 0;
            for (JsonElement e : array(record)) {
                int hr = num(e.getAsJsonObject(), "realHeartRate");
                max = Math.max(max, hr);
                min = hr > 0 && (min == 0 || hr < min) ? hr : min;
            }
            JsonObject point = point(record, num(record, "classHeartRate"));
            point.addProperty("heartRateValueMax", "" + max);
            point.addProperty("heartRateValueMin", "" + min);
            classRateData.add(point);
        }
        r.add("classRateData", classRateData);
        r.add("studentInfoData", studentInfoData);
        return r;
    }

    static JsonObject studentReport(SchoolData d, SchoolServer.Lesson l, JsonObject student) {
        if (num(student, "classId") != num(l.start, "classId")) {
            throw new SchoolData.Refused("学生不存在");
        }
        Stats s = new Stats();
        JsonArray heartList = new JsonArray();
        for (JsonObject[] sample : samples(l, num(student, "studentId"))) {
            s.add(sample[1]);
            heartList.add(point(sample[0], num(sample[1], "realHeartRate")));
        }
        JsonObject r = new JsonObject();
        r.addProperty("studentNo", str(student, "studentNo"));
        r.addProperty("name", str(student, "name"));
        r.addProperty("sex", str(student, "gender"));
        r.addProperty("weight", str(student, "weight"));
        try {
            r.addProperty("age", "" + Period.between(LocalDate.parse(str(student, "birthDate")), LocalDate.now()).getYears());
        } catch (RuntimeException unreadable) {
            r.addProperty("age", "");
        }
        r.addProperty("avgHeartRate", "" + s.avg());
        r.addProperty("maxHeartRateValue", "" + s.max);
        r.addProperty("bigHeartRate", "" + s.max);
        r.addProperty("sportStartHeartRate", "" + s.first);
        r.addProperty("heartRateInEnd", "" + s.last);
        r.addProperty("actualMotionTime", "" + s.count);
        r.addProperty("exerciseIntensity", "" + (s.count == 0 ? 0 : Math.round(s.strengthSum / s.count)));
        r.addProperty("totalStep", "" + num(s.lastRecord, "stepnumb"));
        r.addProperty("totalEnergy", "" + Math.round(flt(s.lastRecord, "calorie")));
        r.addProperty("practiceDensityValue", flt(s.lastRecord, "practiceDensity"));
        r.addProperty("effectiveExerciseDensityValue", flt(s.lastRecord, "effectiveExerciseDensity"));
        r.addProperty("exerciseDensityValue", "" + Math.round(flt(s.lastRecord, "movementDensity")));
        for (int i = 0; i < 5; i++) {
            r.addProperty(ZONES[i], "" + s.zones[i]);
        }
        r.add("heartList", heartList);
        return r;
    }

    /** One student's stored heart-rate series (StudentHeartList rows). */
    static List<JsonObject> studentSeries(SchoolServer.Lesson l, int studentId) {
        List<JsonObject> series = new ArrayList<>();
        for (JsonObject[] sample : samples(l, studentId)) {
            series.add(point(sample[0], num(sample[1], "realHeartRate")));
        }
        return series;
    }

    /** The student's records, each with its class record: {classRecord, studentRecord}, in time order. */
    private static List<JsonObject[]> samples(SchoolServer.Lesson l, int studentId) {
        List<JsonObject[]> samples = new ArrayList<>();
        for (JsonObject record : l.records) {
            for (JsonElement e : array(record)) {
                if (num(e.getAsJsonObject(), "studentId") == studentId) {
                    samples.add(new JsonObject[]{record, e.getAsJsonObject()});
                }
            }
        }
        return samples;
    }

    private static JsonArray array(JsonObject record) {
        JsonElement a = record.get("dataArray");
        return a != null && a.isJsonArray() ? a.getAsJsonArray() : new JsonArray();
    }

    /** A point of a series: the record's time (HH:mm:ss of colTime), its lesson part (momentType) and a heart rate. */
    private static JsonObject point(JsonObject record, int heartRate) {
        String time = str(record, "colTime");
        JsonObject point = new JsonObject();
        point.addProperty("timingTime", time.length() >= 19 ? time.substring(11, 19) : time);
        point.addProperty("subordinatePart", str(record, "momentType"));
        point.addProperty("heartRateValue", "" + heartRate);
        return point;
    }
}

/*
 * Stand-in for the school's server (see SchoolServer): its data, seeded from server-seed.json and
 * kept in memory, and the sixteen actions of utils/Constans. Each action returns the "response"
 * part of the reply: status "01" with the result the app's managers read, or "02" with a message.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class SchoolData {
    /** A refusal, answered with status "02" and this message. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private final JsonObject seed;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<SchoolServer.Lesson> lessons = new ArrayList<>();
    private int nextInClassId = 1;

    SchoolData(JsonObject seed) {
        this.seed = seed;
    }

    synchronized JsonObject handle(String action, JsonObject p, String token, boolean post) {
        JsonObject user = null;
        if (post && !action.equals("userInfo/userLogin")) {
            user = token == null ? null : tokens.get(token);
            if (user == null) {
                throw new Refused("登录已失效，请重新登录");
            }
        }
        switch (action) {
            case "userInfo/userLogin":
                return userLogin(p);
            case "userInfo/updUserPwd":
                return updUserPwd(user, p);
            case "userInfo/getCourseTypeInfo":
                return getCourseTypeInfo(p);
            case "studentsInfo/getSchoolGradeList":
                school(num(p, "schoolId"));
                return ok(list(rows("grades", "schoolId", num(p, "schoolId"))));
            case "studentsInfo/getGradeList":
                return getGradeList(p);
            case "studentsInfo/getStudentList":
                return getStudentList(p);
            case "deviceInfo/getGroupList":
                school(num(p, "schoolId"));
                return ok(list(rows("groups", "schoolId", num(p, "schoolId"))));
            case "deviceInfo/getGroupDetail":
                return getGroupDetail(p);
            case "courseInfo/addCourseStartInfo":
                return addCourseStartInfo(p);
            case "courseInfo/addRealTimeHeartInfo":
                lesson(p).records.add(p);
                return ok(new JsonObject());
            case "courseInfo/addCourseEnd":
                lesson(p).end = p;
                return ok(new JsonObject());
            case "teacherInfo/getTeacherCourseInfo":
                return getTeacherCourseInfo(p);
            case "teacherInfo/getTeacherNewCourse":
                return getTeacherNewCourse(p);
            case "courseInfo/getOverCourseClassInfo":
                SchoolServer.Lesson lesson = lesson(p);
                if (num(p, "classId") != 0 && num(p, "classId") != num(lesson.start, "classId")) {
                    throw new Refused("班级不存在");
                }
                return ok(list(singletonList(Reports.classReport(this, lesson))));
            case "courseInfo/findOverCourseStudentInfo":
                return ok(list(singletonList(Reports.studentReport(this, lesson(p), student(p)))));
            case "courseInfo/getStudentRawInformation":
                return ok(list(Reports.studentSeries(lesson(p), num(student(p), "studentId"))));
            default:
                throw new Refused("未知的接口：" + action);
        }
    }

    private JsonObject userLogin(JsonObject p) {
        for (JsonObject user : rows("users", null, 0)) {
            if (str(user, "operName").equals(str(p, "operName")) && str(user, "password").equals(str(p, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                JsonObject data = copy(user, "operName", "password");
                data.addProperty("schoolName", str(school(num(user, "schoolId")), "schoolName"));
                data.addProperty("token", token);
                return ok(list(singletonList(data)));
            }
        }
        throw new Refused("账号或密码错误");
    }

    private JsonObject updUserPwd(JsonObject user, JsonObject p) {
        if (num(p, "operId") != num(user, "operId")) {
            throw new Refused("用户不存在");
        }
        if (!str(user, "password").equals(str(p, "oldPassword"))) {
            throw new Refused("原密码错误");
        }
        user.addProperty("password", str(p, "newPassword"));
        return reply("01", "密码修改成功", new JsonObject());
    }

    private JsonObject getCourseTypeInfo(JsonObject p) {
        int type = num(p, "type");
        if (type != 1 && type != 2) {
            throw new Refused("课程类型参数错误");
        }
        return ok(list(rows(type == 1 ? "courseTypes" : "courseNames", null, 0)));
    }

    private JsonObject getGradeList(JsonObject p) {
        JsonObject grade = grade(num(p, "schoolId"), num(p, "gradeId"));
        List<JsonObject> classes = new ArrayList<>();
        for (JsonObject c : rows("classes", "gradeId", num(grade, "gradeId"))) {
            classes.add(classRow(c));
        }
        return ok(list(classes));
    }

    private JsonObject getStudentList(JsonObject p) {
        JsonObject grade = grade(num(p, "schoolId"), num(p, "gradeId"));
        JsonObject c = row("classes", "classId", num(p, "classId"), "班级");
        if (num(c, "gradeId") != num(grade, "gradeId")) {
            throw new Refused("班级不存在");
        }
        return ok(list(rows("students", "classId", num(c, "classId"))));
    }

    private JsonObject getGroupDetail(JsonObject p) {
        JsonObject group = row("groups", "groupId", num(p, "groupId"), "设备小组");
        if (num(group, "schoolId") != num(school(num(p, "schoolId")), "schoolId")) {
            throw new Refused("设备小组不存在");
        }
        List<JsonObject> watches = rows("watches", "groupId", num(group, "groupId"));
        watches.sort((a, b) -> num(a, "sortId") - num(b, "sortId"));
        JsonObject result = new JsonObject();
        result.add("watchData", dataOf(watches));
        return ok(result);
    }

    private JsonObject addCourseStartInfo(JsonObject p) {
        school(num(p, "schoolId"));
        classRow(row("classes", "classId", num(p, "classId"), "班级"));
        row("groups", "groupId", num(p, "groupId"), "设备小组");
        SchoolServer.Lesson lesson = new SchoolServer.Lesson(nextInClassId++, p);
        lessons.add(lesson);
        JsonObject data = new JsonObject();
        data.addProperty("inClassId", lesson.inClassId);
        return ok(list(singletonList(data)));
    }

    /** The recorded lessons filtered by school, teacher, grade, course (the key of a course name) and date; "" or 0 is any. */
    private JsonObject getTeacherCourseInfo(JsonObject p) {
        school(num(p, "schoolId"));
        String courseName = null;
        if (num(p, "inClassId") != 0) {
            courseName = str(row("courseNames", "typeKey", num(p, "inClassId"), "课程"), "typeName");
        }
        List<JsonObject> result = new ArrayList<>();
        for (int i = lessons.size() - 1; i >= 0; i--) {
            JsonObject start = lessons.get(i).start;
            JsonObject c = classRow(row("classes", "classId", num(start, "classId"), "班级"));
            if (num(start, "schoolId") == num(p, "schoolId")
                    && (num(p, "teacherId") == 0 || num(start, "teacherId") == num(p, "teacherId"))
                    && (num(p, "gradeId") == 0 || num(c, "gradeId") == num(p, "gradeId"))
                    && (courseName == null || courseName.equals(str(start, "courseName")))
                    && str(start, "startDate").startsWith(str(p, "courseDate"))) {
                JsonObject item = new JsonObject();
                item.addProperty("inClassId", lessons.get(i).inClassId);
                item.addProperty("inClassName", str(start, "courseName"));
                item.addProperty("classId", num(c, "classId"));
                item.addProperty("className", str(c, "name"));
                item.addProperty("gradeId", num(c, "gradeId"));
                item.addProperty("gradeName", str(c, "gradeName"));
                item.addProperty("createDate", str(start, "startDate"));
                result.add(item);
            }
        }
        return ok(list(result));
    }

    /** The teacher's lessons in the school, newest first. */
    private JsonObject getTeacherNewCourse(JsonObject p) {
        school(num(p, "schoolId"));
        List<JsonObject> result = new ArrayList<>();
        for (int i = lessons.size() - 1; i >= 0; i--) {
            JsonObject start = lessons.get(i).start;
            if (num(start, "schoolId") == num(p, "schoolId") && num(start, "teacherId") == num(p, "teacherId")) {
                JsonObject item = new JsonObject();
                item.addProperty("inClassId", lessons.get(i).inClassId);
                item.addProperty("inClassName", str(start, "courseName"));
                result.add(item);
            }
        }
        return ok(list(result));
    }

    // ------------------------------ lookups ------------------------------

    JsonObject school(int schoolId) {
        return row("schools", "schoolId", schoolId, "学校");
    }

    private JsonObject grade(int schoolId, int gradeId) {
        JsonObject grade = row("grades", "gradeId", gradeId, "年级");
        if (num(grade, "schoolId") != num(school(schoolId), "schoolId")) {
            throw new Refused("年级不存在");
        }
        return grade;
    }

    /** A class row as the app reads it: its grade's id and name and its number of students added. */
    JsonObject classRow(JsonObject c) {
        JsonObject item = c.deepCopy();
        item.addProperty("gradeName", str(row("grades", "gradeId", num(c, "gradeId"), "年级"), "name"));
        item.addProperty("studentNumb", rows("students", "classId", num(c, "classId")).size());
        return item;
    }

    /** The lesson of the request's inClassId, in the request's school (0 meaning any). */
    private SchoolServer.Lesson lesson(JsonObject p) {
        for (SchoolServer.Lesson lesson : lessons) {
            int schoolId = num(p, "schoolId");
            if (lesson.inClassId == num(p, "inClassId") && (schoolId == 0 || schoolId == num(lesson.start, "schoolId"))) {
                return lesson;
            }
        }
        throw new Refused("课程不存在");
    }

    /** The seeded student of the request's studentId, or else of its studentNo. */
    private JsonObject student(JsonObject p) {
        for (JsonObject s : rows("students", null, 0)) {
            if (num(p, "studentId") != 0 ? num(s, "studentId") == num(p, "studentId") : str(s, "studentNo").equals(str(p, "studentNo"))) {
                return s;
            }
        }
        throw new Refused("学生不存在");
    }

    /** The rows of a seed table whose key equals id (all rows for a null key). */
    List<JsonObject> rows(String table, String key, int id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(table)) {
            if (key == null || num(e.getAsJsonObject(), key) == id) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    JsonObject row(String table, String key, int id, String what) {
        List<JsonObject> rows = rows(table, key, id);
        if (id == 0 || rows.isEmpty()) {
            throw new Refused(what + "不存在");
        }
        return rows.get(0);
    }

    synchronized List<SchoolServer.Lesson> lessonsCopy() {
        List<SchoolServer.Lesson> copies = new ArrayList<>();
        for (SchoolServer.Lesson lesson : lessons) {
            SchoolServer.Lesson copy = new SchoolServer.Lesson(lesson.inClassId, lesson.start.deepCopy());
            for (JsonObject record : lesson.records) {
                copy.records.add(record.deepCopy());
            }
            copy.end = lesson.end == null ? null : lesson.end.deepCopy();
            copies.add(copy);
        }
        return copies;
    }

    synchronized String passwordOf(String account) {
        for (JsonObject user : rows("users", null, 0)) {
            if (str(user, "operName").equals(account)) {
                return str(user, "password");
            }
        }
        return null;
    }

    // ------------------------------ JSON helpers ------------------------------

    static JsonObject reply(String status, String message, JsonObject result) {
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("message", message);
        if (result != null) {
            response.add("result", result);
        }
        return response;
    }

    private static JsonObject ok(JsonObject result) {
        return reply("01", "成功", result);
    }

    /** {"mainData":{"data":[...]}} */
    private static JsonObject list(List<JsonObject> rows) {
        JsonObject result = new JsonObject();
        result.add("mainData", dataOf(rows));
        return result;
    }

    private static JsonObject dataOf(List<JsonObject> rows) {
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            data.add(row);
        }
        JsonObject holder = new JsonObject();
        holder.add("data", data);
        return holder;
    }

    private static List<JsonObject> singletonList(JsonObject o) {
        List<JsonObject> list = new ArrayList<>();
        list.add(o);
        return list;
    }

    private static JsonObject copy(JsonObject o, String... drop) {
        JsonObject copy = o.deepCopy();
        for (String key : drop) {
            copy.remove(key);
        }
        return copy;
    }

    /** A number field (or numeric text) as an int; 0 when missing, empty or not a number. */
    static int num(JsonObject o, String key) {
        return Math.round(flt(o, key));
    }

    static float flt(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsFloat();
        } catch (RuntimeException notANumber) {
            return 0;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}

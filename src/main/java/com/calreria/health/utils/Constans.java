/*
 * Holds the app's shared constants as static fields of a final class. They cover a preferences
 * name, a database folder on external storage, a default server address and name, and setting key
 * names. Also here are broadcast action names, relative request paths, header values, login data
 * keys, result codes, user types, band labels, course and gender codes, and the privacy agreement
 * text. No field holds state, and every value except DATABASE_PATH is a compile-time constant.
 */
package com.calreria.health.utils;

import android.os.Environment;

public final class Constans {

    public static final String APP_SETTINGS = "HealthSettings";

    /**
     * Computed once when the class is first initialized, by appending "/database" to the absolute
     * external storage path. It has no trailing slash, so code joining a file name to it must add
     * its own separator.
     */
    public static final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/database";

    /**
     * Ends with a slash so that the relative request paths below, which have no leading slash, can
     * follow it directly to form a full address.
     */
    public static final String SERVER_URL = "https://test.fitband.example/fitband/padService/";
    public static final String IP_ADDRESS = "test.fitband.example";
    public static final String PORT = "";
    public static final String SERVER_NAME = "测试环境";

    /**
     * These key names line up one to one with IP_ADDRESS, PORT and SERVER_NAME above;
     * KEY_AGREEMENT has no matching value among these constants.
     */
    public static final String KEY_IP_ADDRESS = "ipAddress";
    public static final String KEY_PORT = "port";
    public static final String KEY_SERVER_NAME = "serverName";
    public static final String KEY_AGREEMENT = "agreement";

    //-----------------------------Action--------------------------------
    public static final String ACTION_START_SYNC_DATA = "com.calreria.start.sync_data";
    /**
     * Broadcast actions are matched by their exact text, so a sender and its receivers should both
     * use these constants rather than retyped strings.
     */
    public static final String ACTION_STOP_SYNC_DATA = "com.calreria.stop.sync";
    public static final String ACTION_START_SYNC_WATCH_STATUS = "com.calreria.start.sync_watch_status";
    public static final String ACTION_STOP_SYNC_WATCH_STATUS = "com.calreria.stop.sync_watch_status";
    public static final String ACTION_REFRESH_BASE_INFO = "com.calreria.refresh.base_info";
    public static final String ACTION_START_SYS_SERVICE = "com.calreria.start_sys_service";

    /**
     * Each path has the form "module/operation", for example "userInfo/userLogin". Placed after
     * SERVER_URL, it gives the full address for that operation.
     */
    public static final String ACTION_LOGIN = "userInfo/userLogin"; // 登录
    public static final String ACTION_GET_COURSE_TYPE_INFO = "userInfo/getCourseTypeInfo"; // 获取课程类型信息
    public static final String ACTION_UPD_USER_PWD = "userInfo/updUserPwd"; // 修改密码
    public static final String ACTION_GET_TEACHER_COURSEINFO = "teacherInfo/getTeacherCourseInfo"; // 获取老师的课程信息
    public static final String ACTION_GET_STUDENT_LIST = "studentsInfo/getStudentList"; // 获取学生信息
    public static final String ACTION_GET_OVER_COURSE_CLASS_INFO = "courseInfo/getOverCourseClassInfo"; // 获取结课班级信息(结课报告)
    public static final String ACTION_FIND_OVER_COURSE_STUDENT_INFO = "courseInfo/findOverCourseStudentInfo"; // 获取结课学生信息(结课报告)
    public static final String ACTION_ADD_COURSE_START_INFO = "courseInfo/addCourseStartInfo"; // 课程开始
    public static final String ACTION_ADD_COURSE_END = "courseInfo/addCourseEnd"; // 课程结束
    public static final String ACTION_ADD_REALTIME_HEART_INFO = "courseInfo/addRealTimeHeartInfo"; // 更新实时心率
    public static final String ACTION_GET_GRADE_LIST = "studentsInfo/getGradeList"; // 年级班级二级列表
    public static final String ACTION_GET_SCHOOL_GRADE_LIST = "studentsInfo/getSchoolGradeList"; // 获取要查看的学校年级列表
    public static final String ACTION_GET_GROUP_LIST = "deviceInfo/getGroupList"; // 小组列表
    public static final String ACTION_GET_GROUP_DETAIL = "deviceInfo/getGroupDetail"; // 小组详情
    public static final String ACTION_GET_STUDENT_RAW_INFORMATION = "courseInfo/getStudentRawInformation"; // 查看单个学生的历史数据
    public static final String ACTION_GET_TEACHER_NEW_COURSE = "teacherInfo/getTeacherNewCourse";//获取老师新课程排期

    public static final String WECHAT_APP_KEY = "YOUR_WECHAT_APP_ID";

    /**
     * 平台类型
     */
    public static final String HEADER_PLATFORM = "01";
    /**
     * 版本号
     */
    public static final String HEADER_VERSION = "1.0";
    /**
     * 设备类型
     */
    public static final String HEADER_DEVICE = "1";
    /**
     * clientID
     */
    public static final String HEADER_CLIENT_ID = "1";

    /**
     * 12 * 1000 evaluates to 12000, which is twelve seconds when read as milliseconds.
     */
    public static final int TIME_OUT_INTERVAL = 12 * 1000;

    /**
     * These are key names, not values, and each spelling must match exactly, or a different entry
     * is read or written.
     */
    public static final String LOGIN_DATA_OPERID = "operId"; // 操作者ID
    public static final String LOGIN_DATA_TEACHER_ID = "teacherId"; // 老师ID
    public static final String LOGIN_DATA_TOKEN = "token"; // token值
    public static final String LOGIN_DATA_SCHOOL_ID = "schoolId"; // 学校ID
    public static final String LOGIN_DATA_SCHOOL_NAME = "schoolName"; // 学校名称
    public static final String LOGIN_DATA_TEACHER_NAME = "teacherName"; // 老师名称
    public static final String LOGIN_DATA_TEACHER_TYPE = "teacherType"; // 老师分类
    public static final String LOGIN_DATA_TEACHER_TYPE_NAME = "teacherTypeName"; // 老师分类名称
    public static final String LOGIN_DATA_TYPE = "type"; // 用户类型，见 USER_TYPE_*

    /**
     * The result codes are two-character strings and must be compared as strings: "01" is success,
     * "02" is failure, and a value such as "1" matches neither.
     */
    public static final String RETURN_SUCCESS = "01";
    public static final String RETURN_FAIL = "02";
    // core
    public static final String START_SYNC_DATA = "StartSyncData";
    public static final String STOP_SYNC_DATA = "StopSyncData";
    public static final String START_SYNC_WATCH_STATUS = "StartSyncWatchStatus";
    public static final String STOP_SYNC_WATCH_STATUS = "StopSyncWatchStatus";
    public static final String REFRESH_DATA = "refresh_data_info";
    /**
     * The user types are numbered 1 to 4 with no zero, so an int left at its default of 0 matches
     * none of them.
     */
    public static final int USER_TYPE_SUPER_ADMIN = 1;
    public static final int USER_TYPE_SCHOOL_ADMIN = 2;
    public static final int USER_TYPE_TEACHER = 3;
    public static final int USER_TYPE_QUDAO = 4;

    /**
     * The band labels run from highest (key1, "90-100%") to lowest (key5, "0-60%"). Neighbouring
     * bands share a boundary in their text, so the labels alone do not say which band owns 60, 70,
     * 80 or 90.
     */
    public static final String key1 = "90-100%";
    public static final String key2 = "80-90%";
    public static final String key3 = "70-80%";
    public static final String key4 = "60-70%";
    public static final String key5 = "0-60%";

    public static final String FIELD_classHeartRate = "classHeartRate"; // 课堂平均心率
    public static final String FIELD_movementDensity = "movementDensity"; // 运动密度
    public static final String FIELD_practiceDensity = "practiceDensity"; // 练习密度
    public static final int COURSE_TYPE = 1; // 课程类型
    public static final int COURSE_NAME = 2; // 课程名称
    /**
     * Gender codes start at 0, unlike the user types above, which start at 1.
     */
    public static final int GENDER_BOY = 0; // 男
    public static final int GENDER_GIRL = 1; // 女
    /**
     * A single constant joined from literals at compile time; its paragraphs are separated by
     * "\n\n", so a text view showing it keeps the blank lines.
     */
    public static final String AGREEMENT_CONTENT = "以下隐私协议是本游戏对用户隐私保护的许诺，请您务必仔细阅读本协议，以了解我们关于管理您个人信息的情况。本隐私协议的全部条款属于本软件用户服务协议的重要部份之一。\n" +
            "\n" +
            "为了给您提供更准确、更有针对性的服务，本软件可能会以如下方式，使用您提交的个人信息。但本软件会以高度的勤勉义务对待这些信息，在未征得您许可的情况下，不会将这些信息对外公开或向第三方提供。\n" +
            "\n" +
            "一、保有您提供的信息\n" +
            "\n" +
            "本软件会在您自愿选择服务或提供信息的情况下收集您的个人信息，并将这些信息进行整合，以便向您提供更好的用户服务。请您在注册时及时、详尽及准确的提供个人资料，并不断更新注册资料，符合及时、详尽准确的要求。所有原始键入的资料将引用为注册资料。如果因注册信息不真实而引起的问题，由您自行承担相应的后果。请您不要将您的帐号、密码转让或出借予他人使用。如您发现您的帐号遭他人非法使用，应立即通知本软件。因黑客行为或用户的保管疏忽导致帐号、密码遭他人非法使用，本软件不承担责任。\n" +
            "\n" +
            "二、保有您的使用记录\n" +
            "\n" +
            "当您使用本软件的服务时，服务器会自动记录一些信息，包括手机型号、IP地址等。\n" +
            "\n" +
            "在如下情况下，本软件会遵照您的意愿或法律的规定披露您的个人信息，由此引发的问题将由您个人承担：\n" +
            "\n" +
            "（1）事先获得您的授权； \n" +
            "\n" +
            "（2）只有透露你的个人资料，才能提供你所要求的产品和服务； \n" +
            "\n" +
            "（3）根据有关的法律法规要求； \n" +
            "\n" +
            "（4）按照相关政府主管部门的要求；\n" +
            "\n" +
            "（5）为维护本软件的合法权益。 \n" +
            "\n" +
            "（6）您同意让第三方共享资料。 \n" +
            "\n" +
            "（7）我们发现您违反了本软件的服务条款或使用规定。\n" +
            "\n" +
            "（8）我们需要向代表我们提供产品或服务的公司提供资料（除非我们另行通知你，否则这些公司无权使用你的身份识别资料）。\n" +
            "\n" +
            "作者：示例作者\n" +
            "链接：https://articles.example/p/privacy-policy\n" +
            "来源：简书\n" +
            "著作权归作者所有。商业转载请联系作者获得授权，非商业转载请注明出处。";
}

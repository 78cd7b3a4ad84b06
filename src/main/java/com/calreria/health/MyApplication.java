/*
 * Application subclass that sets up xUtils and the FastBle BleManager, creates the database
 * folder, and starts SysService by broadcasting an action to its own receiver, but only when fine
 * location permission is already granted. Beyond startup it is a process-wide store of lesson
 * state: class, group and school ids, part counters and indexes, and maps of per-student heart
 * rate, step, exercise time and strength data. Other code reads and writes all of this through
 * plain getters and setters, and the getters hand back the live collections. initRawDataList
 * empties those caches through clearCache, then gives every student who has a watch an empty
 * rawDataList entry.
 */
package com.calreria.health;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.clj.fastble.BleManager;
import com.calreria.health.dao.StudentInfoDao;
import com.calreria.health.dao.entity.ClassInfo;
import com.calreria.health.dao.entity.StudentInfo;
import com.calreria.health.entity.ClassHeartInfo;
import com.calreria.health.entity.GroupInfo;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.utils.Constans;
import com.calreria.health.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.xutils.x;

/**
 * Description: application
 */
public class MyApplication extends Application {

    /**
     * Log tag used by the permission messages in onCreate.
     */
    private static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Set to the application itself in onCreate and passed to StudentInfoDao when
     * getHasWatchStudentList loads students.
     */
    private Context context;

    private BluetoothManager mBluetoothManager; // 蓝牙管理器
    private BluetoothAdapter mBluetoothAdapter; // 蓝牙适配器
    private boolean syncDataFlag; //同步数据标志 true 正在同步数据
    private boolean syncWatchStatus; //同步手环状态 true 手环更新数据 false 手环更新完成

    private long mStartLessonTime = 0;

    private boolean mIsDebug = false;

    /**
     * 当前课程进行到的part index
     */
    private int currentPartIndex = 1;


    private int inClassId;

    private int currentSchoolId;

    private int currentCalTimes;

    private List<Integer> mDevicesIds;

    private Timer mTimer;

    private int classTimes;

    /**
     * Starts as a non-null empty instance, so getCurrentClassHeartInfo returns an object even
     * before any setter call.
     */
    private ClassHeartInfo currentClassHeartInfo = new ClassHeartInfo();

    private Date beginClassDate;

    /**
     * Created non-null; clearCache empties it in place, so callers holding the reference from
     * getClassHeartRateList see it emptied too.
     */
    private List<ClassHeartInfo> classHeartRateList = new ArrayList<>();

    private GroupInfo currentGroupInfo;

    private ClassInfo currentClassInfo;

    /**
     * 没个学生实时心率关联学生id
     */
    private Map<String, Object> studentHeartRateInfoCache = new HashMap<>();

    /**
     * 每个小组的当前课程强度占比缓存
     */
    private Map<String, Integer> strengthClassCache = new HashMap<>();

    /**
     * Values are typed Object, so callers cast on read; clearCache empties it with the other
     * lesson maps.
     */
    private Map<String, Object> strengthStudentCache = new HashMap<>();

    /**
     * part0Times through part5Times are plain counters; nothing in this class changes them beyond
     * their setters.
     */
    private int part0Times;

    private int part1Times;

    private int part2Times;

    private int part3Times;

    private int part4Times;

    private int part5Times;

    /**
     * 存储的心率数据索引
     */
    private int currentDataSecondIndex;

    /**
     * 同步作业数据索引
     */
    private int syncDataSecondIndex;

    private int timingTime;

    /**
     * 是否已经拥有watchid的学生
     */
    private List<StudentInfo> hasWatchStudentList = new ArrayList<>();

    /**
     * 获取每个学生一堂课的所有信息(key:studentId value:常规心率列表)
     */
    private Map<String, Object> rawDataList = new HashMap<>();

    /**
     * 获取每个学生某一刻的信息(key:studentId_part_time, value:一个心率信息)
     */
    private Map<String, Object> rawDataInfoDict = new HashMap<>();

    // 已打卡学生步数存放k (k：v ：studentId  stepCount)
    private Map<String, Object> stepnumbList = new HashMap<>();
    // 上次学生步数缓存 (k：v ：studentId  lastStepCount)
    private Map<String, Object> lastStepCache = new HashMap<>();


    // 已打卡学生练习时长存放 (k：v ：studentId  exerciseTime )
    private Map<String, Object> exerciseTimeList = new HashMap<>();

    // 上次学生练习时长缓存 (k：v ：studentId  lastExerciseTime)
    private Map<String, Object> lastExerciseTimeCache = new HashMap<>();

    /**
     * 离线时长
     */
    private static final int OFFLINE_TIME = 10;

    @Override
    public void onCreate() {
        // super.onCreate runs first; everything below assumes the base Application is set up.
        super.onCreate();
        // Assigned before the DAO can be created, since getHasWatchStudentList builds
        // StudentInfoDao from this context.
        this.context = this;
        //初始化XUtils
        x.Ext.init(this);
        //初始化蓝牙框架
        BleManager.getInstance().init(this);

        //创建文件夹
        CommonUtil.createFolder(Constans.DATABASE_PATH);

        // The receiver must be registered before the broadcast below is sent, or that broadcast
        // would reach no receiver and the service would not start.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calreria.start_sys_service");
        registerReceiver(receiver, filter);

        // Without the permission nothing in this method starts the service; it starts later only
        // if the same action is broadcast or startSysService is called.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LogUtils.e(TAG, "ACTION_START_SYS_SERVICE");
            // sendBroadcast is asynchronous, so startSysService runs afterwards on the main
            // thread, not inside this call.
            sendBroadcast(new Intent("com.calreria.start_sys_service"));
        } else {
            LogUtils.e(TAG, "NOT ACTION_START_SYS_SERVICE");
        }
    }

    /**
     * Field initialisers run during construction, so this receiver already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this one action, so the check matches every intent
            // delivered through that registration.
            if (intent.getAction().equals("com.calreria.start_sys_service")) { //启动service
                startSysService();
            }
        }
    };

    /**
     * Public so other code can start SysService directly; calling startService on a service that
     * is already running delivers another start command to it, not a second instance.
     */
    public void startSysService() {
        startService(new Intent(this, SysService.class));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Nulling the field makes a second onTerminate skip the unregister, which would otherwise
        // throw IllegalArgumentException for a receiver that is no longer registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    // ---------------------------------------

    public boolean isDebug() {
        return mIsDebug;
    }

    public void setDebug(boolean debug) {
        mIsDebug = debug;
    }

    public ClassInfo getCurrentClassInfo() {
        return currentClassInfo;
    }

    public void setCurrentClassInfo(ClassInfo currentClassInfo) {
        this.currentClassInfo = currentClassInfo;
    }

    public GroupInfo getCurrentGroupInfo() {
        return currentGroupInfo;
    }

    public void setCurrentGroupInfo(GroupInfo currentGroupInfo) {
        this.currentGroupInfo = currentGroupInfo;
    }

    public int getPart0Times() {
        return part0Times;
    }

    public void setPart0Times(int part0Times) {
        this.part0Times = part0Times;
    }

    public int getPart1Times() {
        return part1Times;
    }

    public void setPart1Times(int part1Times) {
        this.part1Times = part1Times;
    }

    public int getPart2Times() {
        return part2Times;
    }

    public void setPart2Times(int part2Times) {
        this.part2Times = part2Times;
    }

    public int getPart3Times() {
        return part3Times;
    }

    public void setPart3Times(int part3Times) {
        this.part3Times = part3Times;
    }

    public int getPart4Times() {
        return part4Times;
    }

    public void setPart4Times(int part4Times) {
        this.part4Times = part4Times;
    }

    public int getPart5Times() {
        return part5Times;
    }

    public void setPart5Times(int part5Times) {
        this.part5Times = part5Times;
    }

    public int getInClassId() {
        return inClassId;
    }

    public void setInClassId(int inClassId) {
        this.inClassId = inClassId;
    }

    public int getCurrentPartIndex() {
        return currentPartIndex;
    }

    public void setCurrentPartIndex(int currentPartIndex) {
        this.currentPartIndex = currentPartIndex;
    }

    public int getCurrentSchoolId() {
        return currentSchoolId;
    }

    public void setCurrentSchoolId(int currentSchoolId) {
        this.currentSchoolId = currentSchoolId;
    }

    public int getCurrentCalTimes() {
        return currentCalTimes;
    }

    public void setCurrentCalTimes(int currentCalTimes) {
        this.currentCalTimes = currentCalTimes;
    }

    public List<ClassHeartInfo> getClassHeartRateList() {
        // Returns the live list, not a copy, so changes made by callers land directly in the
        // application state.
        return classHeartRateList;
    }

    /**
     * Accepts null; clearCache then skips this field instead of throwing.
     */
    public void setClassHeartRateList(List<ClassHeartInfo> classHeartRateList) {
        this.classHeartRateList = classHeartRateList;
    }

    public Map<String, Object> getStudentHeartRateInfoCache() {
        return studentHeartRateInfoCache;
    }

    public void setStudentHeartRateInfoCache(Map<String, Object> studentHeartRateInfoCache) {
        this.studentHeartRateInfoCache = studentHeartRateInfoCache;
    }

    public Map<String, Integer> getStrengthClassCache() {
        return strengthClassCache;
    }

    public void setStrengthClassCache(Map<String, Integer> strengthClassCache) {
        this.strengthClassCache = strengthClassCache;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    /**
     * Declared after its accessors but still an ordinary field that defaults to 0.
     */
    private int studentCount;

    public int getTimingTime() {
        return timingTime;
    }

    public void setTimingTime(int timingTime) {
        this.timingTime = timingTime;
    }

    public int getClassTimes() {
        return classTimes;
    }

    public void setClassTimes(int classTimes) {
        this.classTimes = classTimes;
    }

    public boolean isSyncDataFlag() {
        return syncDataFlag;
    }

    public void setSyncDataFlag(boolean syncDataFlag) {
        this.syncDataFlag = syncDataFlag;
    }

    public boolean isSyncWatchStatus() {
        return syncWatchStatus;
    }

    public void setSyncWatchStatus(boolean syncWatchStatus) {
        this.syncWatchStatus = syncWatchStatus;
    }

    public ClassHeartInfo getCurrentClassHeartInfo() {
        return currentClassHeartInfo;
    }

    public void setCurrentClassHeartInfo(ClassHeartInfo currentClassHeartInfo) {
        this.currentClassHeartInfo = currentClassHeartInfo;
    }

    public Map<String, Object> getStepnumbList() {
        return stepnumbList;
    }

    public void setStepnumbList(Map<String, Object> stepnumbList) {
        this.stepnumbList = stepnumbList;
    }

    public Map<String, Object> getExerciseTimeList() {
        return exerciseTimeList;
    }

    public void setExerciseTimeList(Map<String, Object> exerciseTimeList) {
        this.exerciseTimeList = exerciseTimeList;
    }

    public Map<String, Object> getLastExerciseTimeCache() {
        return lastExerciseTimeCache;
    }

    public void setLastExerciseTimeCache(Map<String, Object> lastExerciseTimeCache) {
        this.lastExerciseTimeCache = lastExerciseTimeCache;
    }

    public Map<String, Object> getStrengthStudentCache() {
        return strengthStudentCache;
    }

    public void setStrengthStudentCache(Map<String, Object> strengthStudentCache) {
        this.strengthStudentCache = strengthStudentCache;
    }

    public Map<String, Object> getLastStepCache() {
        return lastStepCache;
    }

    public void setLastStepCache(Map<String, Object> lastStepCache) {
        this.lastStepCache = lastStepCache;
    }

    public Map<String, Object> getRawDataList() {
        return rawDataList;
    }

    public void setRawDataList(Map<String, Object> rawDataList) {
        this.rawDataList = rawDataList;
    }

    public Map<String, Object> getRawDataInfoDict() {
        return rawDataInfoDict;
    }

    public void setRawDataInfoDict(Map<String, Object> rawDataInfoDict) {
        this.rawDataInfoDict = rawDataInfoDict;
    }

    public int getCurrentDataSecondIndex() {
        return currentDataSecondIndex;
    }

    public void setCurrentDataSecondIndex(int currentDataSecondIndex) {
        this.currentDataSecondIndex = currentDataSecondIndex;
    }

    public List<StudentInfo> getHasWatchStudentList() {
        // Loads lazily and reloads only when the list is null or empty. Once loaded, a list of 30
        // students is returned unchanged on every later call, so changes in the database do not
        // show up until the list is emptied. An empty query result causes a new query on every
        // call.
        if (hasWatchStudentList == null || hasWatchStudentList.size() == 0) {
            // Built from the stored context, so this depends on onCreate having run.
            StudentInfoDao dao = new StudentInfoDao(context);
            hasWatchStudentList = dao.getHasWatchStudentList();
        }
        return hasWatchStudentList;
    }

    public int getSyncDataSecondIndex() {
        return syncDataSecondIndex;
    }

    public void setSyncDataSecondIndex(int syncDataSecondIndex) {
        this.syncDataSecondIndex = syncDataSecondIndex;
    }

    public Date getBeginClassDate() {
        return beginClassDate;
    }

    public void setBeginClassDate(Date beginClassDate) {
        this.beginClassDate = beginClassDate;
    }


    // ----------------------------------------=========================

    public void initRawDataList() {
        // Clears the previous lesson's caches first so that no stale student keys survive;
        // rawDataInfoDict and hasWatchStudentList are not touched by clearCache.
        clearCache();
        // The loop condition and body call the getter on every pass; after the first load they
        // return the same cached list, unless it was empty, in which case each call queries again.
        for (int i = 0; i < getHasWatchStudentList().size(); i++) {
            StudentInfo studentInfo = getHasWatchStudentList().get(i);
            // Each student gets a separate new list, so appends for one student never show up
            // under another.
            List<Object> makeUpList = new ArrayList<>();
            // Keys are the id as a string, e.g. student id 12 becomes "12"; lookups with an
            // Integer key would miss.
            String studentId = "" + studentInfo.getStudentId();
            // A duplicate student id overwrites the earlier entry, leaving a single empty list for
            // that key.
            rawDataList.put(studentId, makeUpList);
        }
    }

    public void clearCache() {
        // Each null check guards against a setter having stored null; maps are emptied in place
        // instead of replaced, so references handed out earlier stay valid and see the empty
        // state.
        if (rawDataList != null) {
            rawDataList.clear();
        }
        if (classHeartRateList != null) {
            classHeartRateList.clear();
        }
        if (stepnumbList != null) {
            stepnumbList.clear();
        }
        if (exerciseTimeList != null) {
            exerciseTimeList.clear();
        }
        if (lastStepCache != null) {
            lastStepCache.clear();
        }
        if (lastExerciseTimeCache != null) {
            lastExerciseTimeCache.clear();
        }
        if (studentHeartRateInfoCache != null) {
            studentHeartRateInfoCache.clear();
        }
        if (strengthClassCache != null) {
            strengthClassCache.clear();
        }
        // Strength caches are cleared together with the heart rate cache, so after clearCache no
        // per-student or per-group value from the last lesson remains in these maps.
        if (strengthStudentCache != null) {
            strengthStudentCache.clear();
        }
    }

}

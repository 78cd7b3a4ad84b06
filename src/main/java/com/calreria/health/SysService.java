/*
 * Runs as an Android service that scans continuously for BLE wristbands whose names contain
 * "SFL2.5-" and maps each one to a student through StudentInfoDao. It keeps the latest
 * advertisement per student in MyApplication's raw-data map. Broadcast actions switch two modes
 * held as flags on MyApplication: watch-status sync marks matched students online, and data sync
 * starts two one-second timers. On each save tick the latest packets become per-student heart
 * records appended to per-student lists, and the entries at the current second index are averaged
 * into one class record. MyApplication holds all shared state (second counters, class start time,
 * lesson part lengths), so the receiver resets it before scheduling the timers.
 */
package com.calreria.health;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.calreria.health.dao.StudentHeartInfoDao;
import com.calreria.health.dao.StudentInfoDao;
import com.calreria.health.dao.entity.StudentHeartInfo;
import com.calreria.health.dao.entity.StudentInfo;
import com.calreria.health.entity.ClassHeartInfo;
import com.calreria.health.entity.RawDataInfo;
import com.calreria.health.manager.CourseInfoManager;
import com.calreria.health.task.UploadDataTask;
import com.calreria.health.utils.DateUtils;
import com.calreria.health.utils.HeartRateUtils;
import com.calreria.health.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Binding is refused, so all work starts in onCreate and stops in onDestroy.
 */
public class SysService extends Service {
    private static final String TAG = SysService.class.getSimpleName();
    private Context context;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    /**
     * Each timer is recreated on every start because a cancelled java.util.Timer cannot schedule
     * again.
     */
    private Timer mUploadTimer;
    private Timer mSaveTimer;
    private MyApplication myApplication = null;
    private StudentHeartInfoDao studentHeartInfoDao = null;
    private StudentInfoDao studentInfoDao = null;
    /**
     * Task references are kept so stopSyncDataTask can cancel the tasks as well as their timers.
     */
    private UploadDataTask uploadDataTask;
    private SaveDataTask saveDataTask;

    private CourseInfoManager courseInfoManager;

    /**
     * Returns null, so binding is refused; control comes through the broadcast actions registered
     * in onCreate.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        myApplication = (MyApplication) getApplication();
        LogUtils.d(TAG, "SysService====onCreate===");

        // FastBle scan rules are set with a zero timeout, while the scanning below goes through
        // the platform adapter's startLeScan.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setScanTimeOut(0).build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

        // These first timers are replaced by startSyncDataTask before anything is scheduled on
        // them.
        mUploadTimer = new Timer();
        mSaveTimer = new Timer();

        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();

        // The callback is kept in a field because stopLeScan in onDestroy needs the same instance.
        mBluetoothAdapter.startLeScan(mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                LogUtils.d(TAG, "onLeScan: " + device.getName());
                // Only names containing "SFL2.5-" count; any other device is logged and ignored.
                if (device.getName() != null && device.getName().contains("SFL2.5-")) {

                    String deviceId = null;
                    String tempDeviceId = null;
                    String deviceName = device.getName();
                    String[] deviceNameArray = deviceName.split("-");
                    // The id is the part after the hyphen, so "SFL2.5-1234" gives "1234"; a name
                    // with a further hyphen splits into more than two parts and leaves deviceId
                    // null.
                    if (deviceNameArray.length == 2) {
                        tempDeviceId = deviceNameArray[1];
                        LogUtils.d(TAG, "tempDeviceId:" + tempDeviceId);
                        deviceId = deviceNameArray[1];

                        // In watch-status mode the lookup and update run on a new thread for each
                        // advertisement, off the scan callback thread; a matched student is marked
                        // online and the packet is stored with data type 0.
                        if (myApplication.isSyncWatchStatus()) {

                            String finalTempDeviceId = tempDeviceId;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    StudentInfo studentInfo = studentInfoDao.getStudentInfoByDeviceId(finalTempDeviceId);
                                    if (studentInfo != null) {
                                        studentInfo.setOnline(1);
                                        studentInfoDao.update(studentInfo);
                                        LogUtils.d(TAG, "同步手环当前状态");
                                        saveRawDataInfo(finalTempDeviceId, scanRecord, 0);
                                    }
                                }
                            }).start();

                        }

                    }


                    // In data-sync mode the packet is stored as type 1 on the callback thread; a
                    // later packet from the same student replaces the earlier one before the next
                    // save tick reads it.
                    if (myApplication.isSyncDataFlag()) {
                        saveRawDataInfo(deviceId, scanRecord, 1);
                    }
                }
            }
        });

        //注册开启同步服务的广播
        IntentFilter syncFilter = new IntentFilter();
        // Each action maps to one branch of receiver: start or stop data sync, and start or stop
        // watch-status sync.
        syncFilter.addAction("com.calreria.start.sync_data");
        syncFilter.addAction("com.calreria.stop.sync");
        syncFilter.addAction("com.calreria.start.sync_watch_status");
        syncFilter.addAction("com.calreria.stop.sync_watch_status");
        registerReceiver(receiver, syncFilter);

        studentHeartInfoDao = new StudentHeartInfoDao(this);
        studentInfoDao = new StudentInfoDao(this);
        courseInfoManager = new CourseInfoManager(this);
    }


    /**
     * 开启定时任务
     */
    private void startSyncDataTask() {
        // Any running upload timer is cancelled first, so a repeated start broadcast does not
        // leave two upload tasks ticking.
        if (mUploadTimer != null) {
            mUploadTimer.cancel();
            mUploadTimer = null;
        }
        mUploadTimer = new Timer();
        uploadDataTask = new UploadDataTask(context, myApplication);
        // Both tasks start after one second and repeat every second, each on its own timer thread.
        mUploadTimer.schedule(uploadDataTask, 1000, 1000);

        if (mSaveTimer != null) {
            mSaveTimer.cancel();
            mSaveTimer = null;
        }
        mSaveTimer = new Timer();
        saveDataTask = new SaveDataTask();
        mSaveTimer.schedule(saveDataTask, 1000, 1000);
    }

    /**
     * 停止定时任务
     */
    private void stopSyncDataTask() {
        // Every field is null-checked, so calling this when no sync has started, as onDestroy can,
        // does nothing.
        if (mUploadTimer != null) {
            mUploadTimer.cancel();
            mUploadTimer = null;
        }
        if (uploadDataTask != null) {
            uploadDataTask.cancel();
            uploadDataTask = null;
        }

        if (mSaveTimer != null) {
            mSaveTimer.cancel();
            mSaveTimer = null;
        }
        if (saveDataTask != null) {
            saveDataTask.cancel();
            saveDataTask = null;
        }
    }


    /**
     * 广播接收者接收开启上传和保存数据的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the four registered actions are compared; any other action passes through with
            // no effect.
            if (intent.getAction().equals("com.calreria.start.sync_data")) {
                //开启同步数据上传任务
                myApplication.setSyncDataFlag(true);
                // Both second counters go to 0 and the class start time to now before the timers
                // start, because each record's collection time is the start time plus the current
                // second index.
                myApplication.setSyncDataSecondIndex(0);
                myApplication.setCurrentDataSecondIndex(0);
                myApplication.setBeginClassDate(new Date());
                startSyncDataTask();
                LogUtils.e(TAG, "开始同步数据====true");
            } else if (intent.getAction().equals("com.calreria.stop.sync")) {
                //停止上传和保存数据
                myApplication.setSyncDataFlag(false);
                // Clearing the flag first stops the scan callback from storing new type-1 packets;
                // then both timers are cancelled.
                stopSyncDataTask();
                LogUtils.e(TAG, "结束同步数据");
            } else if (intent.getAction().equals("com.calreria.start.sync_watch_status")) {
                //开启同步状态时，初始化学生手环状态集合
                myApplication.initRawDataList();
                // initRawDataList runs before the flag turns on, so watch-status packets are
                // handled only after the collections are reset.
                myApplication.setSyncWatchStatus(true);
                LogUtils.e(TAG, "开始同步手环状态");
            } else if (intent.getAction().equals("com.calreria.stop.sync_watch_status")) {
                //停止同步手环
                myApplication.setSyncWatchStatus(false);
                LogUtils.e(TAG, "停止同步手环状态");
            }
        }

    };


    /*
     * 计算班级心率数据并加入班级集合
     *
     */
    private void saveClassRawHeartInfo(int secondsIndex) {
        // Builds one class record for the given second from each equipped student's list entry at
        // that position, then appends it to the class list. Entries are picked by list position,
        // not by their stored time or seconds index.
        Log.e(TAG, "====saveClassRawHeartInfo====start");
        ClassHeartInfo classHeartInfo = new ClassHeartInfo();
        classHeartInfo.setSchoolId(myApplication.getCurrentSchoolId());

        classHeartInfo.setClassId(myApplication.getCurrentClassInfo().getClassId());
        classHeartInfo.setInClassId(myApplication.getInClassId());//上課id
        // Receives each included student's own average heart rate, which is used later for the
        // class maximum and minimum.
        List<Integer> aveHeartRateList = new ArrayList<Integer>();
        List<StudentInfo> hasWatchStudentList = myApplication.getHasWatchStudentList();
        //STUDENT_RAW_HEART_RATE_INFO_LIST学生心率对象List
        List<StudentHeartInfo> dataArray = new ArrayList<StudentHeartInfo>();

        //==========班级平均心率参数=======================================================================
        int totalHeartRate = 0;//班级总心跳数，用于计算班级平均
        // Every metric keeps its own sum and count, and a student adds to a metric only when the
        // value passes that metric's threshold, so zeros do not lower the averages.
        int indexHeartRate = 0;//班级总心跳数次数：每有一个学生有心率，则该值+1
        int stepTotalV = 0;//班级总步数
        int calStepNum = 0;//班级总步数计算次数
        float totalStrength = 0.000f;//班级本次平均强度(所有学生平均之和)
        int indexStrength = 0;//班级总强度次数
        float movementDensitySum = 0.000f;//班级本次运动密度 （所有学生平均之和）
        int indexMovementDensity = 0;
        float effectiveExerciseDensitySum = 0.000f;//班级有效运动密度 （所有学生平均之和）
        int indexEffectiveExerciseDensity = 0;
        float calorieSum = 0.00f;//班级卡路里
        int indexCalorie = 0;
        // 循环所有手环
        for (int i = 0; i < hasWatchStudentList.size(); i++) {
            // Students come from getHasWatchStudentList, and their lists are looked up in
            // getRawDataList by the id as a string.
            String studentId = hasWatchStudentList.get(i).getStudentId() + "";
            StudentHeartInfo heartInfo = null;
            Log.e(TAG, "====saveClassRawHeartInfo====2");
            List<StudentHeartInfo> studentHeartInfoList = (List<StudentHeartInfo>) myApplication.getRawDataList().get(studentId);
            // A student with no list, an empty list, or fewer than secondsIndex+1 entries is
            // skipped for this second and adds nothing to any sum.
            if (studentHeartInfoList != null && studentHeartInfoList.size() > 0 && secondsIndex < studentHeartInfoList.size()) {
                heartInfo = studentHeartInfoList.get(secondsIndex);
            } else {
                continue;
            }


            Log.e(TAG, "====saveClassRawHeartInfo====3");
            StudentHeartInfo classStudentHeartInfo = new StudentHeartInfo();
            classStudentHeartInfo.setStudentId(heartInfo.getStudentId());// 学生ID
            classStudentHeartInfo.setStudentNo(heartInfo.getStudentNo());// 学号
            classStudentHeartInfo.setRealHeartRate(heartInfo.getRealHeartRate());//获得心率
            classStudentHeartInfo.setCollTime(heartInfo.getCollTime());//采集时间
            classStudentHeartInfo.setCalorie(heartInfo.getCalorie());// 卡路里

            classStudentHeartInfo.setStrength(heartInfo.getStrength());//强度
            classStudentHeartInfo.setIntegration(heartInfo.getIntegration());//积分
            classStudentHeartInfo.setStepnumb(heartInfo.getStepnumb());//步数
            classStudentHeartInfo.setMovementType(heartInfo.getMovementType());
            classStudentHeartInfo.setPracticeDensity(heartInfo.getPracticeDensity());
            classStudentHeartInfo.setMovementDensity(heartInfo.getMovementDensity());//运动密度
            classStudentHeartInfo.setEffectiveExerciseDensity(heartInfo.getEffectiveExerciseDensity());//有效运动密度
            classStudentHeartInfo.setAveHR(heartInfo.getAveHR());
            /*================================班级上传的值的计算===要去除0的影响====*/
            if (classStudentHeartInfo.getStrength() > 0) {//累加强度，获得班级平均强度
                indexStrength++;
                totalStrength = totalStrength + classStudentHeartInfo.getStrength();
            }

            // Example: heart rates 100, 0 and 120 give a total of 220 over 2 counted students, so
            // the class rate is 110 after integer division.
            if (classStudentHeartInfo.getRealHeartRate() > 0) {
                totalHeartRate = totalHeartRate + classStudentHeartInfo.getRealHeartRate();//总心跳累加出来班级平均心跳
                indexHeartRate++;
            }

            if (classStudentHeartInfo.getStepnumb() > 0) {//累加步数，
                stepTotalV = stepTotalV + classStudentHeartInfo.getStepnumb();//所以班级步数计算平局步数： 班级总步数/计算次数
                calStepNum++;
            }

            // Movement density counts only above 15, while the other metrics count above 0.
            // Example: densities 10, 20 and 40 average to 30.
            if (classStudentHeartInfo.getMovementDensity() > 15) {//运动密度：获得班级平均运动密度
                indexMovementDensity++;
                movementDensitySum = movementDensitySum + classStudentHeartInfo.getMovementDensity();
            }


            if (classStudentHeartInfo.getEffectiveExerciseDensity() > 0) {//有效运动密度：获得班级平均有效运动密
                indexEffectiveExerciseDensity++;
                effectiveExerciseDensitySum = effectiveExerciseDensitySum + classStudentHeartInfo.getEffectiveExerciseDensity();
            }

            if (classStudentHeartInfo.getCalorie() > 0) {//累加卡路里，几下班级平均卡路值
                indexCalorie++;
                calorieSum = calorieSum + classStudentHeartInfo.getCalorie();
            }
            /*================================end班级上传的值的计算*/

            //添加到学生心率集合
            dataArray.add(classStudentHeartInfo);

            //学生平均心率，用于班级最大和最小心率
            aveHeartRateList.add(heartInfo.getAveHR());
            Log.e(TAG, "====saveClassRawHeartInfo====4");
        }

        //填充班级上传的心率集合
        classHeartInfo.setDataArray(dataArray);

        int classHeartRate = 0;
        int classAveStep = 0;
        float classStrength = 0.000f;
        //班级密度==按有运动的计算
        float movementdensity = 0.000f;
        float effectiveExerciseDensity = 0.000f;


        //计算班级平均心率
        if (indexHeartRate > 0) {
            classHeartRate = totalHeartRate / indexHeartRate;//班级总心跳／班级有心跳的次数
        }
        // With no positive heart rate among the included students, no class record is made for
        // this second and the other averages are skipped.
        if (classHeartRate <= 0) {
            return;
        }
        if (calStepNum > 0) {
            classAveStep = stepTotalV / calStepNum;//班级总步数/有步数的次数
        }
        if (indexStrength > 0) {
            // Float division keeps the fraction here, but the class strength is stored through an
            // int cast below, so 2.7 becomes 2.
            classStrength = totalStrength / (indexStrength * 1.000f);//班级总强度/有强度的次数
        }

        if (indexMovementDensity > 0) {
            movementdensity = movementDensitySum / (indexMovementDensity * 1.000f);//班级总运动密度 / 有运动密度的次数
        }

        if (indexEffectiveExerciseDensity > 0) {
            effectiveExerciseDensity = effectiveExerciseDensitySum / (indexEffectiveExerciseDensity * 1.000f);//有效运动密度 / 有效运动密度的次数
        }


        //计算班级平均卡路里
        int classCalorie = Math.round(calorieSum / (indexCalorie * 1.0f));

        // With no positive calorie value, the calorie average above divides 0 by 0f, giving NaN,
        // which Math.round turns into 0. The early return guarantees at least one included
        // student, so aveHeartRateList is non-empty and get() has a value.
        Integer aveMax = aveHeartRateList.stream().reduce(Integer::max).get();//="班级max心率"
        Integer aveMin = aveHeartRateList.stream().reduce(Integer::min).get();//="班级min心率"

        classHeartInfo.setClassHeartRate(classHeartRate);//="班级平均心率"
        classHeartInfo.setAveMaxHR(aveMax);
        classHeartInfo.setAveMinHR(aveMin);
        classHeartInfo.setClassAveStep(classAveStep);//="班级平均步数"
        classHeartInfo.setClassStrenght((int) classStrength);//="班级平均强度"
        // Practice density is timing time over the count of calculated seconds, as a percent;
        // SaveDataTask calls in only when that count is above 0. Example: 30 over 60 gives 50.
        int practiceDensity = (int) (myApplication.getTimingTime() / (myApplication.getCurrentCalTimes() * 1.000f) * 100);
        classHeartInfo.setPracticeDensity(practiceDensity);
        classHeartInfo.setMovementDensity((int) movementdensity);//班级平均运动密度
        classHeartInfo.setEffectiveExerciseDensity((int) effectiveExerciseDensity);//班级平均有效运动密度
        classHeartInfo.setClassCalorie(classCalorie);//="班级平均卡路里"
        Log.e(TAG, "====saveClassRawHeartInfo====5");
        classHeartInfo.setMomentType(myApplication.getCurrentPartIndex() + "");//当前课程环节
        // The before count sums the six lesson part lengths as stored, without the *60 that
        // saveRawHeartInfo applies; beforeSec is part 0's length alone.
        int beforCount = myApplication.getPart0Times() + myApplication.getPart1Times() + myApplication.getPart2Times() + myApplication.getPart3Times() + myApplication.getPart4Times() + myApplication.getPart5Times();
        classHeartInfo.setBeforeCount(beforCount);

        int beforeSec = myApplication.getPart0Times();
        classHeartInfo.setBeforeSec(beforeSec);
        // The class start plus secondsIndex seconds, the same formula saveRawHeartInfo uses for
        // the student records of that tick.
        String collTime = DateUtils.DateTimeAdd(myApplication.getBeginClassDate(), Calendar.SECOND, secondsIndex, "yyyy-MM-dd" + " " + "HH:mm:ss");
        classHeartInfo.setColTime(collTime);
        // Appended to the shared class list in MyApplication; nothing in this service removes
        // entries.
        myApplication.getClassHeartRateList().add(classHeartInfo);
        Log.e(TAG, "====saveClassRawHeartInfo====secondsIndex:" + secondsIndex);
    }

    /**
     * 保存手环原始数据
     *
     * @param deviceId
     * @param data
     */
    private void saveRawDataInfo(String deviceId, byte[] data, int dataType) {
        // Unknown device ids produce no entry. The map is keyed by student id, so each student
        // keeps only the most recent packet and data type, whichever sync mode stored it.
        StudentInfo studentInfo = studentInfoDao.getStudentInfoByDeviceId(deviceId);
        if (studentInfo != null) {
            RawDataInfo rawDataInfo = new RawDataInfo();
            rawDataInfo.setDeviceId(studentInfo.getDeviceId());
            rawDataInfo.setRawData(data);
            rawDataInfo.setDataType(dataType);
            rawDataInfo.setStudentInfo(studentInfo);
            String studentId = studentInfo.getStudentId() + "";
            myApplication.getRawDataInfoDict().put(studentId, rawDataInfo);
        }
    }


    /**
     * 保存心率数据
     */
    private void saveRawHeartInfo() {

        // Computed once per tick, so every student record of this tick shares one collection time
        // string, which the duplicate check below compares.
        String collTime = DateUtils.DateTimeAdd(myApplication.getBeginClassDate(), Calendar.SECOND, myApplication.getCurrentDataSecondIndex(), "yyyy-MM-dd"
                + " " + "HH:mm:ss");
        // The map is not cleared here, so each stored student gets a record every tick, built from
        // its latest packet even if that packet arrived several ticks ago.
        Iterator<RawDataInfo> it = (Iterator) myApplication.getRawDataInfoDict().values().iterator();
        while (it.hasNext()) {
            RawDataInfo rawDataInfo = it.next();
            Log.e(TAG, "====saveRawHeartInfo1====studentId:" + rawDataInfo.getStudentInfo().getStudentId());
            if (rawDataInfo != null) {
                StudentInfo info = rawDataInfo.getStudentInfo();
                String studentId = info.getStudentId() + "";
                // Heart rate and movement type come from the raw packet through HeartRateUtils;
                // step also uses the step list and the per-student last-step cache.
                int heartRate = HeartRateUtils.getHeartRate(rawDataInfo.getRawData());//心率
                int step = HeartRateUtils.getStep(rawDataInfo.getRawData(), myApplication.getStepnumbList(), myApplication.getLastStepCache(), studentId);//步数
                long exerciseTime = HeartRateUtils.getLastExerciseTime(myApplication.getRawDataList(), studentId);//获取该学生的运动时间
                int movementType = HeartRateUtils.getMovementType(rawDataInfo.getRawData());

                Log.e(TAG, "====saveRawHeartInfo2====");
                StudentHeartInfo heartInfo = new StudentHeartInfo();
                heartInfo.setStudentId(info.getStudentId());//ID
                heartInfo.setStudentNo(info.getStudentNo());//学号
                heartInfo.setDeviceId(rawDataInfo.getDeviceId());//设备号
                heartInfo.setSortId(info.getSortId());//排序号
                heartInfo.setRealHeartRate(heartRate);//心率
                heartInfo.setCollTime(collTime);//采集时间
                heartInfo.setMovementType(movementType + "");//活动状态
                heartInfo.setName(info.getName());//学生姓名
                heartInfo.setStepnumb(step);//步数
                // Exercise time is the student's last recorded exercise time plus one second when
                // movement type is 1; otherwise it is carried over unchanged.
                if (movementType == 1) {
                    exerciseTime = exerciseTime + 1;//运动时间
                }
                Log.e(TAG, "====saveRawHeartInfo3====");
                heartInfo.setExerciseTime(exerciseTime);//运动时间

                // Part lengths are multiplied by 60, so parts totalling 40 give 2400 seconds.
                long classTime = (myApplication.getPart0Times() + myApplication.getPart1Times() +
                        myApplication.getPart2Times() + myApplication.getPart3Times() + myApplication.getPart4Times() + myApplication.getPart5Times()) * 60;//总的时间

                // calcOtherHeartInfo returns the filled record, which replaces heartInfo; the
                // class and student strength caches, the calculated-second count, the timing time
                // and classTime feed it.
                heartInfo = HeartRateUtils.calcOtherHeartInfo(heartInfo, info, myApplication.getStrengthClassCache(), myApplication.getStrengthStudentCache(), myApplication.getCurrentCalTimes(), myApplication.getTimingTime(), classTime);

                //记录STUDENT_RAW_HEART_RATE_INFO_LIST
                List<StudentHeartInfo> studentHeartList = (List<StudentHeartInfo>) myApplication.getRawDataList().get(studentId);
                heartInfo.setDataType(rawDataInfo.getDataType());
                heartInfo.setSecondsIndex(myApplication.getCurrentDataSecondIndex());

                // getUpper120Times reads the student's list before this tick's record is appended.
                // Example: a count of 600 against a classTime of 2400 gives an effective exercise
                // density of 25.
                heartInfo.setUpper120Times(HeartRateUtils.getUpper120Times(studentHeartList));//得到120以上的次数
                heartInfo.setEffectiveExerciseDensity(heartInfo.getUpper120Times() / (1.0f * classTime) * 100);//有效运动密度
                // A record is appended only when no entry already has the same collection time, so
                // a repeat run at the same second index adds nothing.
                if (studentHeartList != null) {
                    boolean alreadyRecorded = false;
                    for (int i = 0; i < studentHeartList.size(); i++) {
                        if (studentHeartList.get(i).getCollTime().equals(collTime)) {
                            alreadyRecorded = true;
                            break;
                        }
                    }
                    if (!alreadyRecorded) {
                        studentHeartList.add(heartInfo);
                        Log.e(TAG, "====saveRawHeartInfo4====");
                    }
                }
                // The list is written back under the same key; when none existed, the key is
                // stored with null and the record is still cached below.
                myApplication.getRawDataList().put(studentId, studentHeartList);
                Log.e(TAG, "====saveRawHeartInfo5====");
                //记录每个学生的对象
                myApplication.getStudentHeartRateInfoCache().put(studentId, heartInfo);

                //保存学生的强度值
                HeartRateUtils.setStudentStrengthValue(myApplication.getStrengthStudentCache(), heartInfo.getStrength(), studentId);
            }

        }

        // The class strength cache is updated from all lists after every student of this tick is
        // processed. The class record then uses the same second index, which is advanced by one
        // only afterwards.
        HeartRateUtils.setClassStrengthValue(myApplication.getRawDataList(), myApplication.getStrengthClassCache());
        //保存到班级集合
        saveClassRawHeartInfo(myApplication.getCurrentDataSecondIndex());
        myApplication.setCurrentDataSecondIndex(myApplication.getCurrentDataSecondIndex() + 1);
        Log.e(TAG, "====saveRawHeartInfo====");
    }


    /**
     * Unregisters the receiver, stops the LE scan with the same callback instance, and cancels
     * both timers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        stopSyncDataTask();
    }

    /**
     * 保存数据广播任务类
     */
    class SaveDataTask extends TimerTask {
        /**
         * Runs once per second on the save timer's thread; skipped ticks do not advance the
         * current second index, so the first saved record gets index 0.
         */
        @Override
        public void run() {
            // 课堂计时的第一秒之前不保存：秒数为0时密度无法计算
            if (myApplication.getCurrentCalTimes() > 0) {
                saveRawHeartInfo();
            }
        }
    }


}

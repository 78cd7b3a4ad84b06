/*
 * Reads and writes per-reading heart-rate rows for students through the DbManager returned by
 * DatabaseUtils.HealthDbUtils(), which each method fetches afresh. Writes go through the ORM with
 * save, saveOrUpdate and delete, and report success as a boolean. Most reads run raw SQL and turn
 * cursor rows into StudentHeartInfo or StudentTotalHeartInfo objects, several of them through
 * getStudentHeartInfo, which needs every column it reads to be present in the query. Upload
 * tracking runs through the isUpload column: getAllHeartInfoList(int) and getUnUploadHeartInfo
 * select by it, and updateUploadStatus sets it to 1 for the given students. A DbException is
 * printed and swallowed, so callers see false, 0 or an empty list instead.
 */
package com.calreria.health.dao;

import android.content.Context;
import android.database.Cursor;

import com.calreria.health.dao.entity.StudentHeartInfo;
import com.calreria.health.entity.StudentTotalHeartInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 学生心率信息Dao
 */
public class StudentHeartInfoDao {
    private static final String TAG = "StudentHeartInfoDao";
    private Context mContext = null;

    /**
     * Each method gets its DbManager from DatabaseUtils.HealthDbUtils() on every call rather than
     * through this context.
     */
    public StudentHeartInfoDao(Context context) {
        mContext = context;
    }

    /**
     * 添加学生心率信息
     * @param studentHeartInfo 学生心率信息
     * @return add to database result:true-success,false-failed
     */
    public boolean add(StudentHeartInfo studentHeartInfo) {
        // save inserts the entity as a new row; a DbException is printed and reported as false
        // rather than thrown.
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            db.save(studentHeartInfo);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
        return false;
    }

    /**
     * 批量添加学生心率数据
     * @param studentHeartInfos 学生心率数组
     * @return 是否添加成功
     */
    public boolean addAll(List<StudentHeartInfo> studentHeartInfos) {
        // Rows are saved one at a time with no enclosing transaction. If the third of five saves
        // fails, the first two stay stored and the method still returns false. An empty list
        // returns true without touching the database, and a null list throws NullPointerException
        // out of the method, since only DbException is caught.
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            for(StudentHeartInfo studentHeartInfo: studentHeartInfos) {
                db.save(studentHeartInfo);
            }
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
        return false;
    }

    /**
     * 修改学生心率信息
     * @param studentHeartInfo 学生心率信息
     * @return 是否修改成功
     */
    public boolean update(StudentHeartInfo studentHeartInfo) {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // saveOrUpdate updates the stored row when the entity's id already exists, and inserts
            // a new row otherwise.
            db.saveOrUpdate(studentHeartInfo);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
        return false;
    }

    /**
     * 更新心率信息上传状态
     * @param studentIds 学生ID字符串
     * @return 是否更新成功
     */
    public boolean updateUploadStatus(String studentIds) {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // studentIds is pasted verbatim between the parentheses of IN, so the caller passes an
            // already-joined list such as "3,7,12". Every row of those students is marked,
            // whatever its current isUpload value.
            db.execNonQuery(String.format("UPDATE StudentHeartInfo SET isUpload=1 Where studentId in(%s)", studentIds));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
        return false;
    }

    /**
     * 创建数据表
     */
    public void init() {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // The returned list is discarded; the call is made only for its effect on the database
            // layer, and any exception is printed and ignored.
            db.findAll(StudentHeartInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有学生心率信息
     */
    public void deleteAll() {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // delete with only the entity class removes every row of the table.
            db.delete(StudentHeartInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
    }

    /**
     * 查询所有学生心率信息（按学生分组）
     */
    public List<StudentHeartInfo> getAllHeartInfoList() {
        List<StudentHeartInfo> studentHeartInfoList = new ArrayList<StudentHeartInfo>();

        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // Returns one row per studentId. aveHR is the average of all of that student's
            // realHeartRate values, and upper120Times is a correlated subquery counting that
            // student's rows above 120 across the whole table. The other columns are bare columns
            // of an aggregate query, which SQLite fills from one row of the group without saying
            // which. For example, readings of 100, 130 and 125 give an average of 118.33 and an
            // upper120Times of 2.
            String sql = "SELECT studentId,studentNo,realHeartRate,collTime,calorie,strength,integration,stepnumb,movementType,sortId," +
                    "practiceDensity,movementDensity,effectiveExerciseDensity,avg(realHeartRate) As aveHR,isUpload," +
                    "(select count(*) from StudentHeartInfo Where studentId=a.studentId and realHeartRate>120) As upper120Times " +
                    " FROM StudentHeartInfo a Group By studentId";
            Cursor cursor = db.execQuery(sql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    studentHeartInfoList.add(getStudentHeartInfo(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return studentHeartInfoList;
    }

    /**
     * 查询学生的心率平均值
     */
    public List<StudentHeartInfo> getAllStudentAvgHeartInfo() {
        List<StudentHeartInfo> studentHeartInfoList = new ArrayList<StudentHeartInfo>();

        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // Rows with a realHeartRate of 0 or less are dropped before grouping. A student with
            // readings of 100, 0 and 110 therefore averages 105, and a student with only zero
            // readings does not appear. Heart rate is rounded to a whole number and
            // movementDensity to two decimals; age is a bare column taken from one row of the
            // group.
            String sql = "select round(avg(realHeartRate),0) as realHeartRate,studentId,round(avg(movementDensity),2) as movementDensity,age from StudentHeartInfo Where " +
                    " realHeartRate>0 group by studentId";
            Cursor cursor = db.execQuery(sql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    StudentHeartInfo studentHeartInfo = new StudentHeartInfo();
                    // The realHeartRate and movementDensity aliases replace the raw columns with
                    // the rounded averages, so reading those names returns the averages.
                    int studentIdIdx = cursor.getColumnIndex("studentId");
                    int realHeartRateIdx = cursor.getColumnIndex("realHeartRate");
                    int movementDensityIdx = cursor.getColumnIndex("movementDensity");
                    int ageIdx = cursor.getColumnIndex("age");

                    studentHeartInfo.setStudentId(cursor.getInt(studentIdIdx));
                    studentHeartInfo.setRealHeartRate(cursor.getInt(realHeartRateIdx));
                    studentHeartInfo.setMovementDensity(cursor.getFloat(movementDensityIdx));
                    studentHeartInfo.setAge(cursor.getInt(ageIdx));
                    studentHeartInfoList.add(studentHeartInfo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return studentHeartInfoList;
    }

    /**
     * 根据上传状态获取学生心率信息
     * @param isUpload 上传状态
     * @return 学生心率信息列表
     */
    public List<StudentHeartInfo> getAllHeartInfoList(int isUpload) {
        List<StudentHeartInfo> studentHeartInfoList = new ArrayList<StudentHeartInfo>();

        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // Returns raw rows, not per-student groups. aveHR is the value stored in each row, and
            // upper120Times is the constant 0, present only so that getStudentHeartInfo finds
            // every column it reads. isUpload is concatenated as an int; for example, 0 selects
            // the rows not yet uploaded.
            String sql = "SELECT studentId,studentNo,realHeartRate,collTime,calorie,strength,integration,stepnumb,movementType,sortId, " +
                    "practiceDensity,movementDensity,effectiveExerciseDensity,aveHR,isUpload,0 as upper120Times " +
                    " FROM StudentHeartInfo WHERE isUpload="+isUpload;
            Cursor cursor = db.execQuery(sql);
            if (cursor != null) {
                // The inner finally closes the cursor even when reading a row throws.
                try {
                    while (cursor.moveToNext()) {
                        studentHeartInfoList.add(getStudentHeartInfo(cursor));
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return studentHeartInfoList;
    }

    /**
     * 根据学生ID获取锻炼时长
     * @param studentId 学生ID
     * @return 锻炼时长
     */
    public int getExerciseTimeByStudentId(int studentId){
        DbManager db = DatabaseUtils.HealthDbUtils();
        Cursor countCursor;
        int rows = 0;
        try {
            // count(*) always yields exactly one row, so the result is 0 when the student has no
            // rows with movementType 1, and also when the query fails.
            String sql="SELECT count(*) as recCount FROM StudentHeartInfo WHERE studentId=" + studentId + " And movementType=1";

            countCursor = db.execQuery(sql);
            if(countCursor != null) {
                if (countCursor.moveToNext()) {
                    rows = countCursor.getInt(countCursor.getColumnIndex("recCount"));
                }
                countCursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * 获取各学生的心率汇总数据
     * @return 心率汇总数据
     */
    public List<StudentHeartInfo> getUnUploadHeartInfo(){
        List<StudentHeartInfo> studentHeartInfoList = new ArrayList<StudentHeartInfo>();

        DbManager db = DatabaseUtils.HealthDbUtils();
        // The isUpload=0 filter applies only to the outer rows. The upper120Times subquery still
        // counts the student's uploaded rows too, so that count can exceed the number of rows not
        // yet uploaded.
        try {
            // Same query as getAllHeartInfoList(), over the rows not yet uploaded only.
            String sql = "SELECT studentId,studentNo,realHeartRate,collTime,calorie,strength,integration,stepnumb,movementType,sortId," +
                    "practiceDensity,movementDensity,effectiveExerciseDensity,avg(realHeartRate) As aveHR,isUpload," +
                    "(select count(*) from StudentHeartInfo Where studentId=a.studentId and realHeartRate>120) As upper120Times " +
                    " FROM StudentHeartInfo a Where isUpload=0 Group By studentId";
            Cursor cursor = db.execQuery(sql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    studentHeartInfoList.add(getStudentHeartInfo(cursor));
                }
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return studentHeartInfoList;
    }

    /**
     * 解析Cursor中的心率数据
     * @param cursor 数据
     * @return 心率数据
     */
    private StudentHeartInfo getStudentHeartInfo(Cursor cursor) {
        // Columns are looked up by name, so each query passed in must select all sixteen names
        // read here, aliased where needed. Their order in the SELECT does not matter;
        // getHeartInfoByStudentId, for example, puts sortId last. A null cursor yields a freshly
        // constructed object with nothing set.
        StudentHeartInfo studentHeartInfo = new StudentHeartInfo();
        if(cursor != null) {
            int studentIdIdx = cursor.getColumnIndex("studentId");
            int studentNoIdx = cursor.getColumnIndex("studentNo");
            int realHeartRateIdx = cursor.getColumnIndex("realHeartRate");
            int collTimeIdx = cursor.getColumnIndex("collTime");
            int calorieIdx = cursor.getColumnIndex("calorie");
            int strengthIdx = cursor.getColumnIndex("strength");
            int integrationIdx = cursor.getColumnIndex("integration");
            int stepnumbIdx = cursor.getColumnIndex("stepnumb");
            int movementTypeIdx = cursor.getColumnIndex("movementType");
            int sortIdIdx = cursor.getColumnIndex("sortId");
            int practiceDensityIdx = cursor.getColumnIndex("practiceDensity");
            int movementDensityIdx = cursor.getColumnIndex("movementDensity");
            int effectiveExerciseDensityIdx = cursor.getColumnIndex("effectiveExerciseDensity");
            int aveHRIdx = cursor.getColumnIndex("aveHR");
            int isUploadIdx = cursor.getColumnIndex("isUpload");
            int upper120TimesIdx = cursor.getColumnIndex("upper120Times");

            studentHeartInfo.setStudentId(cursor.getInt(studentIdIdx));
            studentHeartInfo.setStudentNo(cursor.getString(studentNoIdx));
            studentHeartInfo.setRealHeartRate(cursor.getInt(realHeartRateIdx));
            studentHeartInfo.setCollTime(cursor.getString(collTimeIdx));
            studentHeartInfo.setCalorie(cursor.getFloat(calorieIdx));
            studentHeartInfo.setStrength(cursor.getFloat(strengthIdx));
            studentHeartInfo.setIntegration(cursor.getInt(integrationIdx));
            studentHeartInfo.setStepnumb(cursor.getInt(stepnumbIdx));
            studentHeartInfo.setMovementType(cursor.getString(movementTypeIdx));
            studentHeartInfo.setSortId(cursor.getInt(sortIdIdx));
            studentHeartInfo.setPracticeDensity(cursor.getFloat(practiceDensityIdx));
            studentHeartInfo.setMovementDensity(cursor.getFloat(movementDensityIdx));
            studentHeartInfo.setEffectiveExerciseDensity(cursor.getFloat(effectiveExerciseDensityIdx));
            studentHeartInfo.setAveHR(cursor.getInt(aveHRIdx));
            studentHeartInfo.setIsUpload(cursor.getInt(isUploadIdx));
            studentHeartInfo.setUpper120Times(cursor.getInt(upper120TimesIdx));
        }
        return studentHeartInfo;
    }

    /**
    * 获取班级有效锻炼时长（秒）
    * @return 班级有效锻炼时长
    */
    public int getClassEffectiveExerciseDuration() {
        // totalSeconds accumulates the per-student counts, and studentCount counts how many
        // students returned a row.
        int totalSeconds = 0, studentCount = 0;

        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // Each result row is the number of one student's rows with realHeartRate above 120.
            // Students without any such row form no group and so do not enter the divisor.
            Cursor cursor = db.execQuery("select count(ID) As totalSeconds from StudentHeartInfo where realHeartRate>120 group by studentId");
            if(cursor != null) {
                while (cursor.moveToNext()) {
                    totalSeconds += cursor.getInt(cursor.getColumnIndex("totalSeconds"));
                    studentCount++;
                }
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // This is an integer mean over those students: counts of 30, 50 and 11 give 91 / 3 = 30.
        // With no qualifying rows both totals stay 0 and 0 is returned without dividing.
        return studentCount > 0 ? totalSeconds / studentCount : totalSeconds;
    }

    /**
     * 获取学生心率信息
     * @return 心率信息列表
     */
    public List<StudentTotalHeartInfo> getStudentAvgHeartInfo() {
        List<StudentTotalHeartInfo> studentHeartInfoList = new ArrayList<StudentTotalHeartInfo>();

        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // The left join keeps heart-rate rows whose studentId has no match in StudentInfo;
            // their name and gender come back NULL. Only readings above 0 are averaged, rounded as
            // in getAllStudentAvgHeartInfo.
            String sql="select round(avg(a.realHeartRate),0) as heartRate,b.name,b.gender,round(avg(a.movementDensity),2) as movementDensity,age from "+
            "StudentHeartInfo a left join StudentInfo b on a.studentId=b.studentId Where a.realHeartRate>0 group by a.studentId";
            Cursor cursor = db.execQuery(sql);
            if(cursor != null) {
                while (cursor.moveToNext()) {
                    StudentTotalHeartInfo studentTotalHeartInfo = new StudentTotalHeartInfo();
                    int heartRateIdx = cursor.getColumnIndex("heartRate");
                    int nameIdx = cursor.getColumnIndex("name");
                    int genderIdx = cursor.getColumnIndex("gender");
                    int movementDensityIdx = cursor.getColumnIndex("movementDensity");

                    studentTotalHeartInfo.setHeartRate(cursor.getInt(heartRateIdx));
                    studentTotalHeartInfo.setName(cursor.getString(nameIdx));
                    studentTotalHeartInfo.setGender(cursor.getString(genderIdx));
                    studentTotalHeartInfo.setMovementDensity(cursor.getFloat(movementDensityIdx));
                    studentHeartInfoList.add(studentTotalHeartInfo);
                }
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return studentHeartInfoList;
    }

    /**
     * 根据学生ID获取心率信息
     * @param studentId 学生ID
     * @return 心率信息列表
     */
    public List<StudentHeartInfo> getHeartInfoByStudentId(int studentId) {
        List<StudentHeartInfo> studentHeartInfoList = new ArrayList<StudentHeartInfo>();

        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // Returns one student's rows in ascending collTime order as stored. upper120Times is
            // the constant 0 so that getStudentHeartInfo can read it.
            String sql = "SELECT studentId,studentNo,realHeartRate,collTime,calorie,strength,integration,stepnumb,movementType, " +
                    "practiceDensity,movementDensity,effectiveExerciseDensity,aveHR,isUpload,0 as upper120Times,sortId " +
                    " FROM StudentHeartInfo WHERE studentId="+studentId+" order by collTime";

            Cursor cursor = db.execQuery(sql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    studentHeartInfoList.add(getStudentHeartInfo(cursor));
                }
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return studentHeartInfoList;
    }

    /**
     * 根据学生ID获取心率峰值
     * @param studentId 学生ID
     * @return 心率峰值
     */
    public int getMaxHeartRateByStudentId(int studentId) {
        DbManager db = DatabaseUtils.HealthDbUtils();
        int heartRate = 0;
        try {
            // %d formats the int id into the SQL. max() returns a single row even when the student
            // has no readings, holding NULL in that case. A query failure leaves the result at 0.
            Cursor cursor = db.execQuery(String.format("select max(realHeartRate) as maxHeartRate from StudentHeartInfo " +
                    "where studentId=%d", studentId));
            if(cursor != null) {
                if(cursor.moveToNext()){
                    heartRate = cursor.getInt(cursor.getColumnIndex("maxHeartRate"));
                }
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return heartRate;
    }
}

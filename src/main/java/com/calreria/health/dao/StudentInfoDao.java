/*
 * Stores and queries the class roster of StudentInfo rows through the DbManager from
 * DatabaseUtils.HealthDbUtils(), fetched anew in each method. Writes use the ORM and report
 * success as a boolean. Lookups use xUtils selectors and return null when nothing matches or the
 * query fails. Three counters run raw count SQL and read the single result row by its alias.
 * deviceId links a student to a band: a non-empty value marks the student as wearing one, and
 * getStudentInfoByDeviceId resolves a band back to its student.
 */
package com.calreria.health.dao;

import android.content.Context;
import android.database.Cursor;

import com.calreria.health.dao.entity.StudentInfo;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 学生信息Dao
 */
public class StudentInfoDao {
    private static final String TAG = "StudentInfoDao";
    private Context mContext = null;

    /**
     * The context is stored here; each method still gets its DbManager from
     * DatabaseUtils.HealthDbUtils().
     */
    public StudentInfoDao(Context context) {
        mContext = context;
    }

    /**
     * 添加学生信息
     * @param studentInfo 学生信息
     * @return add to database result:true-success,false-failed
     */
    public boolean add(StudentInfo studentInfo) {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            db.save(studentInfo);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
        return false;
    }

    /**
     * 批量添加学生信息
     * @param studentInfos 学生信息数组
     * @return 是否添加成功
     */
    public boolean addAll(List<StudentInfo> studentInfos) {
        // Saves run one by one without a transaction, so students saved before a failing one stay
        // stored while the method returns false. An empty list returns true.
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            for(StudentInfo studentInfo: studentInfos) {
                db.save(studentInfo);
            }
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
        return false;
    }

    /**
     * 修改学生信息
     * @param studentInfo 学生信息
     * @return 是否修改成功
     */
    public boolean update(StudentInfo studentInfo) {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // saveOrUpdate updates the row whose id matches the entity, and inserts a new row when
            // there is none.
            db.saveOrUpdate(studentInfo);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
        return false;
    }

    /**
     * 根据学生ID删除学生信息
     * @param studentId 学生ID
     */
    public void deleteById(int studentId) {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // Deletes by the entity's primary key, so studentId must hold that key value.
            db.deleteById(StudentInfo.class, studentId);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
    }

    /**
     * 删除所有学生信息
     */
    public void deleteAll() {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            db.delete(StudentInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
    }

    /**
     * 查询所有学生信息
     * @return 学生信息列表
     */
    public List<StudentInfo> getStudentInfoList() {
        DbManager db = DatabaseUtils.HealthDbUtils();
        List<StudentInfo> studentInfoList = null;
        try {
            // Results are sorted by studentNo. The list is null, not empty, when the query throws.
            studentInfoList = db.selector(StudentInfo.class).orderBy("studentNo").findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return studentInfoList;
    }

    /**
     * 获取单条学生信息
     * @param studentId 学生ID
     * @return 学生信息
     */
    public StudentInfo getStudentInfoById(int studentId) {
        DbManager db = DatabaseUtils.HealthDbUtils();
        StudentInfo studentInfo = null;
        try {
            // Filters on the Id column; SQLite matches column names case-insensitively. findFirst
            // gives null when no row matches.
            studentInfo = db.selector(StudentInfo.class).where("Id", "==", studentId).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return studentInfo;
    }

    /**
     * 获取单条学生信息
     * @param deviceId 手环ID
     * @return 学生信息
     */
    public StudentInfo getStudentInfoByDeviceId(String deviceId) {
        DbManager db = DatabaseUtils.HealthDbUtils();
        StudentInfo studentInfo = null;
        try {
        // Only the first match is taken, so if two students carry the same deviceId, only one of
        // them is returned.
        studentInfo = db.selector(StudentInfo.class).where("deviceId", "==", deviceId).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return studentInfo;
    }

    /**
     * 获取已佩戴手环的学生数目（求和）
     * @return 已佩戴手环的学生数目
     */
    public int getHasWatchStudentCount() {
        DbManager db = DatabaseUtils.HealthDbUtils();
        Cursor countCursor;
        int rows = 0;
        try {
            // Rows whose deviceId is NULL are not counted, because NULL != '' is not true in SQL.
            // Only rows holding a non-empty string are counted.
            String sql="SELECT count(ID) as studentCount FROM StudentInfo WHERE deviceId!=''";
            countCursor = db.execQuery(sql);
            if(countCursor != null) {
                if (countCursor.moveToNext()) {
                    rows = countCursor.getInt(countCursor.getColumnIndex("studentCount"));
                }
                countCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * 获取已佩戴手环的学生列表
     * @return 已佩戴手环的学生列表
     */
    public List<StudentInfo> getHasWatchStudentList() {
        DbManager db = DatabaseUtils.HealthDbUtils();
        List<StudentInfo> studentInfoList = null;
        try {
            // the selector quotes string values itself
            studentInfoList = db.selector(StudentInfo.class).where("deviceId", "!=", "").findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return studentInfoList;
    }

    /**
     * 获取在线手环数（求和）
     * @return 在线手环数
     */
    public int getWatchOnlineCount() {
        DbManager db = DatabaseUtils.HealthDbUtils();
        Cursor countCursor;
        int rows = 0;
        try {
            // Counts only rows whose online flag is exactly 1.
            String sql="SELECT count(ID) as onlineCount FROM StudentInfo WHERE online=1";
            countCursor = db.execQuery(sql);
            if(countCursor != null) {
                if (countCursor.moveToNext()) {
                    rows = countCursor.getInt(countCursor.getColumnIndex("onlineCount"));
                }
                countCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * 获取班级学生数目（求和）
     * @return 班级学生数目
     */
    public int getStudentCount() {
        DbManager db = DatabaseUtils.HealthDbUtils();
        Cursor countCursor;
        int rows = 0;
        try {
            // count(ID) skips rows with a NULL ID. The query returns one row even for an empty
            // table, giving 0.
            String sql="SELECT count(ID) as totalCount FROM StudentInfo";
            countCursor = db.execQuery(sql);
            if(countCursor != null) {
                if (countCursor.moveToNext()) {
                    rows = countCursor.getInt(countCursor.getColumnIndex("totalCount"));
                }
                countCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }
}

/*
 * Keeps the list of band devices in the WatchInfo table through the DbManager from
 * DatabaseUtils.HealthDbUtils(), fetched in each method. Inserts, updates and deletes go through
 * the ORM and print a DbException rather than throw it. add is overloaded to take one device or a
 * list. getWatchInfoList joins each device to the student wearing it by deviceId, so callers see
 * studentId and name next to the device fields. getWatchInfoByDeviceId reads the WatchInfo table
 * alone.
 */
package com.calreria.health.dao;

import android.content.Context;
import android.database.Cursor;

import com.calreria.health.dao.entity.WatchInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 手环信息Dao
 */
public class WatchInfoDao {
    private static final String TAG = "WatchInfoDao";
    private Context mContext = null;

    public WatchInfoDao(Context context) {
        mContext = context;
    }

    /**
     * 添加手环信息
     * @param watchInfo 手环信息
     * @return add to database result:true-success,false-failed
     */
    public boolean add(WatchInfo watchInfo) {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            db.save(watchInfo);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
        return false;
    }

    /**
     * 添加手环信息
     * @param watchInfos 手环信息
     * @return add to database result:true-success,false-failed
     */
    public boolean add(List<WatchInfo> watchInfos) {
        // Devices are saved one at a time without a transaction. A failure partway leaves the
        // earlier devices stored and returns false; an empty list returns true.
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            for(WatchInfo watchInfo: watchInfos) {
                db.save(watchInfo);
            }
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
        return false;
    }

    /**
     * 修改手环信息
     * @param watchInfo 手环信息
     * @return 是否修改成功
     */
    public boolean update(WatchInfo watchInfo) {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // saveOrUpdate updates the row with the entity's id if it exists, and inserts a new
            // row otherwise.
            db.saveOrUpdate(watchInfo);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
        return false;
    }

    /**
     * 根据手环ID删除手环信息
     *
     * @param deviceId 手环ID
     */
    public void deleteByDeviceId(String deviceId) {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // Removes every WatchInfo row with this deviceId, not just the first.
            db.delete(WatchInfo.class, WhereBuilder.b("deviceId", "=", deviceId));
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
    }

    /**
     * 删除所有手环信息
     */
    public void deleteAll() {
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // With no condition given, every WatchInfo row is removed.
            db.delete(WatchInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
        }
    }

    /**
     * 查询所有手环信息
     * @return 手环信息列表
     */
    public List<WatchInfo> getWatchInfoList() {
        List<WatchInfo> watchInfoList = null;
        DbManager db = DatabaseUtils.HealthDbUtils();
        try {
            // The left join keeps devices that no student wears, with studentId and name NULL. It
            // repeats a device once for each student sharing its deviceId. Rows come back sorted
            // by sortId.
            String sql="SELECT a.id,a.deviceId,a.deviceType,a.macAddress,a.heartSid,a.sortId,b.studentId,b.name,a.online,a.updateTime " +
                    "FROM WatchInfo a left join StudentInfo b on a.deviceId=b.deviceId Order By a.sortId";
            Cursor cursor = db.execQuery(sql);
            if(cursor != null){
                // Indices are resolved once before the loop, since every row shares the same
                // columns.
                int idIdx = cursor.getColumnIndex("id");
                int deviceIdIdx = cursor.getColumnIndex("deviceId");
                int deviceTypeIdx = cursor.getColumnIndex("deviceType");
                int macAddressIdx = cursor.getColumnIndex("macAddress");
                int heartSidIdx = cursor.getColumnIndex("heartSid");
                int sortIdIdx = cursor.getColumnIndex("sortId");
                int studentIdIdx = cursor.getColumnIndex("studentId");
                int nameIdx = cursor.getColumnIndex("name");
                int onlineIdx = cursor.getColumnIndex("online");
                int updateTimeIdx = cursor.getColumnIndex("updateTime");

                // The list is created only once a cursor exists. The method therefore returns null
                // when the query fails or yields no cursor, and an empty list when the table is
                // empty.
                watchInfoList = new ArrayList<WatchInfo>();
                while(cursor.moveToNext()) {
                    WatchInfo watchInfo = new WatchInfo();
                    watchInfo.setId(cursor.getInt(idIdx));
                    watchInfo.setDeviceId(cursor.getString(deviceIdIdx));
                    watchInfo.setDeviceType(cursor.getString(deviceTypeIdx));
                    watchInfo.setMacAddress(cursor.getString(macAddressIdx));
                    watchInfo.setHeartSid(cursor.getInt(heartSidIdx));
                    watchInfo.setSortId(cursor.getInt(sortIdIdx));
                    watchInfo.setStudentId(cursor.getInt(studentIdIdx));
                    watchInfo.setName(cursor.getString(nameIdx));
                    watchInfo.setOnline(cursor.getInt(onlineIdx));
                    watchInfo.setUpdateTime(cursor.getLong(updateTimeIdx));

                    watchInfoList.add(watchInfo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return watchInfoList;
    }

    /**
     * 获取手环信息
     * @param deviceId 手环ID
     * @return 手环信息
     */
    public WatchInfo getWatchInfoByDeviceId(String deviceId) {
        DbManager db = DatabaseUtils.HealthDbUtils();

        WatchInfo watchInfo = null;
        try {
            // Only the first row with this deviceId is returned, or null when none matches or the
            // query throws.
            watchInfo = db.selector(WatchInfo.class).where("deviceId", "==", deviceId).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return watchInfo;
    }
}

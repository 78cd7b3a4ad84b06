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
        // On a DbException the error is printed and false is returned.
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
        // Saves are separate, so a failure keeps earlier rows and returns false. An empty list
        // returns true; a null list throws.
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
            // Inserts when the row does not exist; otherwise updates it.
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
            // Removes every row with this deviceId, not only the first.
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
            // The left join keeps watches with no student; their name is then null. A deviceId
            // shared by several students yields one row per student.
            String sql="SELECT a.id,a.deviceId,a.deviceType,a.macAddress,a.heartSid,a.sortId,b.studentId,b.name,a.online,a.updateTime " +
                    "FROM WatchInfo a left join StudentInfo b on a.deviceId=b.deviceId Order By a.sortId";
            Cursor tmpCursor = db.execQuery(sql);
            if(tmpCursor != null){
                // The column set is fixed by the query, so indexes are looked up once rather than
                // per row.
                int idIdx = tmpCursor.getColumnIndex("id");
                int deviceIdIdx = tmpCursor.getColumnIndex("deviceId");
                int deviceTypeIdx = tmpCursor.getColumnIndex("deviceType");
                int macAddressIdx = tmpCursor.getColumnIndex("macAddress");
                int heartSidIdx = tmpCursor.getColumnIndex("heartSid");
                int sortIdIdx = tmpCursor.getColumnIndex("sortId");
                int studentIdIdx = tmpCursor.getColumnIndex("studentId");
                int nameIdx = tmpCursor.getColumnIndex("name");
                int onlineIdx = tmpCursor.getColumnIndex("online");
                int updateTimeIdx = tmpCursor.getColumnIndex("updateTime");

                // The list exists only once the query succeeds. Null is returned on failure or a
                // null cursor, and an empty list when there are no rows.
                watchInfoList = new ArrayList<WatchInfo>();
                while(tmpCursor.moveToNext()) {
                    WatchInfo watchInfo = new WatchInfo();
                    watchInfo.setId(tmpCursor.getInt(idIdx));
                    watchInfo.setDeviceId(tmpCursor.getString(deviceIdIdx));
                    watchInfo.setDeviceType(tmpCursor.getString(deviceTypeIdx));
                    watchInfo.setMacAddress(tmpCursor.getString(macAddressIdx));
                    watchInfo.setHeartSid(tmpCursor.getInt(heartSidIdx));
                    watchInfo.setSortId(tmpCursor.getInt(sortIdIdx));
                    watchInfo.setStudentId(tmpCursor.getInt(studentIdIdx));
                    watchInfo.setName(tmpCursor.getString(nameIdx));
                    watchInfo.setOnline(tmpCursor.getInt(onlineIdx));
                    watchInfo.setUpdateTime(tmpCursor.getLong(updateTimeIdx));

                    watchInfoList.add(watchInfo);
                }
                tmpCursor.close();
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
            // Null is returned when no watch has this deviceId or the query throws.
            watchInfo = db.selector(WatchInfo.class).where("deviceId", "==", deviceId).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return watchInfo;
    }
}

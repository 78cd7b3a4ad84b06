/*
 * Stores and reads ClassInfo rows in the Health database, getting a DbManager from DatabaseUtils
 * on each call. Adding a class first checks for a row with the same school, grade, class and
 * operator ids. After a new row is saved, the table is trimmed to six rows by deleting the row
 * with the lowest id. Errors caught in each method are printed and turned into a false, null or
 * zero result instead of being thrown, so callers must check return values.
 */
package com.calreria.health.dao;

import android.content.Context;
import android.database.Cursor;

import com.calreria.health.dao.entity.ClassInfo;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class ClassInfoDao
{
	private static final String TAG = ClassInfoDao.class.getSimpleName();
	/**
	 * 上下文
	 */
	private Context mContext = null;

	/**
	 * 班级Dao构造函数
	 *
	 * @param context
	 *            上下文
	 */
	public ClassInfoDao(Context context)
	{
		mContext = context;
	}
	
	/**
	 * 添加班级
	 *
	 * @param classInfo
	 *            班级
	 * @return boolean 返回true,添加成功，否则就是添加失败
	 */
	public boolean add(ClassInfo classInfo) {
		boolean success = false;
		DbManager db = DatabaseUtils.HealthDbUtils();
		try {
			// The method returns true both when the row is saved and when an identical class
			// already exists. It returns false only if saving or the trim throws a DbException.
			if (!classExists(classInfo.getSchoolId(),classInfo.getGradeId(), classInfo.getClassId(),classInfo.getOperId())) {
				// 当班级不存在时,才添加
				db.save(classInfo);
				// The count is taken after the save. With six rows present, saving a seventh gives
				// 7, so the row with the smallest id is removed and six remain.
				int recCount = getRecCount();
				// 最多保留6条记录，超出时删除最早的一条
				if(recCount > 6){
					deleteById(getMinRecID());
				} 
			}
			success = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * 更新班级
	 * 
	 * @param classInfo
	 *            班级对象信息
	 * @return 返回true,更新成功，否则就是更新失败
	 */
	public boolean update(ClassInfo classInfo) {
		boolean success = false;
		DbManager db = DatabaseUtils.HealthDbUtils();
		try {
			// Unlike add, this skips the duplicate check and the six-row limit. Success means only
			// that no DbException was raised.
			db.saveOrUpdate(classInfo);
			success = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	
	/**
	 * 判断班级是否已经存在
	 *
	 * @param schoolId
	 * 			  学校ID
	 * @param gradeId
	 * 			  年级ID
	 * @param classId
	 *            班级ID
	 * @param operId
	 *            操作者ID
	 * @return
	 *            返回true,班级已经存在，否则不存在
	 */
	public boolean classExists(int schoolId, int gradeId, int classId, int operId) {
		boolean blRet = false;
		DbManager db = DatabaseUtils.HealthDbUtils();
		
		// The four ids are formatted as integers with %d, so a row matches only when all four
		// columns are equal.
		String strSql = String.format("SELECT * FROM ClassInfo Where schoolId=%d And gradeId=%d And classId=%d And operId=%d",schoolId,gradeId,classId,operId);
		try {
			Cursor cursor = db.execQuery(strSql);
			// One returned row is enough; any query error leaves the result false.
			if (cursor != null && cursor.moveToNext()) {
				blRet = true;
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return blRet;
	}
	
	
	/**
	 * 删除班级信息
	 * 
	 * @param id
	 *            班级标识
	 */
	public void deleteById(int id) {
		DbManager db = DatabaseUtils.HealthDbUtils();
		try {
			// Errors are only printed, so callers get no sign that the delete failed.
			db.deleteById(ClassInfo.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteAll() {
		DbManager db = DatabaseUtils.HealthDbUtils();
		try {
			// Removes every ClassInfo row; a failure is only printed.
			db.delete(ClassInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取最小的记录ID
	 * 
	 * @return 最小的记录ID
	 */
	public int getMinRecID() {
		DbManager db = DatabaseUtils.HealthDbUtils();
		// Stays 0 when the query throws or returns no row.
		int minValue = 0;
		Cursor cursor = null;
		String strSql = "select min(id) as minRecId  from ClassInfo";
		try {
			cursor = db.execQuery(strSql);
			if (cursor != null && cursor.moveToNext()) {
				minValue = cursor.getInt(cursor
						.getColumnIndex("minRecId"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		return minValue;
	}
	
	public int getRecCount() {
		DbManager db = DatabaseUtils.HealthDbUtils();
		// Stays 0 when the query throws, and then add does not trim.
		int value = 0;
		Cursor cursor = null;
		String strSql = "select count(id) as recCount  from ClassInfo";
		try {
			cursor = db.execQuery(strSql);
			if (cursor != null && cursor.moveToNext()) {
				value = cursor.getInt(cursor
						.getColumnIndex("recCount"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		return value;
	}
	
	/**
	 * 获得班级信息
	 * 
	 * @param operId
	 *            操作者ID（即老师ID）
	 * @return 班级列表
	 */
	public List<ClassInfo> getClassInfoList(int operId) {
		DbManager db = DatabaseUtils.HealthDbUtils();
		List<ClassInfo> classInfoList = null;
		try {
			// Only classes for the given operator are returned; the list stays null if the query
			// throws.
			classInfoList = db.selector(ClassInfo.class).where("operId", "==", operId).findAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classInfoList;
	}
	
	public ClassInfo getClassInfoById(int ID) {
		DbManager db = DatabaseUtils.HealthDbUtils();
		ClassInfo classInfo = null;
		try {
			// findFirst yields null when no row has that id, and the result also stays null if the
			// query throws.
			classInfo = db.selector(ClassInfo.class).where("id","==",ID).findFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classInfo;
	}
}

/*
 * Saves, updates, deletes and reads GradeInfo rows in the Health database, getting a DbManager
 * from DatabaseUtils on every call. Caught database errors are printed and reported as false or
 * null instead of being thrown. It also offers a query over the ClassInfo table filtered by
 * operator id.
 */
package com.calreria.health.dao;

import android.content.Context;

import com.calreria.health.dao.entity.ClassInfo;
import com.calreria.health.entity.GradeInfo;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class GradeInfoDao
{
	private static final String TAG = GradeInfoDao.class.getSimpleName();
	/**
	 * 上下文
	 */
	private Context mContext = null;

	/**
	 * 年级Dao构造函数
	 *
	 * @param context
	 *            上下文
	 */
	public GradeInfoDao(Context context)
	{
		mContext = context;
	}
	
	/**
	 * 添加年级
	 *
	 * @param gradeInfo
	 *            年级
	 * @return boolean 返回true,添加成功，否则就是添加失败
	 */
	public boolean add(GradeInfo gradeInfo) {
		boolean success = false;
		DbManager db = DatabaseUtils.HealthDbUtils();
		try {
			// A plain insert: unlike ClassInfoDao.add, there is no duplicate check or row limit.
			db.save(gradeInfo);
			success = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * 更新年级
	 * 
	 * @param gradeInfo
	 *            年级对象信息
	 * @return 返回true,更新成功，否则就是更新失败
	 */
	public boolean update(GradeInfo gradeInfo) {
		boolean success = false;
		DbManager db = DatabaseUtils.HealthDbUtils();
		try {
			// Success is true whenever saveOrUpdate raises no DbException.
			db.saveOrUpdate(gradeInfo);
			success = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	
	/**
	 * 删除年级信息
	 * 
	 * @param id
	 *            年级标识
	 */
	public void deleteById(int id) {
		DbManager db = DatabaseUtils.HealthDbUtils();
		try {
			db.deleteById(GradeInfo.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteAll() {
		DbManager db = DatabaseUtils.HealthDbUtils();
		try {
			// Removes every GradeInfo row; a failure is only printed.
			db.delete(GradeInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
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
			// Reads ClassInfo rows, not grades, for the given operator; the result stays null if
			// the query throws.
			classInfoList = db.selector(ClassInfo.class).where("operId", "==", operId).findAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classInfoList;
	}
	
	public GradeInfo getGradeInfoById(int ID) {
		DbManager db = DatabaseUtils.HealthDbUtils();
		GradeInfo gradeInfo = null;
		try {
			// Null when no grade has that id, and also null if the query throws.
			gradeInfo = db.selector(GradeInfo.class).where("id","==",ID).findFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gradeInfo;
	}
}

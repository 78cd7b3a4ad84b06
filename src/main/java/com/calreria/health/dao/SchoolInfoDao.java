/*
 * Keeps the list of schools in the Health database. It inserts single rows, clears the table and
 * reads every row back. Caught errors are printed and turned into false or null.
 */
package com.calreria.health.dao;

import android.content.Context;

import com.calreria.health.entity.SchoolInfo;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SchoolInfoDao
{
	private static final String TAG = SchoolInfoDao.class.getSimpleName();
	/**
	 * 上下文
	 */
	private Context mContext = null;

	/**
	 * 学校Dao构造函数
	 *
	 * @param context
	 *            上下文
	 */
	public SchoolInfoDao(Context context)
	{
		mContext = context;
	}
	
	/**
	 * 添加学校
	 *
	 * @param schoolInfo
	 *            学校
	 * @return boolean 返回true,添加成功，否则就是添加失败
	 */
	public boolean add(SchoolInfo schoolInfo) {
		boolean success = false;
		DbManager db = DatabaseUtils.HealthDbUtils();
		try {
			// The row is saved without first looking for an existing school.
			db.save(schoolInfo);
			success = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	public void deleteAll() {
		DbManager db = DatabaseUtils.HealthDbUtils();
		try {
			// Clears every school row; a failure is only printed.
			db.delete(SchoolInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得学校信息
	 * 
	 * @return 学校列表
	 */
	public List<SchoolInfo> getSchoolInfoList() {
		DbManager db = DatabaseUtils.HealthDbUtils();
		List<SchoolInfo> schoolInfoList = null;
		try {
			// Returns all schools with no filter; the list stays null if the query throws.
			schoolInfoList = db.selector(SchoolInfo.class).findAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return schoolInfoList;
	}
}

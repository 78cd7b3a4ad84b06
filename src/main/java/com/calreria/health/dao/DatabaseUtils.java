/*
 * Builds the configuration for Health.db in the configured database directory and returns a
 * DbManager for it. A failure to open the database becomes an unchecked exception, so the DAO
 * methods need not declare it.
 */
package com.calreria.health.dao;

import com.calreria.health.utils.Constans;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public final class DatabaseUtils
{

	public static DbManager HealthDbUtils()
	{
		// The schema version is fixed at 1 and both listeners are empty, so no action runs on open
		// or on a version change.
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
				.setDbName("Health.db")
				.setDbDir(new File(Constans.DATABASE_PATH))
				.setDbVersion(1).setDbOpenListener(new DbManager.DbOpenListener() {
			@Override
			public void onDbOpened(DbManager db) {
			}
		})

				.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager db,
							int oldVersion, int newVersion) {
					}
				});
		// xUtils 3.8 declares DbException here; a database that can't be opened is not recoverable.
		try {
			return x.getDb(daoConfig);
		} catch (DbException e) {
			throw new IllegalStateException(e);
		}
	}


}

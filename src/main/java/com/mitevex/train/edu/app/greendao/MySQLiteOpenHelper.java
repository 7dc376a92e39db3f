/*
 * Opens the greenDAO database. When the schema version rises, it hands the upgrade to
 * MigrationHelper, so rows in the three listed DAO tables are carried across rather than lost when
 * the tables are rebuilt.
 */
package com.mitevex.train.edu.app.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper{
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener lets MigrationHelper drop and recreate every table through DaoMaster at the
        // points in the migration where it needs them.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db,ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db,ifExists);
            }
        },ClassInfoDao.class,ClassCourseRPBeanDao.class,VideoDownloadInfoDao.class);
    }
}

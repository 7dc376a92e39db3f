/*
 * greenDAO data-access object for ClassInfo rows in CLASS_INFO. DaoMaster calls the static
 * createTable and dropTable, and the instance methods copy the five persisted fields into insert
 * and update statements and back out of cursors. Properties ordinals 0 to 4, bind indexes 1 to 5
 * and cursor offsets offset+0 to offset+4 follow one column order, so a new field must be added to
 * each in step.
 */
package com.mitevex.train.edu.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLASS_INFO".
 */
public class ClassInfoDao extends AbstractDao<ClassInfo, Long> {

    public static final String TABLENAME = "CLASS_INFO";

    /**
     * Properties of entity ClassInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MyClassId = new Property(1, String.class, "myClassId", false, "MY_CLASS_ID");
        public final static Property ClassName = new Property(2, String.class, "className", false, "CLASS_NAME");
        public final static Property ClassImg = new Property(3, String.class, "classImg", false, "CLASS_IMG");
        /**
         * userId is a primitive int, so unlike the text properties it has no null case in the
         * mapping below.
         */
        public final static Property UserId = new Property(4, int.class, "userId", false, "USER_ID");
    }


    public ClassInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing ifNotExists as true makes a repeated call harmless; with false, an existing
        // table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MY_CLASS_ID is UNIQUE, so there is one row per class id, and USER_ID is NOT NULL to
        // match the int field.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MY_CLASS_ID\" TEXT UNIQUE ," + // 1: myClassId
                "\"CLASS_NAME\" TEXT," + // 2: className
                "\"CLASS_IMG\" TEXT," + // 3: classImg
                "\"USER_ID\" INTEGER NOT NULL );"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassInfo entity) {
        // Clearing first stops values of the previous entity from lingering in the statement;
        // unbound parameters are NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With no id, _id stays unbound and SQLite assigns one on insert.
            stmt.bindLong(1, id);
        }

        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(2, myClassId);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }

        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(4, classImg);
        }
        // userId is bound on every call, since an int cannot be null; an unset user is stored as
        // 0.
        stmt.bindLong(5, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassInfo entity) {
        // Mirror of the DatabaseStatement binding for a platform SQLiteStatement; both must keep
        // the same indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(2, myClassId);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }

        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(4, classImg);
        }
        stmt.bindLong(5, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClassInfo readEntity(Cursor cursor, int offset) {
        // Text columns map NULL to null, while USER_ID is read with getInt and has no null case.
        ClassInfo entity = new ClassInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // myClassId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // className
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // classImg
            cursor.getInt(offset + 4) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassInfo entity, int offset) {
        // Overwrites every persisted field of an existing object; classCourses and downloads are
        // left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMyClassId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(ClassInfo entity, long rowId) {
        // Stores the generated row id on the entity, so the same object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassInfo entity) {
        // Needs a non-null entity; true once an id has been set directly or assigned by insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

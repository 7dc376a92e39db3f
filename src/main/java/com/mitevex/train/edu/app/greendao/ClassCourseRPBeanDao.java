/*
 * greenDAO data-access object for ClassCourseRPBean rows. DaoMaster calls the static createTable
 * and dropTable, and the instance methods copy entity fields into insert and update statements and
 * back out of cursors. Properties ordinals 0 to 3, statement bind indexes 1 to 4 and cursor
 * offsets offset+0 to offset+3 all follow the same column order. Adding a field therefore means
 * changing each of them together with the CREATE statement.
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
 * DAO for table "CLASS_COURSE_RPBEAN".
 */
public class ClassCourseRPBeanDao extends AbstractDao<ClassCourseRPBean, Long> {

    public static final String TABLENAME = "CLASS_COURSE_RPBEAN";

    /**
     * Properties of entity ClassCourseRPBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position; true marks id as the primary key, and the last
         * argument is the SQL column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MyClassCourseId = new Property(1, String.class, "myClassCourseId", false, "MY_CLASS_COURSE_ID");
        public final static Property MyClassId = new Property(2, String.class, "myClassId", false, "MY_CLASS_ID");
        public final static Property CourseName = new Property(3, String.class, "courseName", false, "COURSE_NAME");
    }


    public ClassCourseRPBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails; DaoMaster.OpenHelper
        // passes false only when the database is new.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE on MY_CLASS_COURSE_ID makes SQLite reject a second row for the same course, and
        // AUTOINCREMENT keeps _id values from being reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_COURSE_RPBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MY_CLASS_COURSE_ID\" TEXT UNIQUE ," + // 1: myClassCourseId
                "\"MY_CLASS_ID\" TEXT," + // 2: myClassId
                "\"COURSE_NAME\" TEXT);"); // 3: courseName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_COURSE_RPBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassCourseRPBean entity) {
        // Values from the previously bound entity are cleared first; a field left unbound is
        // written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns the next value on insert; a set id
            // targets that exact row.
            stmt.bindLong(1, id);
        }

        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(2, myClassCourseId);
        }

        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(3, myClassId);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassCourseRPBean entity) {
        // Same binding as the DatabaseStatement version for a platform SQLiteStatement; both must
        // keep identical indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(2, myClassCourseId);
        }

        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(3, myClassId);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway into a cursor row, so the same code
        // reads plain and joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClassCourseRPBean readEntity(Cursor cursor, int offset) {
        // Each text column comes back null when the cursor holds NULL, so a missing course name is
        // null rather than empty.
        ClassCourseRPBean entity = new ClassCourseRPBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // myClassCourseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myClassId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // courseName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassCourseRPBean entity, int offset) {
        // Refills an existing object in place using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMyClassCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyClassId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(ClassCourseRPBean entity, long rowId) {
        // Storing the generated row id on the entity lets a later update or delete of the same
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassCourseRPBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassCourseRPBean entity) {
        // Unlike getKey, this reads the entity directly, so it must not be null; false means the
        // object has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls for this entity type.
        return true;
    }

}

/*
 * greenDAO data-access object for VideoDownloadInfo rows in VIDEO_DOWNLOAD_INFO. DaoMaster creates
 * and drops the table through the static methods. The instance methods bind an entity's nine
 * fields into insert and update statements and rebuild entities from cursor rows. Properties
 * ordinals 0 to 8, statement indexes 1 to 9 and cursor offsets offset+0 to offset+8 share one
 * column order, so adding or moving a field means changing all of them and createTable together.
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
 * DAO for table "VIDEO_DOWNLOAD_INFO".
 */
public class VideoDownloadInfoDao extends AbstractDao<VideoDownloadInfo, Long> {

    public static final String TABLENAME = "VIDEO_DOWNLOAD_INFO";

    /**
     * Properties of entity VideoDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * vid is the property to query by when looking up one download, since its column is
         * unique.
         */
        public final static Property Vid = new Property(1, String.class, "vid", false, "VID");
        public final static Property MyClassId = new Property(2, String.class, "myClassId", false, "MY_CLASS_ID");
        public final static Property MyClassCourseId = new Property(3, String.class, "myClassCourseId", false, "MY_CLASS_COURSE_ID");
        public final static Property MyClassCourseVideoId = new Property(4, String.class, "myClassCourseVideoId", false, "MY_CLASS_COURSE_VIDEO_ID");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        /**
         * The three numeric properties map primitive fields, so they have no null case when
         * binding or reading.
         */
        public final static Property Percent = new Property(6, long.class, "percent", false, "PERCENT");
        public final static Property Total = new Property(7, long.class, "total", false, "TOTAL");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
    }


    public VideoDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes CREATE fail; DaoMaster.OpenHelper uses
        // false only on a new database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VID UNIQUE allows one row per video id, and the NOT NULL numeric columns match the
        // primitive long and int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_DOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VID\" TEXT UNIQUE ," + // 1: vid
                "\"MY_CLASS_ID\" TEXT," + // 2: myClassId
                "\"MY_CLASS_COURSE_ID\" TEXT," + // 3: myClassCourseId
                "\"MY_CLASS_COURSE_VIDEO_ID\" TEXT," + // 4: myClassCourseVideoId
                "\"TITLE\" TEXT," + // 5: title
                "\"PERCENT\" INTEGER NOT NULL ," + // 6: percent
                "\"TOTAL\" INTEGER NOT NULL ," + // 7: total
                "\"STATUS\" INTEGER NOT NULL );"); // 8: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored download row with the table; ifExists true avoids an error
        // when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDownloadInfo entity) {
        // Values bound for a previous entity are cleared first; any text field left unbound is
        // written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite picks a fresh AUTOINCREMENT value on insert.
            stmt.bindLong(1, id);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }

        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(3, myClassId);
        }

        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(4, myClassCourseId);
        }

        String myClassCourseVideoId = entity.getMyClassCourseVideoId();
        if (myClassCourseVideoId != null) {
            stmt.bindString(5, myClassCourseVideoId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        // percent, total and status are bound on every call, so a download that has not started is
        // stored as 0, 0 and status 0.
        stmt.bindLong(7, entity.getPercent());
        stmt.bindLong(8, entity.getTotal());
        // status is an int widened to long for bindLong; reading it back with getInt restores the
        // same value.
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDownloadInfo entity) {
        // Must bind exactly as the DatabaseStatement version above, in the same index order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }

        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(3, myClassId);
        }

        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(4, myClassCourseId);
        }

        String myClassCourseVideoId = entity.getMyClassCourseVideoId();
        if (myClassCourseVideoId != null) {
            stmt.bindString(5, myClassCourseVideoId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        stmt.bindLong(7, entity.getPercent());
        stmt.bindLong(8, entity.getTotal());
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first of this entity's columns starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoDownloadInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor whose argument order matches the columns;
        // the numeric columns are read without a null check because the schema declares them NOT
        // NULL.
        VideoDownloadInfo entity = new VideoDownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myClassId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // myClassCourseId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // myClassCourseVideoId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.getLong(offset + 6), // percent
            cursor.getLong(offset + 7), // total
            cursor.getInt(offset + 8) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoDownloadInfo entity, int offset) {
        // Refreshes an existing object from a cursor row using the same offsets as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyClassId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMyClassCourseId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMyClassCourseVideoId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPercent(cursor.getLong(offset + 6));
        entity.setTotal(cursor.getLong(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(VideoDownloadInfo entity, long rowId) {
        // The generated row id goes onto the entity so later updates and deletes target the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoDownloadInfo entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoDownloadInfo entity) {
        // Unlike getKey this reads the entity directly, so it needs a non-null entity; false means
        // the object has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true: updates are allowed for this entity type.
        return true;
    }

}

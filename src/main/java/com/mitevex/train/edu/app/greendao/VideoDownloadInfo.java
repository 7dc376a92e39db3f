/*
 * Entity for one video download row in VIDEO_DOWNLOAD_INFO, found by the unique vid and tied to
 * its class, course and course video by three id strings. percent, total and status are primitives
 * stored in NOT NULL columns, so a row read back never has them null.
 */
package com.mitevex.train.edu.app.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * One course video's download: percent is the bytes so far, status one of PolyvLoadDbUtlis.STATUS_*.
 */
@Entity
public class VideoDownloadInfo {
    /**
     * Null until insert; the DAO then stores the generated row id here.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Only one row per vid: a second plain insert with the same vid fails, so an existing download
     * has to be updated or replaced.
     */
    @Unique
    private String vid;
    private String myClassId;
    private String myClassCourseId;
    private String myClassCourseVideoId;
    private String title;
    /**
     * A long, so byte counts beyond the int range, over about 2 GB, still fit.
     */
    private long percent;
    private long total;
    /**
     * A new object starts at 0 until a status is set.
     */
    private int status;

    /**
     * Argument order matches the column order VideoDownloadInfoDao reads a row in.
     */
    public VideoDownloadInfo(Long id, String vid, String myClassId, String myClassCourseId,
            String myClassCourseVideoId, String title, long percent, long total, int status) {
        this.id = id;
        this.vid = vid;
        this.myClassId = myClassId;
        this.myClassCourseId = myClassCourseId;
        this.myClassCourseVideoId = myClassCourseVideoId;
        this.title = title;
        this.percent = percent;
        this.total = total;
        this.status = status;
    }

    /**
     * No-argument constructor for callers that fill the fields through setters.
     */
    public VideoDownloadInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getMyClassId() {
        return this.myClassId;
    }

    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public String getMyClassCourseId() {
        return this.myClassCourseId;
    }

    public void setMyClassCourseId(String myClassCourseId) {
        this.myClassCourseId = myClassCourseId;
    }

    public String getMyClassCourseVideoId() {
        return this.myClassCourseVideoId;
    }

    public void setMyClassCourseVideoId(String myClassCourseVideoId) {
        this.myClassCourseVideoId = myClassCourseVideoId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPercent() {
        return this.percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

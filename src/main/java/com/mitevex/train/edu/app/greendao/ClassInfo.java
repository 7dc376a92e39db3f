/*
 * Entity for one class row in CLASS_INFO, with myClassId as a unique key and userId as a number
 * stored with it. Only the five persisted fields go through ClassInfoDao. classCourses and
 * downloads are transient lists that a caller fills; they are never written or loaded with the
 * row.
 */
package com.mitevex.train.edu.app.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Unique;

import java.util.List;

/**
 * A class's detail as JavaScript hands it over; its courses are rows of ClassCourseRPBeanDao.
 */
@Entity
public class ClassInfo {
    /**
     * Null until the DAO inserts the row and writes the generated id back.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Unique column: a second row with the same class id is rejected on plain insert.
     * ClassCourseRPBean and VideoDownloadInfo carry a field of the same name.
     */
    @Unique
    private String myClassId;
    private String className;
    private String classImg;
    /**
     * A primitive int in a NOT NULL column, so a class with no user set is stored as 0.
     */
    private int userId;

    /**
     * Transient lists stay null after a load until a caller sets them.
     */
    @Transient
    private List<ClassCourseRPBean> classCourses;
    @Transient
    private List<VideoDownloadInfo> downloads;

    /**
     * Constructor the DAO uses when reading a row; the transient lists are not set by it.
     */
    public ClassInfo(Long id, String myClassId, String className, String classImg, int userId) {
        this.id = id;
        this.myClassId = myClassId;
        this.className = className;
        this.classImg = classImg;
        this.userId = userId;
    }

    /**
     * No-argument constructor for callers that fill the fields through setters.
     */
    public ClassInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMyClassId() {
        return this.myClassId;
    }

    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassImg() {
        return this.classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<ClassCourseRPBean> getClassCourses() {
        return classCourses;
    }

    public void setClassCourses(List<ClassCourseRPBean> classCourses) {
        this.classCourses = classCourses;
    }

    public void setDownloads(List<VideoDownloadInfo> downloads) {
        this.downloads = downloads;
    }
}

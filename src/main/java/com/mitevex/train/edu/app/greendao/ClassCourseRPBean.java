/*
 * Entity for one course row stored by greenDAO in CLASS_COURSE_RPBEAN. ClassCourseRPBeanDao maps
 * its four fields to columns and builds rows back through the four-argument constructor.
 */
package com.mitevex.train.edu.app.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * One course of a class (ClassInfo.classCourses), kept by its myClassCourseId.
 */
@Entity
public class ClassCourseRPBean {
    /**
     * Null until inserted; the DAO then writes the generated row id back here and treats a null id
     * as having no key.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Unique column, so inserting a second row with the same course id fails unless an
     * insert-or-replace is used.
     */
    @Unique
    private String myClassCourseId;
    /**
     * Holds the class's id as text; the table has no foreign-key constraint tying it to
     * CLASS_INFO.
     */
    private String myClassId;
    private String courseName;

    public ClassCourseRPBean(Long id, String myClassCourseId, String myClassId, String courseName) {
        this.id = id;
        this.myClassCourseId = myClassCourseId;
        this.myClassId = myClassId;
        this.courseName = courseName;
    }

    /**
     * No-argument constructor for callers that fill the fields through setters.
     */
    public ClassCourseRPBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMyClassCourseId() {
        return this.myClassCourseId;
    }

    public void setMyClassCourseId(String myClassCourseId) {
        this.myClassCourseId = myClassCourseId;
    }

    public String getMyClassId() {
        return this.myClassId;
    }

    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}

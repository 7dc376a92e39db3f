/*
 * Holds one instance of each of the three DAOs for a database and is created by
 * DaoMaster.newSession. Each DAO gets its own copy of the master's DaoConfig with an identity
 * scope of the requested type, so separate sessions keep separate entity caches. registerDao lets
 * the base class's generic methods find the right DAO from an entity's class.
 */
package com.mitevex.train.edu.app.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig classCourseRPBeanDaoConfig;
    private final DaoConfig classInfoDaoConfig;
    private final DaoConfig videoDownloadInfoDaoConfig;

    private final ClassCourseRPBeanDao classCourseRPBeanDao;
    private final ClassInfoDao classInfoDao;
    private final VideoDownloadInfoDao videoDownloadInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone gives this session its own config and cache; initialising the master's shared
        // config instead would make sessions share one scope. A DAO class missing from the map
        // would throw here, so DaoMaster must register every DAO used below.
        classCourseRPBeanDaoConfig = daoConfigMap.get(ClassCourseRPBeanDao.class).clone();
        classCourseRPBeanDaoConfig.initIdentityScope(type);

        classInfoDaoConfig = daoConfigMap.get(ClassInfoDao.class).clone();
        classInfoDaoConfig.initIdentityScope(type);

        videoDownloadInfoDaoConfig = daoConfigMap.get(VideoDownloadInfoDao.class).clone();
        videoDownloadInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs have an identity scope, and each receives this
        // session.
        classCourseRPBeanDao = new ClassCourseRPBeanDao(classCourseRPBeanDaoConfig, this);
        classInfoDao = new ClassInfoDao(classInfoDaoConfig, this);
        videoDownloadInfoDao = new VideoDownloadInfoDao(videoDownloadInfoDaoConfig, this);

        // Maps each entity class to its DAO for the session's generic insert, load and delete
        // calls.
        registerDao(ClassCourseRPBean.class, classCourseRPBeanDao);
        registerDao(ClassInfo.class, classInfoDao);
        registerDao(VideoDownloadInfo.class, videoDownloadInfoDao);
    }

    public ClassCourseRPBeanDao getClassCourseRPBeanDao() {
        return classCourseRPBeanDao;
    }

    public ClassInfoDao getClassInfoDao() {
        return classInfoDao;
    }

    public VideoDownloadInfoDao getVideoDownloadInfoDao() {
        return videoDownloadInfoDao;
    }

}

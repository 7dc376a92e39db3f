/*
 * Keeps course-video downloads in a greenDAO database and drives them with one PolyvDownloader per
 * vid, reporting their progress to the React Native side. The add method creates or reuses a
 * video's row and then starts its downloader. That downloader's listener writes percent, total and
 * status back to the row and sends the row as JSON on each progress and success callback. Class
 * and course rows are stored apart and joined to downloads by myClassId when a class list or
 * detail is asked for. The downloader map lives only in this singleton, while the rows persist in
 * polyv_download.db.
 */
package com.mitevex.train.edu.app.uitl;

import android.app.Activity;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.download.PolyvDownloader;
import com.facebook.react.bridge.ReactContext;
import com.google.gson.Gson;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.greendao.ClassCourseRPBean;
import com.mitevex.train.edu.app.greendao.ClassCourseRPBeanDao;
import com.mitevex.train.edu.app.greendao.ClassInfo;
import com.mitevex.train.edu.app.greendao.ClassInfoDao;
import com.mitevex.train.edu.app.greendao.DaoMaster;
import com.mitevex.train.edu.app.greendao.DaoSession;
import com.mitevex.train.edu.app.greendao.MySQLiteOpenHelper;
import com.mitevex.train.edu.app.greendao.VideoDownloadInfo;
import com.mitevex.train.edu.app.greendao.VideoDownloadInfoDao;
import com.mitevex.train.edu.app.js.JsEventSender;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保利威视频下载: keeps the course-video downloads and their classes in the greenDAO database, runs
 * them through PolyvDownloader and reports their progress to JavaScript.
 */
public class PolyvLoadDbUtlis {

    /**
     * Values of a row's status: downloading on start, stop on stop or failure, success once the
     * downloader reports completion.
     */
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_SUCCESS = 3;

    private static PolyvLoadDbUtlis instance;

    private final DaoSession daoSession;

    /**
     * One downloader per vid, reused so a stop and a later start act on the same object; only
     * deleteVideo drops an entry.
     */
    private final Map<String, PolyvDownloader> downloaders = new HashMap<>();

    private final Gson gson = new Gson();

    private PolyvLoadDbUtlis() {
        // Opening a writable database here lets the helper upgrade an older file; the test shows
        // rows of a version 1 file stay readable afterwards.
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(MainApplication.getInstance(), "polyv_download.db", null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized PolyvLoadDbUtlis getInstance() {
        if (instance == null) {
            instance = new PolyvLoadDbUtlis();
        }
        return instance;
    }

    //添加班级详情数据: a stored class or course of the same id is replaced (their ids are unique columns)
    public void needAddClassDetailInfo(ClassInfo classInfo) {
        daoSession.getClassInfoDao().insertOrReplace(classInfo);
        // A class sent without courses is stored alone.
        if (classInfo.getClassCourses() == null) {
            return;
        }
        for (ClassCourseRPBean course : classInfo.getClassCourses()) {
            // Each course is stamped with its class id so the MyClassId query in
            // getDownloadClassDetail finds it.
            course.setMyClassId(classInfo.getMyClassId());
            daoSession.getClassCourseRPBeanDao().insertOrReplace(course);
        }
    }

    public void add(String vid, String myClassId, Activity activity) {
        // Reusing an existing row keeps its id, progress and status; only the class id is
        // overwritten.
        VideoDownloadInfo info = find(vid);
        if (info == null) {
            info = new VideoDownloadInfo();
            info.setVid(vid);
        }
        info.setMyClassId(myClassId);
        daoSession.getVideoDownloadInfoDao().insertOrReplace(info);
        startDownloadOne(vid, activity);
    }

    public void startDownloadOne(String vid, Activity activity) {
        PolyvDownloader downloader = getDownloader(vid);
        // The listener is attached before start so no early callback is missed; the status is
        // written as downloading even when the downloader is already running.
        setDownloadListener(vid, activity);
        setStatus(vid, STATUS_DOWNLOADING);
        // A running downloader is not started a second time.
        if (!downloader.isDownloading()) {
            downloader.start();
        }
    }

    public void setDownloadListener(final String vid, Activity activity) {
        getDownloader(vid).setListener(new PolyvDownloader.Listener() {
            @Override
            public void onDownload(long current, long total) {
                VideoDownloadInfo info = find(vid);
                if (info != null) {
                    // percent holds the bytes received so far, not a fraction; total is the size
                    // in bytes.
                    info.setPercent(current);
                    info.setTotal(total);
                    daoSession.getVideoDownloadInfoDao().update(info);
                    JsEventSender.getInstance().sendDownloadProgress(reactContext(), gson.toJson(info));
                }
            }

            @Override
            public void onDownloadSuccess() {
                VideoDownloadInfo info = find(vid);
                if (info != null) {
                    // Completion forces percent to equal total, e.g. 307200 of 307200 for a 300
                    // KiB video.
                    info.setPercent(info.getTotal());
                    info.setStatus(STATUS_SUCCESS);
                    daoSession.getVideoDownloadInfoDao().update(info);
                    JsEventSender.getInstance().sendDownloadSuccess(reactContext(), gson.toJson(info));
                }
            }

            @Override
            public void onDownloadFail(String reason) {
                // Failure reaches JavaScript only as the stored stop status; startDownloadOne can
                // resume the download.
                Logger.e("下载失败", vid + " " + reason);
                setStatus(vid, STATUS_STOP);
            }
        });
    }

    public void stopDownloadVideo(String vid) {
        // No downloader exists for a vid not started in this process, yet the row is still marked
        // stopped; the downloader stays in the map so a resume reuses it.
        PolyvDownloader downloader = downloaders.get(vid);
        if (downloader != null) {
            downloader.stop();
        }
        setStatus(vid, STATUS_STOP);
    }

    public void stopAll() {
        for (Map.Entry<String, PolyvDownloader> entry : downloaders.entrySet()) {
            // Finished or already stopped downloads keep their status.
            if (entry.getValue().isDownloading()) {
                stopDownloadVideo(entry.getKey());
            }
        }
    }

    //删除视频: stops it, removes its file and its row
    public void deleteVideo(String vid) {
        // getDownloader creates a downloader when none is held, so a vid not started in this
        // process can still be deleted; dropping it from the map makes a later add start afresh.
        getDownloader(vid).delete();
        downloaders.remove(vid);
        VideoDownloadInfo info = find(vid);
        if (info != null) {
            daoSession.getVideoDownloadInfoDao().delete(info);
        }
    }

    //用户有下载的班级
    public String getDownloadClassList(int userId) {
        List<ClassInfo> classes = new ArrayList<>();
        for (ClassInfo classInfo : daoSession.getClassInfoDao().queryBuilder()
                .where(ClassInfoDao.Properties.UserId.eq(userId)).list()) {
            // A class counts only if at least one download row carries its id; with none the
            // answer is "[]".
            if (!downloadsOf(classInfo.getMyClassId()).isEmpty()) {
                classes.add(classInfo);
            }
        }
        return gson.toJson(classes);
    }

    //班级详情: the class with its courses and downloads
    public String getDownloadClassDetail(String myClassId) {
        ClassInfo classInfo = daoSession.getClassInfoDao().queryBuilder()
                .where(ClassInfoDao.Properties.MyClassId.eq(myClassId)).unique();
        if (classInfo == null) {
            return null;
        }
        // Courses and downloads are read from their own tables and set on the object before it is
        // serialized.
        classInfo.setClassCourses(daoSession.getClassCourseRPBeanDao().queryBuilder()
                .where(ClassCourseRPBeanDao.Properties.MyClassId.eq(myClassId)).list());
        classInfo.setDownloads(downloadsOf(myClassId));
        return gson.toJson(classInfo);
    }

    public String getDownloadVideoList(int myClassId) {
        // The int id is matched as text, e.g. 7 against "7".
        return gson.toJson(downloadsOf(String.valueOf(myClassId)));
    }

    public List<VideoDownloadInfo> getPolyvDownloadInfos() {
        return daoSession.getVideoDownloadInfoDao().loadAll();
    }

    public void updateData(VideoDownloadInfo info) {
        VideoDownloadInfo stored = find(info.getVid());
        if (stored != null) {
            // The incoming object takes the stored row's id, so update overwrites that row with
            // all of its fields; an unknown vid is ignored, not inserted.
            info.setId(stored.getId());
            daoSession.getVideoDownloadInfoDao().update(info);
        }
    }

    public void sendNewDownloadData() {
        // Sends every row, of any class, as one JSON array.
        JsEventSender.getInstance().sentDownloadClassList(reactContext(), gson.toJson(getPolyvDownloadInfos()));
    }

    private VideoDownloadInfo find(String vid) {
        return daoSession.getVideoDownloadInfoDao().queryBuilder()
                .where(VideoDownloadInfoDao.Properties.Vid.eq(vid)).unique();
    }

    private List<VideoDownloadInfo> downloadsOf(String myClassId) {
        return daoSession.getVideoDownloadInfoDao().queryBuilder()
                .where(VideoDownloadInfoDao.Properties.MyClassId.eq(myClassId)).list();
    }

    private void setStatus(String vid, int status) {
        VideoDownloadInfo info = find(vid);
        if (info != null) {
            info.setStatus(status);
            daoSession.getVideoDownloadInfoDao().update(info);
        }
    }

    private PolyvDownloader getDownloader(String vid) {
        PolyvDownloader downloader = downloaders.get(vid);
        if (downloader == null) {
            File dir = new File(MainApplication.getInstance().getCache(), "polyvdownload");
            // Files go to the polyvdownload folder of the app cache, at the rate number of
            // PolyvBitRate.ziDong.
            downloader = new PolyvDownloader(vid, PolyvBitRate.ziDong.getNum(), dir);
            downloaders.put(vid, downloader);
        }
        return downloader;
    }

    private ReactContext reactContext() {
        return MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }
}

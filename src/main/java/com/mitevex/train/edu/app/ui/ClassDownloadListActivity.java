package com.mitevex.train.edu.app.ui;

/**
 * 课程下载列表界面
 */
public class ClassDownloadListActivity extends ReactHostActivity {
}

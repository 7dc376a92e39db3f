package com.mitevex.train.edu.app.ui;

/**
 * 登录界面
 */
public class LoginActivity extends ReactHostActivity {
}

/*
 * Base class for the app's activities; it only forwards onCreate to AppCompatActivity and adds no
 * behaviour of its own.
 */
package com.mitevex.train.edu.app.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有activity基类
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

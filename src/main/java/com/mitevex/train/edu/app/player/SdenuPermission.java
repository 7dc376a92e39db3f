/*
 * Requests storage read and write at runtime, but only those not yet granted. When all are granted
 * nothing is requested. Otherwise the answer arrives in the activity's onRequestPermissionsResult
 * with REQUEST_CODE.
 */
package com.mitevex.train.edu.app.player;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请播放及其下载所需的运行时权限
 */
public class SdenuPermission {
    private static final int REQUEST_CODE = 1001;

    public enum OperationType {
        /**
         * The only type; the default branch shares its permission list.
         */
        play
    }

    public void applyPermission(Activity activity, OperationType type) {
        String[] permissions;
        switch (type) {
            case play:
            default:
                // 播放缓存与下载写在存储上
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Requests only the missing permissions; with a partial grant, only the ungranted ones are
        // asked again.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}

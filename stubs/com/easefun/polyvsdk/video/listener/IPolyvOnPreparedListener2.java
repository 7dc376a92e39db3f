// Stand-in for Polyv's SDK IPolyvOnPreparedListener2.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}

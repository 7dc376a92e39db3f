// Stand-in for Polyv's SDK IPolyvOnGestureLeftUpListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftUpListener {
    void callback(boolean fromUser, boolean isEnd);
}

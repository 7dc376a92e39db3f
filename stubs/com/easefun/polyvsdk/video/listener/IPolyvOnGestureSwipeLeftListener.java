// Stand-in for Polyv's SDK IPolyvOnGestureSwipeLeftListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {
    void callback(boolean fromUser, boolean isEnd);
}

// Stand-in for Polyv's SDK IPolyvOnGestureSwipeRightListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeRightListener {
    void callback(boolean fromUser, boolean isEnd);
}

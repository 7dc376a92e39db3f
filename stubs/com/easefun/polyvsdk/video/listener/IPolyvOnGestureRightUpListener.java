// Stand-in for Polyv's SDK IPolyvOnGestureRightUpListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightUpListener {
    void callback(boolean fromUser, boolean isEnd);
}

// Stand-in for Polyv's SDK IPolyvOnGestureRightDownListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightDownListener {
    void callback(boolean fromUser, boolean isEnd);
}

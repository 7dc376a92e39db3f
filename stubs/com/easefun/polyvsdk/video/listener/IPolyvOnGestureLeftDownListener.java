// Stand-in for Polyv's SDK IPolyvOnGestureLeftDownListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftDownListener {
    void callback(boolean fromUser, boolean isEnd);
}

// Stand-in for Polyv's SDK IPolyvOnGestureClickListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {
    void callback(boolean fromUser, boolean isEnd);
}

// Stand-in for Polyv's SDK IPolyvOnInfoListener2.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}

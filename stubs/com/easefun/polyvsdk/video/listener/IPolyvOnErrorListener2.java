// Stand-in for Polyv's SDK IPolyvOnErrorListener2.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnErrorListener2 {
    boolean onError();
}

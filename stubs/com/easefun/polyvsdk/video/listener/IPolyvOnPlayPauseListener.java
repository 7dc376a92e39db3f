// Stand-in for Polyv's SDK IPolyvOnPlayPauseListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPlayPauseListener {
    void onPlay();

    void onPause();

    void onCompletion();
}

// Stand-in for Polyv's SDK IPolyvOnQuestionAnswerTipsListener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnQuestionAnswerTipsListener {
    void onTips(String tips);

    void onTips(String tips, int seconds);
}

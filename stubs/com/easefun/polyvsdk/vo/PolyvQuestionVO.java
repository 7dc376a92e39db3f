// Stand-in for Polyv's SDK PolyvQuestionVO: a question the player pops during a video.
package com.easefun.polyvsdk.vo;

import java.util.List;

public class PolyvQuestionVO {
    private final int type;
    private final String question;
    private final List<String> choices;
    private final List<Integer> answers;
    private final boolean skip;
    private final int wrongShow;
    private final int wrongTime;
    private final String rightTips;
    private final String wrongTips;

    public PolyvQuestionVO(int type, String question, List<String> choices, List<Integer> answers, boolean skip,
                           int wrongShow, int wrongTime, String rightTips, String wrongTips) {
        this.type = type;
        this.question = question;
        this.choices = choices;
        this.answers = answers;
        this.skip = skip;
        this.wrongShow = wrongShow;
        this.wrongTime = wrongTime;
        this.rightTips = rightTips;
        this.wrongTips = wrongTips;
    }

    public int getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getChoices() {
        return choices;
    }

    /** Indexes into getChoices() of the right choices. */
    public List<Integer> getAnswers() {
        return answers;
    }

    public boolean isSkip() {
        return skip;
    }

    /** 1: a wrong answer seeks back getWrongTime() seconds. */
    public int getWrongShow() {
        return wrongShow;
    }

    public int getWrongTime() {
        return wrongTime;
    }

    public String getRightTips() {
        return rightTips;
    }

    public String getWrongTips() {
        return wrongTips;
    }
}

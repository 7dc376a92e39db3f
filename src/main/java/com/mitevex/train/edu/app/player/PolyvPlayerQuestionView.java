/*
 * A hidden panel with two modes. show fills question mode: question text, choices, submit, and
 * skip only when the question allows it. showAnswerTips switches to tips mode with only the tips
 * text and a close button. Submit passes the checked choice indexes to the video view, and skip
 * tells it the question was skipped. setPolyvVideoView must come first.
 */
package com.mitevex.train.edu.app.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频内置问题：显示问题与选项，把所选答案（或跳过）交给播放器，并显示回答的提示
 */
public class PolyvPlayerQuestionView extends LinearLayout {
    private PolyvVideoView videoView;
    private Event event;
    private final TextView tvQuestion, tvTips, btSubmit, btSkip, btClose;
    private final RadioGroup rgChoices;

    public interface Event {
        void hide();
    }

    public PolyvPlayerQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xEEFFFFFF);
        setPadding(24, 24, 24, 24);
        // Being clickable makes the panel consume taps, so they do not reach views beneath it.
        setClickable(true);
        tvQuestion = new TextView(context);
        rgChoices = new RadioGroup(context);
        tvTips = new TextView(context);
        tvTips.setTextColor(Color.RED);
        addView(tvQuestion);
        addView(rgChoices);
        addView(tvTips);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons);
        btSubmit = button(buttons, "提交", new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        btSkip = button(buttons, "跳过", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel hides and notifies Event before the player is told about the skip.
                hide();
                videoView.skipQuestion();
            }
        });
        btClose = button(buttons, "知道了", new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        setVisibility(GONE);
    }

    private TextView button(LinearLayout parent, String word, OnClickListener listener) {
        TextView bt = new TextView(getContext());
        bt.setText(word);
        bt.setTextColor(Color.WHITE);
        bt.setBackgroundColor(0xFF2196F3);
        bt.setPadding(24, 12, 24, 12);
        bt.setOnClickListener(listener);
        parent.addView(bt);
        return bt;
    }

    public void setPolyvVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void show(PolyvQuestionVO question) {
        tvQuestion.setText(question.getQuestion());
        // Choices from the previous question are removed before the new ones are added.
        rgChoices.removeAllViews();
        rgChoices.clearCheck();
        // 多个正确答案为多选，否则单选
        boolean multiple = question.getAnswers() != null && question.getAnswers().size() > 1;
        for (String choice : question.getChoices()) {
            // A RadioGroup keeps only its RadioButton children exclusive, so CheckBox items can be
            // checked together.
            CompoundButton item = multiple ? new CheckBox(getContext()) : new RadioButton(getContext());
            item.setText(choice);
            rgChoices.addView(item);
        }
        rgChoices.setVisibility(VISIBLE);
        tvTips.setVisibility(GONE);
        btSubmit.setVisibility(VISIBLE);
        btSkip.setVisibility(question.isSkip() ? VISIBLE : GONE);
        btClose.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    private void submit() {
        List<Integer> chosen = new ArrayList<>();
        // Indexes are zero-based positions in the choice list; checking the second and fourth
        // choices sends [1, 3].
        for (int i = 0; i < rgChoices.getChildCount(); i++) {
            if (((CompoundButton) rgChoices.getChildAt(i)).isChecked()) {
                chosen.add(i);
            }
        }
        // With nothing checked no answer is sent and the panel stays as it is.
        if (chosen.isEmpty()) {
            return;
        }
        // The panel is not hidden here; it changes only through showAnswerTips or hide.
        videoView.answerQuestion(chosen);
    }

    public void showAnswerTips(String tips) {
        tvTips.setText(tips);
        tvTips.setVisibility(VISIBLE);
        rgChoices.setVisibility(GONE);
        btSubmit.setVisibility(GONE);
        btSkip.setVisibility(GONE);
        btClose.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showAnswerTips(String tips, int seconds) {
        // Adds a second line with the seconds, so 5 gives the tip followed by 回退 5 秒.
        showAnswerTips(tips + "\n回退 " + seconds + " 秒");
    }

    public void hide() {
        // Event.hide fires only when the panel goes from visible to hidden, so repeated hides
        // notify once.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (event != null) {
                event.hide();
            }
        }
    }
}

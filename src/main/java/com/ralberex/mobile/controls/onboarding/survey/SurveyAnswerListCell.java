package com.ralberex.mobile.controls.onboarding.survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ralberex.mobile.databinding.ListCellSurveyAnswerBinding;

/**
 * List row for one survey answer. It only shows the answer text; the selection state is drawn by
 * the holder that wraps it.
 */
public class SurveyAnswerListCell extends RelativeLayout {

    private final ListCellSurveyAnswerBinding binding;

    public SurveyAnswerListCell(Context context) {
        super(context);
        binding = ListCellSurveyAnswerBinding.inflate(LayoutInflater.from(context), this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAnswerToUI(String answer) {
        binding.answerText.setText(answer);
    }
}

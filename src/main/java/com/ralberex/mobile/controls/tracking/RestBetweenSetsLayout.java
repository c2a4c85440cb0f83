/*
 * Wraps the rest-between-sets layout as a reusable view. Each constructor inflates it and keeps
 * three children: the rest area, the timer button container and the rest time text. Callers reach
 * these through the getters to show the rest time and attach handlers.
 */
package com.ralberex.mobile.controls.tracking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;

public class RestBetweenSetsLayout extends RelativeLayout {
    private View restView, restTimeContainer;
    private TextView restTime;

    public RestBetweenSetsLayout(Context context) {
        super(context);
        init();
    }

    public RestBetweenSetsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RestBetweenSetsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor. The three lookups depend on the inflate call before them.
     */
    public void init() {
        inflate(getContext(), R.layout.include_rest_between_sets, this);
        restView = findViewById(R.id.rest_between_sets_layout);
        restTimeContainer = findViewById(R.id.set_rest_timer_button);
        restTime = (TextView) findViewById(R.id.rest_between_sets_value);
    }

    public View getRestTimeContainer() {
        return restTimeContainer;
    }

    public TextView getRestTime() {
        return restTime;
    }

    public View getRestView() {
        return restView;
    }


}

/*
 * Shows rest time between sets on a flip clock, together with an optional target rest time. The
 * host activity supplies both the callbacks and the tick source. On attach the fragment registers
 * as a tick observer, and on detach it unregisters. Each tick flips the clock and, on the tick
 * that equals the target, asks the listener to raise an alert. Tapping anywhere on the root asks
 * the listener to end the rest. onResume sets the clock from the listener's elapsed seconds.
 */
package com.ralberex.mobile.fragment.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.AnimatedFlipClock;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.TimerTickObservable;
import com.ralberex.utils.TimerTickObserver;

public class RestTimerFragment extends Fragment implements TimerTickObserver {

    View rootLayout;
    AnimatedFlipClock clock;
    Context context;
    RestTimerFragmentListener listener;
    private TextView targetRestDisplay;
    private Integer targetRestTime;

    TimerTickObservable tickObservable;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View topLayout = inflater.inflate(R.layout.fragment_rest_between_sets, container, false);

        rootLayout = topLayout.findViewById(R.id.rest_fragment_root);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.killRestBetweenSets();
            }
        });
        clock = (AnimatedFlipClock) rootLayout.findViewById(R.id.flip_clock_container);

        targetRestDisplay = (TextView)topLayout.findViewById(R.id.target_rest_time_value);
        // The target may arrive through setTargetRest before the view exists; it is stored and
        // applied here.
        if(targetRestTime != null) {
            targetRestDisplay.setText(DateFormatter.convertToMinutesAndSecondsClockStringFromSeconds(targetRestTime));
        }
        return topLayout;
    }

    public void onAttach(Activity activity){
        super.onAttach(activity);
        if(activity instanceof RestTimerFragmentListener)
            listener = (RestTimerFragmentListener) activity;
        if(activity instanceof TimerTickObservable) {
            tickObservable = (TimerTickObservable) activity;
            tickObservable.registerTimerTickObserver(this);
        }
        context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(listener != null) {
            // Sets the clock from the listener's own elapsed count instead of relying only on the
            // ticks received.
            clock.initializeClockToTime(listener.getCurrentRestSeconds());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(tickObservable != null)
            tickObservable.removeTimerTickObserver(this);
        // Every detach reports that rest is done to the listener.
        listener.handleRestTimeDone();
    }

    /**
     * Safe to call before or after onCreateView: the value is stored and shown right away only if
     * the text view already exists.
     */
    public void setTargetRest(Integer targetRest) {
        targetRestTime = targetRest;
        if(targetRestDisplay != null && targetRest != null) {
            targetRestDisplay.setText(DateFormatter.convertToMinutesAndSecondsClockStringFromSeconds(targetRest));
        }
    }

    public void updateTimeTick(int elaspedSeconds) {
        clock.flipTime(elaspedSeconds);

        // Exact match: with a target of 90 the alert fires only on the tick reporting 90; a tick
        // value that never equals the target raises no alert.
        if(targetRestTime != null && elaspedSeconds == targetRestTime) {
            listener.startRestTimeAlert();
        }
    }

    public interface RestTimerFragmentListener {
        void killRestBetweenSets();
        void handleRestTimeDone();
        void startRestTimeAlert();
        int getCurrentRestSeconds();
    }
}

/*
 * Shows a workout day label and a note over a half-transparent background, and closes by popping
 * the fragment back stack. setData must be called before the view is created, because onCreateView
 * reads both fields directly. The two values are written to the saved state and read back in
 * onCreate, so they survive recreation without setData being called again.
 */
package com.ralberex.mobile.fragment.program;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;

public class NotePopupFragment extends Fragment {

    private static final String WORKOUT_DAY = "workoutDay";
    private static final String NOTE = "note";

    private RelativeLayout background;
    private TextView weekDayLabel;
    private TextView message;
    private ImageView closeButton;
    private Integer workoutDay;
    private String mNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.note_popup, container, false);

        background = (RelativeLayout) rootView.findViewById(R.id.background);
        background.setAlpha(0.5f);

        weekDayLabel = (TextView) rootView.findViewById(R.id.weekDayLabel);
        weekDayLabel.setText(createWeekDayLabel());
        message = (TextView) rootView.findViewById(R.id.message);
        message.setText(mNote);
        closeButton = (ImageView) rootView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping the back stack removes this popup only if it was added in a transaction
                // that was put on the back stack.
                getFragmentManager().popBackStack();
            }
        });

        return rootView;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null values are not written, so after recreation a missing key leaves the field null and
        // the label empty.
        if( workoutDay != null){
            outState.putInt(WORKOUT_DAY, workoutDay);
        }
        if (mNote != null){
            outState.putString(NOTE,mNote);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(WORKOUT_DAY)) {
                workoutDay = savedInstanceState.getInt(WORKOUT_DAY);
            }
            if (savedInstanceState.containsKey(NOTE)) {
                mNote = savedInstanceState.getString(NOTE);
            }

        }
    }

    public void setData(Integer workoutDay,String note){
        this.workoutDay = workoutDay;
        this.mNote =note;
    }

    /**
     * Treats workoutDay as a 1-based day count. For example, 8 gives weeks 1 and days 1, and since
     * days is not 0 it becomes "WEEK 2 DAY 1". A value of 14 gives days 0, which is shown as day 7
     * of week 2. A value of 0 gives "WEEK 0 DAY 7", and null gives an empty label.
     */
    private String createWeekDayLabel() {
        String label = "";
        if(workoutDay != null){
            int weeks = workoutDay / 7;
            int days = workoutDay % 7;

            if (days == 0) {
                days = 7;
            } else {
                weeks += 1;
            }

            label += days;

            return "WEEK " + weeks + " DAY " + label;
        }
        return "";
    }
}

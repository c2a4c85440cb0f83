/*
 * Builds the shared report form: a details field, four reason radio buttons and a submit button.
 * Each radio listener stores its reason string in the protected reason field. Submit validates the
 * form and then calls the abstract report(), which subclasses implement by reading reason and
 * detailsEdit. report() runs only when the details are non-empty and at least five characters long
 * and a reason has been picked.
 */
package com.ralberex.mobile.fragment.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomRadioButton;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.ui.BBcomToast;

public abstract class ReportContentFragment extends BBcomContentFragment {

    /**
     * These strings are the values that reason carries into the subclasses' report requests.
     */
    private static final String REASON_OFFENSIVE = "offensive";
    private static final String REASON_INAPPROPRIATE = "inappropriate";
    private static final String REASON_SUSPICIOUS = "suspicious";
    private static final String REASON_SPAM = "spam";
    /**
     * Null until a radio button is checked; submit refuses to report while it is empty.
     */
    protected String reason;
    /**
     * Protected so subclasses can read the details text and, in ReportFeedItemFragment, restore
     * it.
     */
    protected BBcomEditText detailsEdit;
    private View rootView;
    private BBcomRadioButton reasonOffensive;
    private BBcomRadioButton reasonInappropriate;
    private BBcomRadioButton reasonSuspicious;
    private BBcomRadioButton reasonSpam;
    private BBcomButton submit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        rootView = inflater.inflate(R.layout.fragment_report_content, null);

        detailsEdit = (BBcomEditText) rootView.findViewById(R.id.report_reason);
        reasonOffensive = (BBcomRadioButton) rootView.findViewById(R.id.radio_offensive);
        reasonInappropriate = (BBcomRadioButton) rootView.findViewById(R.id.radio_inappropriate);
        reasonSuspicious = (BBcomRadioButton) rootView.findViewById(R.id.radio_suspicious);
        reasonSpam = (BBcomRadioButton) rootView.findViewById(R.id.radio_spam);
        submit = (BBcomButton) rootView.findViewById(R.id.submit_button);

        // reason takes the constant of the button that was checked last. The uncheck of the former
        // button leaves it.
        reasonOffensive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    reason = REASON_OFFENSIVE;
            }
        });

        reasonInappropriate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    reason = REASON_INAPPROPRIATE;
            }
        });

        reasonSuspicious.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    reason = REASON_SUSPICIOUS;
            }
        });

        reasonSpam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    reason = REASON_SPAM;
            }
        });

        // The keyboard is hidden before any check, and the cast throws if the host is not a
        // UniversalNavActivity.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((UniversalNavActivity) getActivity()).hideKeyboard();

                // Empty details or no reason shows one toast, and only after that is length
                // checked. For example, "abcd" (4 characters) gets the five-character message,
                // while "abcde" reaches report().
                if (TextUtils.isEmpty(detailsEdit.getText().toString()) || TextUtils.isEmpty(reason)) {
                    BBcomToast.toastItLikeAPeanut(getActivity(), R.string.empty_fields, Toast.LENGTH_SHORT);
                } else if (detailsEdit.getText().toString().length() < 5) {
                    BBcomToast.toastItLikeAPeanut(getActivity(), R.string.min_lenght_is_five, Toast.LENGTH_SHORT);
                } else {
                    report();
                }
            }
        });

        return rootView;
    }

    /**
     * Called only after validation passes; implementations send the report and handle its result.
     */
    public abstract void report();

}

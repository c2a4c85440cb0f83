/*
 * Shows the details of one exercise, either full screen or as a popup, and lets the user open a
 * previous-stats or one-rep-max panel over it. Subclasses fill the views in pushExerciseToLayout,
 * which onCreateView calls after the views are found and imageDimension is computed, and they
 * handle the video button in playVideo. setExercise or setShowFullScreen has to run before
 * onCreateView, which reads showFullScreen to pick the popup or full-screen layout; the same flag
 * also picks the header string and the transition animators. Each footer panel is added to the
 * child fragment manager under one tag, on the back stack. A back stack listener re-colours the
 * footer buttons. Two animator listeners track animationInProgress, which blocks taps; they also
 * show or hide the panel container and start the panel's data load after it slides in.
 */
package com.ralberex.mobile.fragment.exercise;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.AlertDialogCreator;
import com.ralberex.utils.NetworkDetectorUtil;
import com.ralberex.utils.OneRepMaxUtil;

public abstract class BaseExerciseDetailsFragment<T> extends BBcomContentFragment implements View.OnClickListener {

    /**
     * Opening tags whose presence, checked by containsHtmlTags as plain case-sensitive substrings,
     * marks a description as HTML.
     */
    protected static final String[] DESCRIPTION_HTML_TAGS = {"<p>", "<ol>", "<li>"};
    /***** View Elements ****/
    TextView nameTitle;
    ImageView imageOne;
    ImageView imageTwo;
    LinearLayout imageLayout;
    TextView nameBody;
    TextView rating;
    TextView muscle;
    TextView equipment;
    TextView type;
    WebView instructionsWebView;
    BBcomTextView instructionsTextView;
    View instructionsHeader;
    View watchVideoContainer;
    Button watchVideo;
    LinearLayout buttons;
    LinearLayout title;
    protected RelativeLayout popupHeader;
    /**
     * Width and height in pixels for each of the two exercise images. It is set in onCreateView
     * before pushExerciseToLayout runs, so subclasses can size the images with it.
     */
    protected int imageDimension;
    /**
     * Kept apart from the view so that a hideVideoButton or showVideoButton call made before
     * onCreateView still takes effect when the view is built.
     */
    boolean showVideoButton = true;


    /******* Listeners ******/
    private TrackerPopupCloseListener closeListener;
    /**
     * Attached to the animators built in onCreateAnimator, so a host can learn when this
     * fragment's own enter or exit transition starts and ends.
     */
    private AnimatorListenerAdapter enterAnimListenerAdapter;
    private AnimatorListenerAdapter exitAnimListenerAdapter;


    /****** buttons & tags *****/
    private final String TRACKER_POPUP_TAG = "tracker_popup";
    private ImageView previousStatsButtonIcon;
    private ImageView oneRepMaxButtonIcon;
    private TextView previousStatsButtonText;
    private TextView oneRepMaxButtonText;
    private View previousStatsButtonSelector;
    private View oneRepMaxButtonSelector;

    /********** Content and popup things *************/

    @SuppressWarnings("WeakerAccess")
    protected boolean showFullScreen = false;

    /**
     * The last panel created for each footer button. These fields are not cleared when a panel is
     * removed, so callers also check isVisible.
     */
    private PreviousStatsFragment previousStatsFragment;
    private OneRepMaxFragment oneRepMaxFragment;
    /**
     * Holds the footer panel; openPopupAnimListener shows it and closePopupAnimListener makes it
     * invisible after a panel leaves.
     */
    private LinearLayout popupContainer;
    /**
     * True from the start to the end of a panel's enter or exit animation; while it is set, the
     * two footer buttons ignore taps.
     */
    private boolean animationInProgress;

    /**
     * True outside onStart..onStop; showExtraFragment adds nothing while it is true, because
     * committing a fragment transaction after the state is saved throws IllegalStateException.
     */
    private boolean isStopped;

    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Only an Exercise instance enables the footer panels; for any other T, the two footer taps do
     * nothing beyond analytics logging.
     */
    T exercise;

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The close listener is set only when the host implements it; otherwise closing just
        // presses back.
        if (context instanceof TrackerPopupCloseListener) {
            closeListener = (TrackerPopupCloseListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exercise_detail_fragment, null);
        nameTitle = (TextView) view.findViewById(R.id.exercise_name_label_header);
        imageOne = (ImageView) view.findViewById(R.id.exercise_image_one);
        imageTwo = (ImageView) view.findViewById(R.id.exercise_image_two);
        imageLayout = (LinearLayout) view.findViewById(R.id.exercise_images_layout);
        nameBody = (TextView) view.findViewById(R.id.exercise_name_label_body);
        rating = (TextView) view.findViewById(R.id.exercise_rating_display);
        muscle = (TextView) view.findViewById(R.id.exercise_muscle_value);
        equipment = (TextView) view.findViewById(R.id.exercise_equipment_value);
        type = (TextView) view.findViewById(R.id.exercise_type_value);
        watchVideoContainer = view.findViewById(R.id.exercise_watch_video);
        watchVideo = (Button) view.findViewById(R.id.exercise_watch_video_button);
        watchVideo.setOnClickListener(this);
        // Applies a hideVideoButton call made before the view existed.
        if (!showVideoButton) {
            watchVideoContainer.setVisibility(View.GONE);
        }
        instructionsWebView = (WebView) view.findViewById(R.id.exercise_instructions_webview);
        instructionsTextView = (BBcomTextView) view.findViewById(R.id.exercise_instructions_textview);
        instructionsHeader = view.findViewById(R.id.exercise_instructions_header);
        view.findViewById(R.id.exercise_previous_stats).setOnClickListener(this);
        view.findViewById(R.id.exercise_one_rep_max).setOnClickListener(this);
        previousStatsButtonIcon = (ImageView) view.findViewById(R.id.prev_stats_button_icon);
        oneRepMaxButtonIcon = (ImageView) view.findViewById(R.id.orm_button_icon);
        previousStatsButtonText = (TextView) view.findViewById(R.id.prev_stats_button_text);
        oneRepMaxButtonText = (TextView) view.findViewById(R.id.orm_button_text);
        previousStatsButtonSelector = view.findViewById(R.id.prev_stats_button_selector);
        oneRepMaxButtonSelector = view.findViewById(R.id.orm_button_selector);
        buttons = (LinearLayout) view.findViewById(R.id.buttons);
        title = (LinearLayout) view.findViewById(android.R.id.title);

        popupContainer = view.findViewById(R.id.extra_popup_container);

            // showFullScreen must already be decided here. In popup mode both the header and the
            // close button close the fragment, and convertToPopup runs again now that the views it
            // changes exist.
            if (!showFullScreen) {
            popupHeader = (RelativeLayout)view.findViewById(R.id.popupHeader);
            popupHeader.setOnClickListener(this);
            view.findViewById(android.R.id.closeButton).setOnClickListener(this);
            convertToPopup();
        } else {
            view.findViewById(R.id.popupHeader).setVisibility(View.GONE);
        }

        WindowManager wm = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Two images share the screen width minus a margin, less a gap each: if the screen is 1080
        // px wide and the offsets resolve to 16 and 4 px, each image is (1080 - 16) / 2 - 4 = 528
        // px.
        final int exerciseImageDimension = ((size.x - getResources().getDimensionPixelOffset(R.dimen.scalable_16_pixels))/2) - getResources().getDimensionPixelOffset(R.dimen.scalable_4_pixels);
        this.imageDimension = exerciseImageDimension;

        // Runs after every view field and imageDimension are set, so subclasses may use any of
        // them.
        pushExerciseToLayout();

        // Re-syncs the footer button highlights whenever the back stack of this fragment's child
        // manager changes.
        backStackListener = () -> {
            if (getFragmentManager() != null && getActivity() != null) { //===Needed in case both these are nulled meanwhile
                // Each activate call also dims the other button, so at most one button is
                // highlighted; when no panel is visible, both are dimmed.
                if ((previousStatsFragment != null) && previousStatsFragment.isVisible()) {
                    activatePreviousStatsButton();
                } else {
                    deactivatePreviousStatsButton();
                }

                if ((oneRepMaxFragment != null) && oneRepMaxFragment.isVisible()) {
                    activateOneRepMaxButton();
                } else {
                    deactivateOneRepMaxButton();
                }
            }
        };
        // One listener is added per view creation. onDestroyView removes it, so listeners do not
        // pile up across view recreations and none of them touches old button views.
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        if (backStackListener != null) {
            getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        super.onDestroyView();
    }

    protected abstract void pushExerciseToLayout();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exercise_previous_stats: {
                if (BBcomApplication.isAllowPerformanceSharing()) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PREVIOUS_STATS);
                }
                // Taps during a panel animation are ignored. A tap while this panel is visible
                // pops it, so the button toggles the panel.
                if (!animationInProgress && exercise instanceof Exercise) {
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    if ((previousStatsFragment != null) && previousStatsFragment.isVisible()) {
                        childFragmentManager.popBackStack();
                    } else {
                        // If the other panel holds the tag, it is popped at once. Then
                        // showExtraFragment, which adds nothing while a non-removing fragment
                        // holds the tag, can add this one.
                        if (childFragmentManager.findFragmentByTag(TRACKER_POPUP_TAG) != null) {
                            getChildFragmentManager().popBackStackImmediate();
                        }
                        previousStatsFragment = new PreviousStatsFragment();

                        Bundle arguments = new Bundle();
                        arguments.putInt("exerciseId", ((Exercise) exercise).getExerciseId());
                        arguments.putString("exerciseName", ((Exercise) exercise).getExerciseName());

                        previousStatsFragment.setArguments(arguments);
                        // openPopupAnimListener starts the panel's data load when its slide-in
                        // ends; closePopupAnimListener hides the container after it slides out.
                        previousStatsFragment.setEnterAnimListenerAdapter(openPopupAnimListener);
                        previousStatsFragment.setExitAnimListenerAdapter(closePopupAnimListener);
                        showExtraFragment(previousStatsFragment);
                    }
                }
                break;
            }
            // The video plays only when a network connection is detected; offline, the user gets
            // an alert instead.
            case R.id.exercise_watch_video_button: {
                if (NetworkDetectorUtil.isConnectionAvailable(requireContext())) {
                    playVideo();
                } else {
                    AlertDialogCreator.showSimpleAlertWithOkButton(requireContext(), R.string.video_unavailable_offline);
                }
                break;
            }
            case R.id.exercise_one_rep_max: {
                if (BBcomApplication.isAllowPerformanceSharing()) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.ONE_REP_MAX);
                }
                if (!animationInProgress && exercise instanceof Exercise) {
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    if ((oneRepMaxFragment != null) && oneRepMaxFragment.isVisible()) {
                        childFragmentManager.popBackStack();
                    } else {
                        if (childFragmentManager.findFragmentByTag(TRACKER_POPUP_TAG) != null) {
                            childFragmentManager.popBackStackImmediate();
                        }
                        int exerciseId = ((Exercise) exercise).getExerciseId();
                        // When canFigureOrm rejects the exercise, no panel opens; the button is
                        // dimmed and an alert explains why.
                        if (OneRepMaxUtil.canFigureOrm(((Exercise) exercise))) {
                            oneRepMaxFragment = new OneRepMaxFragment();
                            Bundle arguments = new Bundle();
                            // The panel is opened for the exercise alone, with no current segment
                            // and index 0.
                            arguments.putSerializable("currentSegment", null);
                            arguments.putInt("exerciseId", exerciseId);
                            arguments.putInt("exerciseIndex", 0);
                            oneRepMaxFragment.setArguments(arguments);
                            oneRepMaxFragment.setEnterAnimListenerAdapter(openPopupAnimListener);
                            oneRepMaxFragment.setExitAnimListenerAdapter(closePopupAnimListener);
                            showExtraFragment(oneRepMaxFragment);
                        } else {
                            deactivateOneRepMaxButton();
                            AlertDialogCreator.showSimpleAlertWithOkButton(requireContext(), R.string.orm_unavailable_for_static_and_cardio_message);
                        }
                    }
                }
                break;
            }
            case R.id.popupHeader:
            // Both the popup header and the close button notify the host, if it listens, before
            // the back press closes this fragment.
            case android.R.id.closeButton: {
                if (closeListener != null) {
                    closeListener.justClosed(this);
                }
                requireActivity().onBackPressed();
                break;
            }
        }
    }

    protected abstract void playVideo();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }


    /**
     * Shows the exercise full screen, the same as setExercise(exercise, false).
     */
    public void setExercise(T exercise) {
        setExercise(exercise, false);
    }

    /**
     * Each view is checked for null because this also runs from setExercise, which may be called
     * before onCreateView has found the views.
     */
    private void convertToPopup() {
        if (buttons != null) {
            buttons.setVisibility(LinearLayout.GONE);
        }
        if (title != null) {
            title.setVisibility(LinearLayout.GONE);
        }
        if (popupHeader != null) {
            popupHeader.setVisibility(RelativeLayout.VISIBLE);
        }
    }

    /**
     * With isPopup true the fragment goes into popup mode. The layout change applies at once if
     * the views exist, otherwise in onCreateView.
     */
    public void setExercise(T exercise, boolean isPopup) {
        this.exercise = exercise;
        showFullScreen = !isPopup;
        if (!showFullScreen) {
            convertToPopup();
        }
    }

    /**
     * Setting the flag as well as the view lets this be called before or after the view is built.
     */
    protected void hideVideoButton() {
        showVideoButton = false;
        if (watchVideoContainer != null) {
            watchVideoContainer.setVisibility(View.GONE);
        }
    }

    protected void showVideoButton() {
        showVideoButton = true;
        if (watchVideoContainer != null) {
            watchVideoContainer.setVisibility(View.VISIBLE);
        }
    }

    /*
     * Fragment stuff to handle presentation as full screen / popup.
     */


    protected static boolean containsHtmlTags(String string) {
        // Plain substring test: "Do <li>this" matches, while "<P>text" does not, since the check
        // is case-sensitive.
        for (String html_tag : DESCRIPTION_HTML_TAGS) {
            if (string.contains(html_tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getHeaderString() {
        // In popup mode, -1 is returned in place of a string resource id.
        if (showFullScreen) {
            return R.string.exerciseDatabase;
        } else {
            return -1;
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // The animator depends only on showFullScreen and enter; transit and nextAnim are not
        // consulted. The enter or exit listener, if set, is attached in either mode.
        if (showFullScreen) {
            Animator animator;
            if (enter) {
                animator = AnimatorInflater.loadAnimator(requireContext(),
                        R.animator.content_fragment_slide_in);
                if (enterAnimListenerAdapter != null) {
                    animator.addListener(enterAnimListenerAdapter);
                }
            } else {
                animator = AnimatorInflater.loadAnimator(requireContext(),
                        R.animator.content_fragment_pop_slide_out);
                if (exitAnimListenerAdapter != null) {
                    animator.addListener(exitAnimListenerAdapter);
                }
            }
            return animator;
        } else {
            Animator animator;
            if (enter) {
                animator = AnimatorInflater.loadAnimator(requireContext(),
                        R.animator.slide_in_up);
                if (enterAnimListenerAdapter != null) {
                    animator.addListener(enterAnimListenerAdapter);
                }
            } else {
                animator = AnimatorInflater.loadAnimator(requireContext(),
                        R.animator.pop_slide_out_down);
                if (exitAnimListenerAdapter != null) {
                    animator.addListener(exitAnimListenerAdapter);
                }
            }
            return animator;
        }
    }

    private final AnimatorListenerAdapter openPopupAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            animationInProgress = true;
            // The container may have been made invisible by closePopupAnimListener when the
            // previous panel left, so it is shown again before the new panel slides in.
            if (popupContainer.getVisibility() == View.INVISIBLE) {
                popupContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animationInProgress = false;
            // Data is requested only after the slide-in ends, and only from a panel that is still
            // visible at that moment.
            if ((previousStatsFragment != null) && previousStatsFragment.isVisible()) {
                previousStatsFragment.getData();
            }
            if ((oneRepMaxFragment != null) && oneRepMaxFragment.isVisible()) {
                oneRepMaxFragment.getData();
            }
        }
    };

    /**
     * Takes effect on this fragment's next transition, since onCreateAnimator reads the field when
     * it builds the animator.
     */
    public void setEnterAnimListenerAdapter(AnimatorListenerAdapter enterAnimListenerAdapter) {
        this.enterAnimListenerAdapter = enterAnimListenerAdapter;
    }

    public void setExitAnimListenerAdapter(AnimatorListenerAdapter exitAnimListenerAdapter) {
        this.exitAnimListenerAdapter = exitAnimListenerAdapter;
    }

    /**
     * Only sets the flag. Unlike setExercise it does not touch existing views, so it has to run
     * before onCreateView to change the layout.
     */
    public void setShowFullScreen(boolean showFullScreen) {
        this.showFullScreen = showFullScreen;
    }

    private final AnimatorListenerAdapter closePopupAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            animationInProgress = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animationInProgress = false;
            Fragment fragmentByTag = getChildFragmentManager().findFragmentByTag(TRACKER_POPUP_TAG);
            // The container is hidden only while the tagged panel is still being removed, so a
            // panel that has just been added in its place stays shown.
            if (fragmentByTag != null && fragmentByTag.isRemoving() && popupContainer != null && popupContainer.getVisibility() == View.VISIBLE) {
                popupContainer.setVisibility(View.INVISIBLE);
            }
        }
    };

    private void showExtraFragment(Fragment fragment) {
        // A stopped fragment adds nothing, and a fragment that is already added is not added
        // twice.
        if (!isStopped) {
            try {
                if (!fragment.isAdded()) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    // Nothing is added while a panel that is not being removed holds the tag. This
                    // keeps at most one panel in the container.
                    Fragment existing = fragmentManager.findFragmentByTag(TRACKER_POPUP_TAG);
                    if (existing == null || existing.isRemoving()) {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Sets the enter, exit, pop-enter and pop-exit animators. Because the
                        // panel goes on the back stack, a back press or popBackStack removes it
                        // and fires the back stack listener.
                        fragmentTransaction.setCustomAnimations(
                                R.animator.slide_in_up, R.animator.slide_out_down,
                                R.animator.pop_slide_in_up, R.animator.pop_slide_out_down);
                        fragmentTransaction.add(R.id.extra_popup_container, fragment, TRACKER_POPUP_TAG);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace(); // shouldn't happen since we check if stopped, but just in case
            }
        }
    }

    /**
     * Activating one footer button always dims the other, which keeps the two highlights
     * exclusive.
     */
    private void activatePreviousStatsButton() {
        previousStatsButtonIcon.setImageResource(R.drawable.footer_previous_active);
        previousStatsButtonText.setTextColor(getResources().getColor(R.color.white));
        previousStatsButtonSelector.setBackgroundResource(R.drawable.blue_gradient_rectangle_shape);
        deactivateOneRepMaxButton();
    }

    private void activateOneRepMaxButton() {
        oneRepMaxButtonIcon.setImageResource(R.drawable.footer_orm_active);
        oneRepMaxButtonText.setTextColor(getResources().getColor(R.color.white));
        oneRepMaxButtonSelector.setBackgroundResource(R.drawable.blue_gradient_rectangle_shape);
        deactivatePreviousStatsButton();
    }

    /**
     * Also called from onClick when no one-rep max can be figured, so the button does not stay
     * highlighted.
     */
    private void deactivateOneRepMaxButton() {
        oneRepMaxButtonIcon.setImageResource(R.drawable.footer_orm_inactive);
        oneRepMaxButtonText.setTextColor(getResources().getColor(R.color.bbcom_medium_light_grey));
        oneRepMaxButtonSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    private void deactivatePreviousStatsButton() {
        previousStatsButtonIcon.setImageResource(R.drawable.footer_previous_inactive);
        previousStatsButtonText.setTextColor(getResources().getColor(R.color.bbcom_medium_light_grey));
        previousStatsButtonSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }
}

/*
 * Hosts a pager of workout segment editors with a footer of four buttons (exercise guide, notes,
 * previous stats, one-rep max), a popup container, a timer mask and a tips indicator. Page events
 * go from the pager's change listener to a SegmentPagerViewListener. That listener hears the
 * selected position and also hears when the user pulls past the first or last page. Callers set
 * the adapter and the four click listeners first, then call updateView, which is what attaches
 * them. The footer highlight is kept exclusive: activating one button deactivates the other three.
 */
package com.ralberex.mobile.controls.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.fragment.tracking.EditWorkoutSegmentFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.strategy.tracking.SetStrategy;
import com.ralberex.overrides.PagerAdapter2;
import com.ralberex.overrides.ViewPager;
import com.ralberex.overrides.ViewPager2;

public class SegmentPagerView extends RelativeLayout {

    private ViewPager2 viewPager;
    private PagerAdapter2 viewAdapter;
    private View popupContainer, timerMask,
            exerciseGuideButton, notesButton, previousStatsButton,
            oneRepMaxButton, tipsIndicatorText;
    private View.OnClickListener tipsClickListener, exerciseClickListener, prevStatsClickListener, ormClickListener;

    private TextView exerciseGuideButtonText, notesButtonText, previousStatsButtonText, oneRepMaxButtonText;
    private ImageView exerciseGuideButtonIcon, notesButtonIcon, previousStatsButtonIcon, oneRepMaxButtonIcon;
    private View exerciseGuideButtonSelector, notesButtonSelector, previousStatsButtonSelector, oneRepMaxButtonSelector;

    private SegmentPagerViewListener listener;
    /**
     * Counts consecutive zero-offset scroll callbacks. Any non-zero offset resets it to 0, and so
     * does firing an edge swipe.
     */
    private int scrollAway = 0;

    /**
     * Implemented by the owner to follow page changes. swipeToStart and swipeToEnd fire on an
     * overscroll at an edge, not on ordinary page turns.
     */
    public interface SegmentPagerViewListener {
        void onPageSelected(int position);
        void swipeToStart();
        void swipeToEnd();
    }

    public SegmentPagerView(Context context) {
        super(context);
        init();
    }

    public SegmentPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SegmentPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.segment_pager_layout, this);

        viewPager = (ViewPager2) findViewById(R.id.pager);
        viewPager.setOnPageChangeListener(new ViewPager2.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, ViewPager.Direction direction) {
                // With no listener set, the counter is never touched.
                if(listener != null) {
                    // Repeated zero-offset scroll callbacks mean the user is pulling past the first or last page
                    if(positionOffset == 0 && positionOffsetPixels == 0) {
                        // The post-increment compares the old count, so the edge action fires on
                        // the sixth zero-offset callback in a row. Counts 0 through 4 only
                        // increment; the call that sees 5 fires and then resets the count to 0
                        // below.
                        if (scrollAway++ == 5) {
                            // On page 0 the reported direction decides. LEFT sends the user to the
                            // end. Any other direction, or null, goes to the start and logs the
                            // overview event, but only when performance sharing is allowed.
                            if (position == 0) {
                                if(direction != null && direction == ViewPager.Direction.LEFT) {
                                    listener.swipeToEnd();
                                } else {
                                    if(BBcomApplication.isAllowPerformanceSharing()) {
                                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WORKOUT_OVERVIEW);
                                    }
                                    listener.swipeToStart();
                                }
                            } else if (getCurrentIndex() >= viewPager.getAdapter().getCount() - 1) {
                                listener.swipeToEnd();
                            }
                            scrollAway = 0;
                        }
                    } else {
                        // A real offset means the page is moving, so the run of zero-offset
                        // callbacks starts over.
                        scrollAway = 0;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The bound is the adapter page count, so positions past the last page are not
                // passed to the listener.
                if(listener != null && position < viewPager.getAdapter().getCount()) {
                    listener.onPageSelected(position);
                }
                // The tips indicator update and the swipe event run on every selection, even with
                // no listener or an out-of-range position. Unlike the overview event, this event
                // does not depend on the performance-sharing setting.
                updateTipsIndicator();
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.EXERCISE_SWIPE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });


        exerciseGuideButton = findViewById(R.id.exercise_guide_button);
        exerciseGuideButtonIcon = (ImageView) findViewById(R.id.exercise_guide_button_icon);
        exerciseGuideButtonText = (TextView) findViewById(R.id.exercise_guide_button_text);
        exerciseGuideButtonSelector = findViewById(R.id.exercise_guide_button_selector);

        notesButton = findViewById(R.id.notes_button);
        notesButtonIcon = (ImageView) findViewById(R.id.notes_button_icon);
        notesButtonText = (TextView) findViewById(R.id.notes_button_text);
        notesButtonSelector = findViewById(R.id.notes_button_selector);

        previousStatsButton = findViewById(R.id.prev_stats_button);
        previousStatsButtonIcon = (ImageView) findViewById(R.id.prev_stats_button_icon);
        previousStatsButtonText =(TextView) findViewById(R.id.prev_stats_button_text);
        previousStatsButtonSelector = findViewById(R.id.prev_stats_button_selector);

        oneRepMaxButton = findViewById(R.id.orm_button);
        oneRepMaxButtonIcon = (ImageView) findViewById(R.id.orm_button_icon);
        oneRepMaxButtonText =(TextView) findViewById(R.id.orm_button_text);
        oneRepMaxButtonSelector = findViewById(R.id.orm_button_selector);

        popupContainer = findViewById(R.id.pager_popup_container);
        timerMask = findViewById(R.id.timer_mask);

        tipsIndicatorText = findViewById(R.id.tips_indicator_text);
    }

    /**
     * The setters only store the adapter and click listeners; this method applies them. Call it
     * after they are set, and again after any of them change. A null field is skipped, which
     * leaves whatever adapter or click listener the view already had.
     */
    public void updateView() {
        if(viewAdapter != null) {
            viewPager.setAdapter(viewAdapter);
        }
        if(exerciseClickListener != null) {
            exerciseGuideButton.setOnClickListener(exerciseClickListener);
        }
        if(tipsClickListener != null) {
            notesButton.setOnClickListener(tipsClickListener);
        }
        if(prevStatsClickListener != null) {
            previousStatsButton.setOnClickListener(prevStatsClickListener);
        }
        if(ormClickListener != null) {
            oneRepMaxButton.setOnClickListener(ormClickListener);
        }
    }

    /**
     * GONE, not INVISIBLE, so a hidden mask takes no space in the layout. If the mask view is
     * missing, the call does nothing.
     */
    public void showTimerMask(boolean showMask) {
        if(timerMask != null) {
            if(showMask) {
                timerMask.setVisibility(VISIBLE);
            } else {
                timerMask.setVisibility(GONE);
            }
        }
    }

    /**
     * Moves one page forward from the pager's current item. The guard reads the adapter count, so
     * viewAdapter must be set before this is called.
     */
    public void showNextSegment() {
        final int currentPosition = viewPager.getCurrentItem();
        if(currentPosition < viewAdapter.getCount()) {
            viewPager.setCurrentItem(currentPosition + 1);
        }
    }

    /**
     * On page 0 nothing happens, so the index never goes below zero.
     */
    public void showPreviousSegment() {
        final int currentPosition = viewPager.getCurrentItem();
        if(currentPosition > 0) {
            viewPager.setCurrentItem(currentPosition - 1);
        }
    }

    /**
     * Shows the indicator only when the current segment has a non-empty tip that has not been
     * viewed. A tip with hasViewedTip false shows it; the same tip once viewed hides it. With no
     * current editor or segment, the indicator keeps its previous visibility.
     */
    private void updateTipsIndicator() {
        if(tipsIndicatorText != null) {
            SetStrategy.ISegmentEditor currentEditor = getCurrentEditor();
            if(currentEditor != null) {
                WorkoutSegments currentSegment = currentEditor.getCurrentWorkoutSegment();
                if(currentSegment != null) {
                    if (!TextUtils.isEmpty(currentSegment.getTip()) && !currentSegment.hasViewedTip()) {
                        tipsIndicatorText.setVisibility(VISIBLE);
                    } else {
                        tipsIndicatorText.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * Inactive style: inactive icon, medium-light grey text and a transparent selector background.
     */
    public void deactivateOneRepMaxButton() {
        oneRepMaxButtonIcon.setImageResource(R.drawable.footer_orm_inactive);
        oneRepMaxButtonText.setTextColor(getResources().getColor(R.color.bbcom_medium_light_grey));
        oneRepMaxButtonSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    public void deactivatePreviousStatsButton() {
        previousStatsButtonIcon.setImageResource(R.drawable.footer_previous_inactive);
        previousStatsButtonText.setTextColor(getResources().getColor(R.color.bbcom_medium_light_grey));
        previousStatsButtonSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    public void deactivateNotesButton() {
        notesButtonIcon.setImageResource(R.drawable.footer_notes_inactive);
        notesButtonText.setTextColor(getResources().getColor(R.color.bbcom_medium_light_grey));
        notesButtonSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    public void deactivateExerciseGuideButton() {
        exerciseGuideButtonIcon.setImageResource(R.drawable.footer_guide_inactive);
        exerciseGuideButtonText.setTextColor(getResources().getColor(R.color.bbcom_medium_light_grey));
        exerciseGuideButtonSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Each activate method gives its own button the active icon, white text and the blue gradient
     * selector, then deactivates the other three. After any activate call, only that button is
     * highlighted.
     */
    public void activateExerciseGuideButton() {
        exerciseGuideButtonIcon.setImageResource(R.drawable.footer_guide_active);
        exerciseGuideButtonText.setTextColor(getResources().getColor(R.color.white));
        exerciseGuideButtonSelector.setBackgroundResource(R.drawable.blue_gradient_rectangle_shape);
        deactivateNotesButton();
        deactivatePreviousStatsButton();
        deactivateOneRepMaxButton();
    }

    public void activateNotesButton() {
        notesButtonIcon.setImageResource(R.drawable.footer_notes_active);
        notesButtonText.setTextColor(getResources().getColor(R.color.white));
        notesButtonSelector.setBackgroundResource(R.drawable.blue_gradient_rectangle_shape);
        deactivateExerciseGuideButton();
        deactivatePreviousStatsButton();
        deactivateOneRepMaxButton();
    }

    public void activatePreviousStatsButton() {
        previousStatsButtonIcon.setImageResource(R.drawable.footer_previous_active);
        previousStatsButtonText.setTextColor(getResources().getColor(R.color.white));
        previousStatsButtonSelector.setBackgroundResource(R.drawable.blue_gradient_rectangle_shape);
        deactivateExerciseGuideButton();
        deactivateNotesButton();
        deactivateOneRepMaxButton();
    }

    public void activateOneRepMaxButton() {
        oneRepMaxButtonIcon.setImageResource(R.drawable.footer_orm_active);
        oneRepMaxButtonText.setTextColor(getResources().getColor(R.color.white));
        oneRepMaxButtonSelector.setBackgroundResource(R.drawable.blue_gradient_rectangle_shape);
        deactivateExerciseGuideButton();
        deactivateNotesButton();
        deactivatePreviousStatsButton();
    }

    /**
     * This setter and the other three click-listener setters only store the listener. It takes
     * effect on the next updateView.
     */
    public void setExerciseClickListener(OnClickListener exerciseClickListener) {
        this.exerciseClickListener = exerciseClickListener;
    }

    public void setTipsClickListener(OnClickListener tipsClickListener) {
        this.tipsClickListener = tipsClickListener;
    }

    public void setPrevStatsClickListener(OnClickListener prevStatsClickListener) {
        this.prevStatsClickListener = prevStatsClickListener;
    }

    public void setOrmClickListener(OnClickListener ormClickListener) {
        this.ormClickListener = ormClickListener;
    }

    public PagerAdapter2 getViewAdapter() {
        return viewAdapter;
    }

    /**
     * The adapter is only stored here. updateView puts it on the pager, and showNextSegment reads
     * its count.
     */
    public void setViewAdapter(PagerAdapter2 viewAdapter) {
        this.viewAdapter = viewAdapter;
    }


    public View getPopupContainer() {
        return popupContainer;
    }

    /**
     * Casts the pager's current page object to EditWorkoutSegmentFragment, so every page the
     * adapter supplies must be that fragment type. Returns null when there is no pager.
     * updateTipsIndicator uses the result as a SetStrategy.ISegmentEditor.
     */
    public EditWorkoutSegmentFragment getCurrentEditor() {
        return (EditWorkoutSegmentFragment) (viewPager != null ? viewPager.getCurrentObject() : null);
    }

    /**
     * Falls back to 0 when there is no pager. onPageScrolled compares this index with the last
     * adapter index to detect the end edge.
     */
    public int getCurrentIndex() {
        return (viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void setCurrentIndex(int index) {
        if(this.viewPager != null) {
            this.viewPager.setCurrentItem(index);
        }
    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as not visible.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void setListener(SegmentPagerViewListener listener) {
        this.listener = listener;
    }

    public View getTipsIndicatorText() {
        return tipsIndicatorText;
    }
}

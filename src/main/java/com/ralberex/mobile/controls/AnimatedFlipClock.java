/*
 * Shows a time given in seconds as four digit columns: tens and ones of minutes, then tens and
 * ones of seconds. Each column is drawn as a top and a bottom half image. initializeClockToTime
 * sets every column at once with no animation. flipTime animates only the columns whose digit
 * differs from the stored current digits. For each changed column, switchImage plays a top-half
 * animation and, from its end listener, a bottom-half animation over static halves, using the
 * previous-digit and new-digit images that getDrawableResources supplies.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralberex.mobile.R;

/**
 * Minutes and seconds clock that uses images to flip each digit from the previous digit to the new one.
 */
public class AnimatedFlipClock extends LinearLayout {
    /**
     * Each column has an Animate and a Static view for each half. A flip makes an Animate view
     * visible when its animation starts and invisible when it ends, so between flips only the
     * Static views' images remain on screen.
     */
    ImageView secondsOneTopAnimate;
    ImageView secondsOneTopStatic;
    ImageView secondsOneBottomAnimate;
    ImageView secondsOneBottomStatic;
    ImageView secondsTenTopAnimate;
    ImageView secondsTenTopStatic;
    ImageView secondsTenBottomAnimate;
    ImageView secondsTenBottomStatic;
    ImageView minutesOneTopAnimate;
    ImageView minutesOneTopStatic;
    ImageView minutesOneBottomAnimate;
    ImageView minutesOneBottomStatic;
    ImageView minutesTenTopAnimate;
    ImageView minutesTenTopStatic;
    ImageView minutesTenBottomAnimate;
    ImageView minutesTenBottomStatic;
    /**
     * onMeasure sets the height of both dots to topDot's measured width.
     */
    View topDot, bottomDot;
    /**
     * The digits flipTime last animated to. They are compared against so unchanged columns are not
     * flipped. initializeClockToTime sets them too, without animating.
     */
    int currentOneSec;
    int currentTenSec;
    int currentOneMin;
    int currentTenMin;

    /**
     * Kept for AnimationUtils.loadAnimation in switchImage.
     */
    private Context context;

    /**
     * Every constructor ends in initView, so the layout is inflated and the view fields are bound
     * however the control is created.
     */
    public AnimatedFlipClock(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AnimatedFlipClock(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AnimatedFlipClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaches the control_flip_clock layout to this LinearLayout; the findViewById calls
        // below only find views after this has run.
        inflate(getContext(), R.layout.control_flip_clock, this);

        secondsOneTopAnimate = (ImageView) findViewById(R.id.flip_clock_one_secs_top_animate);
        secondsOneTopStatic = (ImageView) findViewById(R.id.flip_clock_one_secs_top_static);
        secondsOneBottomAnimate = (ImageView) findViewById(R.id.flip_clock_one_secs_bottom_animate);
        secondsOneBottomStatic = (ImageView) findViewById(R.id.flip_clock_one_secs_bottom_static);
        secondsTenTopAnimate = (ImageView) findViewById(R.id.flip_clock_ten_secs_top_animate);
        secondsTenTopStatic = (ImageView) findViewById(R.id.flip_clock_ten_secs_top_static);
        secondsTenBottomAnimate = (ImageView) findViewById(R.id.flip_clock_ten_secs_bottom_animate);
        secondsTenBottomStatic = (ImageView) findViewById(R.id.flip_clock_ten_secs_bottom_static);
        minutesOneTopAnimate = (ImageView) findViewById(R.id.flip_clock_one_mins_top_animate);
        minutesOneTopStatic = (ImageView) findViewById(R.id.flip_clock_one_mins_top_static);
        minutesOneBottomAnimate = (ImageView) findViewById(R.id.flip_clock_one_mins_bottom_animate);
        minutesOneBottomStatic = (ImageView) findViewById(R.id.flip_clock_one_mins_bottom_static);
        minutesTenTopAnimate = (ImageView) findViewById(R.id.flip_clock_ten_mins_top_animate);
        minutesTenTopStatic = (ImageView) findViewById(R.id.flip_clock_ten_mins_top_static);
        minutesTenBottomAnimate = (ImageView) findViewById(R.id.flip_clock_ten_mins_bottom_animate);
        minutesTenBottomStatic = (ImageView) findViewById(R.id.flip_clock_ten_mins_bottom_static);
        topDot = (View) findViewById(R.id.top_dot);
        bottomDot = (View) findViewById(R.id.bottom_dot);

        currentOneSec = 0;
        currentTenSec = 0;
        currentOneMin = 0;
        currentTenMin = 0;

        // Shows 00:00 without animation. This sets the digit fields again, to the same zeros, and
        // gives every Static and Animate view an image.
        initializeClockToTime(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the LayoutParams change here, not the measured size, so the square dots take effect
        // the next time the views are measured.
        int width = topDot.getMeasuredWidth();
        topDot.getLayoutParams().height = width;
        bottomDot.getLayoutParams().height = width;

    }

    /**
     * Writes the new digit's top (index 2) and bottom (index 3) into both the Static and the
     * Animate view of each column, so an Animate view never shows a stale half. It also stores the
     * digits, so a following flipTime with the same seconds animates nothing.
     */
    public void initializeClockToTime(int seconds) {
        int []columns = getColumnsFromSeconds(seconds);
        currentTenMin = columns[0];
        currentOneMin = columns[1];
        currentTenSec = columns[2];
        currentOneSec = columns[3];

        int[] drawables = getDrawableResources(columns[0]);
        minutesTenTopStatic.setImageResource(drawables[2]);
        minutesTenTopAnimate.setImageResource(drawables[2]);
        minutesTenBottomStatic.setImageResource(drawables[3]);
        minutesTenBottomAnimate.setImageResource(drawables[3]);

        drawables = getDrawableResources(columns[1]);
        minutesOneTopStatic.setImageResource(drawables[2]);
        minutesOneTopAnimate.setImageResource(drawables[2]);
        minutesOneBottomStatic.setImageResource(drawables[3]);
        minutesOneBottomAnimate.setImageResource(drawables[3]);

        drawables = getDrawableResources(columns[2]);
        secondsTenTopStatic.setImageResource(drawables[2]);
        secondsTenTopAnimate.setImageResource(drawables[2]);
        secondsTenBottomStatic.setImageResource(drawables[3]);
        secondsTenBottomAnimate.setImageResource(drawables[3]);

        drawables = getDrawableResources(columns[3]);
        secondsOneTopStatic.setImageResource(drawables[2]);
        secondsOneTopAnimate.setImageResource(drawables[2]);
        secondsOneBottomStatic.setImageResource(drawables[3]);
        secondsOneBottomAnimate.setImageResource(drawables[3]);
    }

    /**
     * Splits seconds into minute-tens, minute-ones, second-tens and second-ones. For example, 754
     * gives 754 % 10 = 4, 34 / 10 = 3, 12 % 10 = 2 and 12 / 10 = 1, which is [1, 2, 3, 4], or
     * 12:34. Minute-tens is not capped: 6000 seconds gives [10, 0, 0, 0].
     */
    private int[] getColumnsFromSeconds(int seconds) {
        int[] timeElements = new int[4]; // minute_ten, minute_one, second_ten, second_one;

        timeElements[3] = seconds % 10;
        timeElements[2] = (seconds % 60)  / 10;
        timeElements[1] = (seconds / 60)   % 10;
        timeElements[0] = (seconds / 60) / 10;
        return timeElements;
    }

    /**
     * Each column is compared with its stored digit, and the stored digit is updated as soon as
     * its flip starts. For example, going from 59 to 60 flips second-ones 9 to 0, second-tens 5 to
     * 0 and minute-ones 0 to 1, while minute-tens stays put.
     */
    public void flipTime(int seconds) {
        int[] timeElements = getColumnsFromSeconds(seconds);
        int newTime = timeElements[3];
        if (newTime != currentOneSec) {
            switchImage(secondsOneTopAnimate, secondsOneTopStatic, secondsOneBottomAnimate, secondsOneBottomStatic, newTime);
            currentOneSec = newTime;
        }
        newTime = timeElements[2];
        if (newTime != currentTenSec) {
            switchImage(secondsTenTopAnimate, secondsTenTopStatic, secondsTenBottomAnimate, secondsTenBottomStatic, newTime);
            currentTenSec = newTime;
        }
        newTime = timeElements[1];
        if (newTime != currentOneMin) {
            switchImage(minutesOneTopAnimate, minutesOneTopStatic, minutesOneBottomAnimate, minutesOneBottomStatic, newTime);
            currentOneMin = newTime;
        }
        newTime = timeElements[0];
        if (newTime != currentTenMin) {
            switchImage(minutesTenTopAnimate, minutesTenTopStatic, minutesTenBottomAnimate, minutesTenBottomStatic, newTime);
            currentTenMin = newTime;
        }
    }

    /**
     * The flip always starts from the digit before newTime as getDrawableResources gives it, not
     * from the stored digit, so a jump from 3 to 7 animates 6 to 7. In the end state the Static
     * halves show the new digit and both Animate halves are hidden.
     */
    private void switchImage(final ImageView topHalfAnimate, final ImageView topHalfStatic, final ImageView bottomHalfAnimate, final ImageView bottomHalfStatic, int newTime) {

        // Each call loads fresh Animation instances. setAnimationListener replaces any earlier
        // listener, so columns flipping together would otherwise share one listener.
        final Animation topHalfAnimation = AnimationUtils.loadAnimation(context, R.anim.flip_clock_top_half_animation);
        final Animation bottomHalfAnimation = AnimationUtils.loadAnimation(context, R.anim.flip_clock_bottom_half_animation);

        int[] drawables = getDrawableResources(newTime);
        final int currentTopResource = drawables[0];
        final int currentBottomResource = drawables[1];
        final int nextTopResource = drawables[2];
        final int nextBottomResource = drawables[3];

        // Before the flip, the top views show the previous digit's top half, the bottom static
        // shows the previous digit's bottom half, and the bottom Animate view already holds the
        // new bottom half that will fall into place.
        topHalfAnimate.setImageResource(currentTopResource);
        bottomHalfAnimate.setImageResource(nextBottomResource);
        topHalfStatic.setImageResource(currentTopResource);
        bottomHalfStatic.setImageResource(currentBottomResource);

        topHalfAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                topHalfAnimate.setVisibility(VISIBLE);
                // The new top half is put behind the falling top Animate view, so it is revealed
                // as that view turns away.
                topHalfStatic.setImageResource(nextTopResource);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts the bottom half only after the top half ends, which makes the two halves
                // play in sequence.
                bottomHalfAnimate.startAnimation(bottomHalfAnimation);
                topHalfAnimate.setVisibility(INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });


        bottomHalfAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomHalfAnimate.setVisibility(VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Makes the new bottom half permanent before the Animate view is hidden, so the
                // column never shows the old bottom half again.
                bottomHalfStatic.setImageResource(nextBottomResource);
                bottomHalfAnimate.setVisibility(INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        topHalfAnimate.startAnimation(topHalfAnimation);
    }


    /**
     * Returns [previous top, previous bottom, new top, new bottom] for a digit. For example, 5
     * gives the halves of 4, then the halves of 5.
     */
    private int[] getDrawableResources(int newTime) {
        int currentTopResource = R.drawable.clock_8_top;
        int currentBottomResource = R.drawable.clock_8_bottom;
        // The default branch sets only the previous halves, so it relies on these 0 images for the
        // new halves. Any value outside 1 to 9, such as 0, 10 or a negative remainder, is drawn as
        // 9 flipping to 0.
        int nextTopResource = R.drawable.clock_0_top;
        int nextBottomResource = R.drawable.clock_0_bottom;

        switch (newTime) {
            case 1:
                currentTopResource = R.drawable.clock_0_top;
                currentBottomResource = R.drawable.clock_0_bottom;
                nextTopResource = R.drawable.clock_1_top;
                nextBottomResource = R.drawable.clock_1_bottom;
                break;
            case 2:
                currentTopResource = R.drawable.clock_1_top;
                currentBottomResource = R.drawable.clock_1_bottom;
                nextTopResource = R.drawable.clock_2_top;
                nextBottomResource = R.drawable.clock_2_bottom;
                break;
            case 3:
                currentTopResource = R.drawable.clock_2_top;
                currentBottomResource = R.drawable.clock_2_bottom;
                nextTopResource = R.drawable.clock_3_top;
                nextBottomResource = R.drawable.clock_3_bottom;
                break;
            case 4:
                currentTopResource = R.drawable.clock_3_top;
                currentBottomResource = R.drawable.clock_3_bottom;
                nextTopResource = R.drawable.clock_4_top;
                nextBottomResource = R.drawable.clock_4_bottom;
                break;
            case 5:
                currentTopResource = R.drawable.clock_4_top;
                currentBottomResource = R.drawable.clock_4_bottom;
                nextTopResource = R.drawable.clock_5_top;
                nextBottomResource = R.drawable.clock_5_bottom;
                break;
            case 6:
                currentTopResource = R.drawable.clock_5_top;
                currentBottomResource = R.drawable.clock_5_bottom;
                nextTopResource = R.drawable.clock_6_top;
                nextBottomResource = R.drawable.clock_6_bottom;
                break;
            case 7:
                currentTopResource = R.drawable.clock_6_top;
                currentBottomResource = R.drawable.clock_6_bottom;
                nextTopResource = R.drawable.clock_7_top;
                nextBottomResource = R.drawable.clock_7_bottom;
                break;
            case 8:
                currentTopResource = R.drawable.clock_7_top;
                currentBottomResource = R.drawable.clock_7_bottom;
                nextTopResource = R.drawable.clock_8_top;
                nextBottomResource = R.drawable.clock_8_bottom;
                break;
            case 9:
                currentTopResource = R.drawable.clock_8_top;
                currentBottomResource = R.drawable.clock_8_bottom;
                nextTopResource = R.drawable.clock_9_top;
                nextBottomResource = R.drawable.clock_9_bottom;
                break;
            default:
                // 0 flips over from 9
                currentTopResource = R.drawable.clock_9_top;
                currentBottomResource = R.drawable.clock_9_bottom;
                break;
        }
        return new int []{currentTopResource, currentBottomResource, nextTopResource, nextBottomResource};
    }
}

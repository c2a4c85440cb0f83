/*
 * Shows a rest timer as a ring, with the time label centered and a units label below it.
 * setSeconds turns the seconds within the current minute into an angle at 6 degrees per second,
 * stores it and invalidates the view. onDraw then paints a faint full ring, the primary-colored
 * arc still left from that angle back to the top, and a dot at the angle. The drawing rectangle is
 * only set in onSizeChanged, so nothing is drawn before the first layout.
 */
package com.ralberex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ralberex.eugdpr.R;
import com.ralberex.mobile.controls.BBcomTextView;

import java.util.Locale;

public class CircularTimer extends RelativeLayout {

    private static final int STROKE_WIDTH_DP = 5;

    private int mPrimaryColor;
    private int mSecondaryColor;

    private BBcomTextView mTimeView;
    private BBcomTextView mUnitsView;

    private Paint mPaint;
    private RectF mDrawingRect;
    private int mMargin;
    /**
     * Degrees clockwise from the top, from 0 to 360; 0 and 360 are drawn differently, as onDraw
     * shows.
     */
    private int mAngle;

    public CircularTimer(Context context) {
        super(context);
        init(context);
    }

    public CircularTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A ViewGroup skips onDraw by default, and this turns it back on so the ring is painted.
        setWillNotDraw(false);
        mPrimaryColor = ContextCompat.getColor(context, R.color.bbcom_bright_blue);
        mSecondaryColor = ContextCompat.getColor(context, com.ralberex.mobile.R.color.bbcom_blue_trans_mid_opaque);

        mMargin = DimenUtils.dpToPx(8);

        // The colors are read above first because createTextView applies mPrimaryColor.
        mTimeView = createTextView(context, 45);
        mTimeView.setText("0:00");
        // An id is needed so the units label can be placed BELOW this view.
        mTimeView.setId(com.ralberex.mobile.R.id.code_created_view_id);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(mTimeView, layoutParams);

        mUnitsView = createTextView(context, 20);
        mUnitsView.setText("seconds");
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(BELOW, mTimeView.getId());
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        addView(mUnitsView, layoutParams);
        
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int mStrokeWidthPx = DimenUtils.dpToPx(STROKE_WIDTH_DP);
        mPaint.setStrokeWidth(mStrokeWidthPx);
    }
    
    private BBcomTextView createTextView(Context context, int textSizeSp) {
        BBcomTextView textView = new BBcomTextView(context);
        textView.setAllowResize(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setTextColor(mPrimaryColor);
        textView.setTypeface(BBcomTextView.BBcomTypeFaces.REGULAR);
        return textView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The inset margin keeps the 5 dp stroke and the 4 dp indicator dot inside the view
        // bounds.
        mDrawingRect = new RectF(mMargin, mMargin, w - mMargin, h - mMargin);
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mDrawingRect == null) return;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mSecondaryColor);
        canvas.drawArc(mDrawingRect, 0, 360, false, mPaint);

        mPaint.setColor(mPrimaryColor);
        // Angle 0 (zero seconds) draws the full primary ring, while angle 360 (a whole minute)
        // gives a zero sweep and leaves only the faint ring.
        if (mAngle == 0) {
            canvas.drawArc(mDrawingRect, 0, 360, false, mPaint);
        } else {
            // Canvas angles start at 3 o'clock and run clockwise, so subtracting 90 measures from
            // 12 o'clock. Example: 15 seconds gives angle 90, so the start is 0 and the sweep is
            // 270, covering 3 o'clock round to the top.
            float startAngle = mAngle - 90.0f;
            float sweepAngle = 360 - mAngle;
            canvas.drawArc(mDrawingRect, startAngle, sweepAngle, false, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        drawIndicator(canvas, mAngle - 90.0f);
    }

    private void drawIndicator(Canvas canvas, float angle) {
        float radiusX = mDrawingRect.width() / 2.0f;
        // Gives the point on the ellipse of the drawing rectangle at the given canvas angle; at
        // -90, which is mAngle 0, this is the top center.
        float x =  (float) (mDrawingRect.centerX() + radiusX * Math.cos(Math.PI * angle / 180.0));
        float radiusY = mDrawingRect.height() / 2.0f;
        float y =  (float) (mDrawingRect.centerY() + radiusY * Math.sin(Math.PI * angle / 180.0));
        float radiusInPixel = DimenUtils.dpToPx(4);
        canvas.drawCircle(x, y, radiusInPixel, mPaint);
    }

    private void setAngle(int angle) {
        mAngle = angle;
        invalidate();
    }

    public void setSeconds(int seconds) {
        // Zero is kept apart from whole minutes: 0 gives angle 0, while 60 or 120 give 360.
        // Example: 75 seconds leaves 15, which is angle 90.
        if(seconds == 0) {
            setAngle(0);
        } else {
            int minuteSeconds = seconds % 60;
            if (minuteSeconds == 0) {
                setAngle(360);
            } else {
                setAngle(minuteSeconds * 6);
            }
        }

        displayTime(seconds);
    }

    private void displayTime(int seconds) {
        int minutes = seconds / 60;
        int remainderSeconds = seconds % 60;

        // Minutes above 99 are reduced modulo 99, so 100 minutes shows as 1, and 125 seconds shows
        // as 2:05.
        if (minutes > 99) {
            minutes = minutes % 99;
        }

        mTimeView.setText(String.format(Locale.US, "%d:%02d", minutes, remainderSeconds));

        Resources resources = getResources();

        // Under a minute, the plural is chosen by the seconds count; otherwise it is chosen by the
        // minutes count, so 125 seconds uses the minutes plural with quantity 2.
        if (minutes == 0) {
            mUnitsView.setText(resources.getQuantityText(com.ralberex.mobile.R.plurals.rest_timer_seconds, remainderSeconds));
        } else {
            mUnitsView.setText(resources.getQuantityText(com.ralberex.mobile.R.plurals.rest_timer_minutes, minutes));
        }
    }
}

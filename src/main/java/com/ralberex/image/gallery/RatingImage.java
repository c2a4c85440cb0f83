/*
 * A compound view that shows a numeric rating in a TextView inflated from a layout and switches it
 * between a larger selected look and a smaller unselected look. Every constructor inflates the
 * layout, finds the TextView and reads the pixel sizes, so setSelected and setUnselected can run
 * on any instance. Each state change swaps the background drawable, sets a square, centred size
 * and resizes the text. setValue writes the text that setUnselected later re-applies.
 */
package com.ralberex.image.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class RatingImage extends RelativeLayout {
    private TextView rating;
    private Integer selectedImageResource;
    private Integer unselectedImageResource;
    private int selectedSize;
    private int unselectedSize;
    private float selectedTextSize;
    private float unSelectedTextSize;
    private Integer value;

    public RatingImage(Context context) {
        super(context);
        View.inflate(context, R.layout.rating_image, this);
        rating = findViewById(R.id.rating);
        setDimensions(context);
    }

    public RatingImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.rating_image, this);
        rating = findViewById(R.id.rating);
        setDimensions(context);
    }

    public RatingImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.rating_image, this);
        rating = findViewById(R.id.rating);
        setDimensions(context);
    }

    /**
     * Sizes are read once, already in pixels. getDimensionPixelSize rounds the size, while
     * getDimensionPixelOffset truncates it.
     */
    private void setDimensions(Context context) {
        Resources resources = context.getResources();
        selectedSize = resources.getDimensionPixelSize(R.dimen.ratingBackgroundSelected);
        unselectedSize = resources.getDimensionPixelOffset(R.dimen.ratingBackgroundUnselected);

        selectedTextSize = resources.getDimensionPixelOffset(R.dimen.ratingTextSelected);
        unSelectedTextSize = resources.getDimensionPixelOffset(R.dimen.ratingTextUnselected);
    }

    public void setSelected() {
        // The params are square, so the rating box stays a centred square that grows or shrinks
        // about the middle of this layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(selectedSize, selectedSize);
        params.addRule(CENTER_IN_PARENT);

        rating.setBackgroundResource(R.drawable.white_rectangle_border_blue_background);
        rating.setLayoutParams(params);
        // The unit is COMPLEX_UNIT_PX because the stored sizes are already pixels; the default sp
        // unit would scale them a second time.
        rating.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        rating.invalidate();
    }

    public void setUnselected() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (unselectedSize, unselectedSize );
        params.addRule(CENTER_IN_PARENT);
        rating.setBackgroundResource(R.drawable.rating_unselected_background);
        this.rating.setLayoutParams(params);
        rating.setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectedTextSize);
        // Logs a Crashlytics breadcrumb first, so a crash in the following setText is reported
        // with this step.
        FirebaseCrashlytics.getInstance().log("Setting rating value with Spannable as buffer type");
        // Re-sets the current text with a spannable buffer without changing its characters.
        rating.setText(rating.getText(), TextView.BufferType.SPANNABLE);

        rating.invalidate();
    }

    public Integer getSelectedImageResource() {
        return selectedImageResource;
    }

    public void setSelectedImageResource(Integer selectedImageResource) {
        this.selectedImageResource = selectedImageResource;
    }

    public Integer getUnselectedImageResource() {
        return unselectedImageResource;
    }

    public void setUnselectedImageResource(Integer unselectedImageResource) {
        this.unselectedImageResource = unselectedImageResource;
    }

    public TextView getTextView() {
        return rating;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * String.valueOf turns 7 into "7", and a null Integer into the text "null".
     */
    public void setValue(Integer value) {
        this.value = value;
        rating.setText(String.valueOf(value));
    }
}

/*
 * Image view for feed photos that sizes itself from a target width: the width constructor and
 * setWidth apply a black border and square layout params, and setImageBitmap reshapes those params
 * to fit the bitmap before showing it.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralberex.mobile.R;

public class FeedCardPhotoView extends AppCompatImageView {

    private Context context;
    private int width;

    public FeedCardPhotoView(Context context, int width) {
        super(context);
        this.width = width;
        init(context);
    }

    /**
     * This path skips init, so width stays 0 until setWidth is called; layout params come from the
     * inflating parent.
     */
    public FeedCardPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     *  Initializes the image view to have a black border around it
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        // set the image background
        setBackgroundResource(R.drawable.photo_black_border);
        // Replaces any existing layout params with a width-by-width square.
        setLayoutParams(new LinearLayout.LayoutParams(width,width));
    }

    public void setWidth(int width, Context context) {
        this.width = width;
        init(context);
    }

    /**
     * Sets the view to the image
     *
     * @param bm Bitmap to be set
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap is ignored and the previous image stays; the code relies on layout params
        // already being set.
        if(bm != null) {
            int width = bm.getWidth();
            int height = bm.getHeight();
            setScaleType(ScaleType.FIT_XY);
            // Landscape keeps the width and scales the height to the aspect ratio: a 600 width and
            // a 1200x800 bitmap give ratio 0.5 and height 400, with intValue dropping any
            // fraction.
            if(width > height){
                this.getLayoutParams().width = this.width;
                float ratio = (float) this.width / (float) width;
                this.getLayoutParams().height =  Float.valueOf(ratio * (float) height).intValue();
            } else if(height > width){
                // Portrait becomes a square and is center-cropped rather than stretched.
                this.setScaleType(ScaleType.CENTER_CROP);
                this.getLayoutParams().height = this.width;
                this.getLayoutParams().width = this.width;
            } else {
                // A square bitmap fills a square view, so FIT_XY does not distort it.
                this.getLayoutParams().height = this.width;
                this.getLayoutParams().width = this.width;
            }

            //Lastly call super call to set the bitmap
            super.setImageBitmap(bm);
        }
    }
}

/*
 * A zoomable, pannable image view that also acts as a Picasso download target. Loaded bitmaps go
 * through setImageDrawable, which waits until the view has been laid out, then switches to matrix
 * scaling and zooms to the smallest scale that fits the bitmap in the box given by the size
 * listener. Touch events feed a pinch detector and a scroll detector. Both change only suppMatrix.
 * Every change rebuilds the displayed matrix from baseMatrix followed by suppMatrix, then
 * recenters or clamps the image so it stays inside the view, less the bottom padding.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PermalinkPhotoView extends ImageView implements Target{

    /**
     * Sentinel meaning a zoom limit has not been computed yet. The getters recompute a limit while
     * it holds this value, and return 1 if it still does.
     */
    private final float ZOOM_INVALID = -1;

    /**
     * Scratch matrix reused by getImageViewMatrix, so the instance it returns is overwritten by
     * the next call.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    /**
     * Holds user zoom and pan. baseMatrix is applied before it but is not changed anywhere here,
     * so scale is read from this matrix alone.
     */
    private Matrix baseMatrix = new Matrix();
    private Matrix suppMatrix = new Matrix();
    /**
     * Pending drawable assignment saved while the view has no width. onLayout runs it once.
     */
    private Runnable layoutRunnable;

    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector scrollGestureDetector;

    private float maxZoom = -1;
    private float minZoom = -1;

    private Context context;

    private int thisWidth = -1;
    private int thisHeight = -1;
    /**
     * Focus point for programmatic zooms: the middle of the width, and the middle of the height
     * above the bottom padding.
     */
    private PointF centerPoint = new PointF();

    private RectF bitmapRect = new RectF();
    private RectF centerRect = new RectF();
    private RectF scrollRect = new RectF();

    private PhotoPermalinkViewRestrictedSizeListener sizeListener;

    /**
     * Pixels at the bottom of the view that centering and clamping treat as unavailable.
     */
    private int bottomPadding;

    /**
     * Bounding box from the size listener, used to derive the minimum and maximum zoom.
     */
    private int sizeGuideWidth;
    private int sizeGuideHeight;


    public PermalinkPhotoView(Context context) {
        super(context);

        this.context = context;
        init();
    }

    public PermalinkPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    public PermalinkPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        init();
    }

    private void init() {

        ScrollListener scrollListener = new ScrollListener();
        ScaleListener scaleListener = new ScaleListener();

        scrollGestureDetector = new GestureDetector(context, scrollListener, null, true);
        scaleGestureDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {

        if(bm != null) {

            setImageDrawable(new BitmapDrawable(getResources(), bm));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        // Size and center are recomputed only when the bounds change. For example, a height of
        // 1000 with a bottom padding of 100 gives a center y of 450.
        if(changed) {

            thisWidth = r - l;
            thisHeight = b - t;

            centerPoint.x = (float)thisWidth / 2.0f;
            centerPoint.y = ((float)thisHeight - bottomPadding) / 2.0f;
        }

        if(layoutRunnable != null) {

            Runnable toRun = layoutRunnable;

            // The field is cleared before running. If the deferred call finds no width again and
            // re-defers itself, the new runnable is kept and not wiped afterwards.
            layoutRunnable = null;

            toRun.run();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The pinch detector sees every event. The scroll detector is skipped during a pinch so
        // that two-finger moves do not also pan. Returning true keeps the gesture stream coming to
        // this view.
        scaleGestureDetector.onTouchEvent(event);
        if(!scaleGestureDetector.isInProgress()) {

            scrollGestureDetector.onTouchEvent(event);
        }

        return true;
    }

    private boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


        //unlike the other onScroll methods, we shouldn't "eat" the event here
        //if there's no where left for us to scroll, so let our parent's handle it
        if(getScale() == getMinScale()) {

            return false;
        }

        // GestureDetector reports distance as previous minus current position, so the sign is
        // flipped to move the image with the finger.
        scrollBy(-distanceX, -distanceY);

        invalidate();
        return true;

    }

    private void scrollBy(float distanceX, float distanceY) {

        RectF rect = getBitmapRect();
        // scrollRect is only a holder: left carries dx and top carries dy, so updateRect can clamp
        // them in place.
        scrollRect.set(distanceX, distanceY, 0, 0);
        updateRect(rect, scrollRect);
        postTranslate(scrollRect.left, scrollRect.top);
        // Recentering afterwards snaps back any axis where the image is smaller than the view.
        center(true, true);
    }

    public class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Only single-pointer drags pan; multi-touch belongs to the scale gesture.
            if(e1 != null && e2 != null && e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1) {

                if(PermalinkPhotoView.this.scaleGestureDetector.isInProgress())
                    return false;

                return PermalinkPhotoView.this.onScroll(e1, e2, distanceX, distanceY);
            }

            return false;
        }
    }

    private RectF getBitmapRect() {

        return getBitmapRect(suppMatrix);
    }

    private void updateRect(RectF rect, RectF scrollRect) {

        if (rect == null) return;

        // Vertical movement is dropped when the image already fits in the available height, and
        // horizontal movement when it fits in the width.
        if (rect.top >= 0 && rect.bottom <= thisHeight - bottomPadding) {
            scrollRect.top = 0;
        }
        if (rect.left >= 0 && rect.right <= thisWidth)
            scrollRect.left = 0;
        if (rect.top + scrollRect.top >= 0 && rect.bottom > thisHeight)
            scrollRect.top = (int) (0 - rect.top);
        if (rect.bottom + scrollRect.top <= (thisHeight - bottomPadding) && rect.top < 0)
            scrollRect.top = (int) ((thisHeight - bottomPadding) - rect.bottom);
        // Horizontal deltas are clamped so the left edge never goes past 0 and the right edge
        // never goes inside the width. Example: left = -30 and dx = 50 gives -30 + 50 = 20 ≥ 0, so
        // dx becomes 30. Results are truncated to whole pixels.
        if (rect.left + scrollRect.left >= 0)
            scrollRect.left = (int) (-rect.left);
        if (rect.right + scrollRect.left <= thisWidth)
            scrollRect.left = (int) ((thisWidth) - rect.right);
    }

    private float getScale() {

        return getScale(suppMatrix);
    }

    private float getScale(Matrix matrix) {

        return getValue(matrix, Matrix.MSCALE_X);
    }

    private float getValue(Matrix matrix, int whichValue) {

        // Fills the shared matrixValues array, so the value must be read before any other getValue
        // call.
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    private float getMaxScale() {

        // Computed lazily and cached until _setImageDrawable resets it.
        if(maxZoom == ZOOM_INVALID)
            maxZoom = computeMaxZoom();

        if(maxZoom == ZOOM_INVALID)
            return 1;

        return maxZoom;
    }

    private float computeMaxZoom() {

        Drawable drawable = getDrawable();

        float maxZoom = ZOOM_INVALID;

        if(drawable != null && drawable instanceof BitmapDrawable) {

            // The larger of the guide width divided by bitmap width and by bitmap height, times 8.
            // Example: guide width 1080 with a 2160×1200 bitmap gives max(0.5, 0.9) × 8 = 7.2.
            maxZoom = ((float)sizeGuideWidth) / ((BitmapDrawable)drawable).getBitmap().getWidth();
            float tempMax = ((float)sizeGuideWidth) / ((BitmapDrawable) drawable).getBitmap().getHeight();
            maxZoom = Math.max(maxZoom, tempMax);
            maxZoom *= 8.0f;
        }

        return maxZoom;
    }

    private float getMinScale() {

        return getMinScale(getDrawable());
    }

    private float getMinScale(Drawable drawable) {

        if(minZoom == ZOOM_INVALID)
            minZoom = computeMinZoom(drawable);

        if(minZoom == ZOOM_INVALID)
            return 1;

        return minZoom;
    }

    private float computeMinZoom(Drawable drawable) {

        float minZoom = ZOOM_INVALID;

        if(drawable != null && drawable instanceof BitmapDrawable) {

            int intrinsicWidth = ((BitmapDrawable)drawable).getBitmap().getWidth();
            int intrinsicHeight = ((BitmapDrawable)drawable).getBitmap().getHeight();

            // Fit-inside scale: the smaller of the two axis ratios. Example: guide 1080×1200 with
            // a 2160×1200 bitmap gives min(0.5, 1.0) = 0.5.
            float widthZoom = ((float)sizeGuideWidth) / ((float)intrinsicWidth);
            float heightZoom = ((float)sizeGuideHeight) / ((float)intrinsicHeight);

            minZoom = Math.min(widthZoom, heightZoom);
        }

        return minZoom;
    }

    /**
     * Clamps to both limits, then zooms about centerPoint; this is used for the initial fit.
     */
    private void zoomTo(float scale) {

        if(scale > getMaxScale())
            scale = getMaxScale();

        if(scale < getMinScale())
            scale = getMinScale();

        PointF center = getCenter();
        this.zoomTo(scale, center.x, center.y);
    }

    private void zoomTo(float scale, float centerX, float centerY) {

        if(scale > this.getMaxScale()) {

            scale = getMaxScale();
        }

        float oldScale = getScale();
        // postScale multiplies the current scale, so the target is turned into a ratio. Example:
        // current 0.5 and target 0.6 give 1.2.
        float deltaScale = scale / oldScale;

        postScale(deltaScale, centerX, centerY);
        // Recentering after scaling keeps the zoom focus from pushing the image off the view.
        center(true, true);
    }

    private Matrix getImageViewMatrix() {

        return getImageViewMatrix(suppMatrix);
    }

    private Matrix getImageViewMatrix(Matrix supportMatrix) {

        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(supportMatrix);
        return displayMatrix;
    }

    private void postTranslate(float deltaX, float deltaY) {

        // Skipping zero moves avoids resetting the image matrix for nothing.
        if (deltaX != 0 || deltaY != 0) {
            suppMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(getImageViewMatrix());
        }
    }

    private void postScale(float scale, float centerX, float centerY) {

        suppMatrix.postScale(scale, scale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
    }

    private void center(boolean horizontal, boolean vertical) {

        Drawable drawable = getDrawable();

        if(!(drawable != null && drawable instanceof BitmapDrawable))
            return;

        RectF rect = getCenter(suppMatrix, horizontal, vertical);

        if (rect.left != 0 || rect.top != 0) {
            postTranslate(rect.left, rect.top);
        }
    }

    private PointF getCenter() {

        return centerPoint;
    }

    /**
     * Returns the translation (left = dx, top = dy) that either centers an axis smaller than the
     * space or pulls an edge back to the border. Example: available height 900, image height 600
     * with top at 50 gives dy = (900 - 600)/2 - 50 = 100. The returned RectF is a shared field.
     */
    private RectF getCenter(Matrix supportMatrix, boolean horizontal, boolean vertical) {

        Drawable drawable = getDrawable();

        if(!(drawable != null && drawable instanceof BitmapDrawable))
            return new RectF(0,0,0,0);

        centerRect.set(0, 0, 0, 0);
        RectF rect = getBitmapRect(supportMatrix);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0, deltaY = 0;

        if (vertical) {

            if (height < (thisHeight - bottomPadding)) {

                deltaY = ((thisHeight - bottomPadding) - height)/2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < (thisHeight - bottomPadding)) {

                deltaY = (thisHeight - bottomPadding) - rect.bottom;
            }
        }

        if (horizontal) {
            if (width < thisWidth) {
                deltaX = (thisWidth - width)/2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < thisWidth) {
                deltaX = thisWidth - rect.right;
            }
        }

        centerRect.set(deltaX, deltaY, 0, 0);
        return centerRect;
    }

    private RectF getBitmapRect(Matrix supportMatrix) {

        Drawable d = getDrawable();
        if (d != null  && d instanceof BitmapDrawable) {
            Matrix m = getImageViewMatrix(supportMatrix);
            // Maps the bitmap's own bounds through the full display matrix to get its on-screen
            // rectangle. The result is the shared bitmapRect, and null is returned for anything
            // that is not a BitmapDrawable.
            bitmapRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(bitmapRect);
            return bitmapRect;
        }

        return null;
    }


    @Override
    public void setImageDrawable(Drawable drawable) {

        setImageDrawable(drawable, null, ZOOM_INVALID, ZOOM_INVALID);
    }

    private void setImageDrawable(final Drawable drawable, final Matrix initialMatrix, final float minZoom, final float maxZoom) {

        // Before first layout the view size is unknown, so fitting is deferred. Only the latest
        // pending drawable is kept.
        if(getWidth() <= 0) {

            layoutRunnable = new Runnable() {
                @Override
                public void run() {
                    setImageDrawable(drawable, initialMatrix, minZoom, maxZoom);
                }
            };

            return;
        }

        _setImageDrawable(drawable, initialMatrix, minZoom, maxZoom);
    }

    private void _setImageDrawable(final Drawable drawable, final Matrix initialMatrix, float newMinZoom, float newMaxZoom) {

        // Set first, so getDrawable returns the new drawable during the zoom setup below. A
        // drawable that is not a bitmap is shown without any zoom handling.
        super.setImageDrawable(drawable);

        if(!(drawable instanceof BitmapDrawable))
            return;

        final int intrinsicWidth = ((BitmapDrawable)drawable).getBitmap().getWidth();
        final int intrinsicHeight = ((BitmapDrawable)drawable).getBitmap().getHeight();

        // Required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);

        if(newMinZoom == ZOOM_INVALID || newMaxZoom == ZOOM_INVALID) {

            // Clearing the cached limits makes them recompute for the new bitmap and size guide.
            minZoom = ZOOM_INVALID;
            maxZoom = ZOOM_INVALID;
        }
        else {

            float realMin = Math.min(minZoom, maxZoom);
            float realMax = Math.max(minZoom, maxZoom);
            minZoom = realMin;
            maxZoom = realMax;
        }

        if(intrinsicWidth == -1 || intrinsicHeight == -1) {

            return;
        }

        try {
            // The size guide and padding are re-read on every image. If no listener is set, the
            // previous values stay.
            sizeGuideWidth = sizeListener.getRestrictedWidth();
            sizeGuideHeight = sizeListener.getRestrictedHeight();
            bottomPadding = sizeListener.getBottomPadding();
        }
        catch(NullPointerException npe) {}

        // Starts fully fitted at the minimum zoom.
        zoomTo(getMinScale(drawable));

    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Set on the first onScale this listener receives. That first call is consumed without
         * zooming, and later calls apply the zoom.
         */
        protected boolean mScaled = false;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            float spanX = detector.getCurrentSpan() - detector.getPreviousSpan();
            // Example: a scale of 0.5 with a factor of 1.2 gives a target of 0.6.
            float targetScale = getScale() * detector.getScaleFactor();

            // Zoom is applied only when the finger span actually changed.
            if(mScaled && spanX != 0) {

                // The lower bound is 0.1 below the minimum, so a pinch can briefly shrink the
                // image past the fitted size. This overload clamps only the top end.
                targetScale = Math.min(getMaxScale(), Math.max(targetScale, getMinScale() - 0.1f));

                zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }

            if(!mScaled)
                mScaled = true;

            return true;
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

        // setImageBitmap ignores a null bitmap, so the current image stays.
        setImageBitmap(bitmap);
        invalidate();
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {


    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {

        // The error drawable goes through the same deferred path; if it is not a bitmap, no zoom
        // setup happens.
        setImageDrawable(drawable);
        invalidate();
    }

    /**
     * Supplies the bounding box used for the zoom limits and the bottom space that is kept clear.
     * It is read when each image is set.
     */
    public interface PhotoPermalinkViewRestrictedSizeListener {
        public int getRestrictedWidth();
        public int getRestrictedHeight();
        public int getBottomPadding();
    }

    public void setRestrictedSizeListener(PhotoPermalinkViewRestrictedSizeListener listener) {

        sizeListener = listener;
    }
}

package com.ralberex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the photo being cropped, fitted to the view, with a square crop box over it. Dragging
 * moves the box and pinching resizes it; the box always stays inside the photo. The chosen area
 * is read back in the photo's own pixels with {@link #getCropRect()}.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * The smallest crop box side, in photo pixels.
     */
    private static final float MIN_CROP_SIZE = 32f;

    private Bitmap bitmap;
    /**
     * The crop box in photo pixels.
     */
    private final RectF cropRect = new RectF();
    private final Matrix imageMatrix = new Matrix();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                resizeCrop(detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * Shows the photo and starts with the largest centred square.
     */
    public void setImageBitmapForCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float left = (bitmap.getWidth() - side) / 2f;
        float top = (bitmap.getHeight() - side) / 2f;
        cropRect.set(left, top, left + side, top + side);
        updateMatrix();
        invalidate();
    }

    /**
     * @return the crop box in the photo's pixels, or null before a photo is set
     */
    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        Rect rect = new Rect();
        cropRect.round(rect);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /**
     * Fits the photo inside the view, centred.
     */
    private void updateMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        setImageMatrix(imageMatrix);
    }

    private float getImageScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF box = new RectF();
        imageMatrix.mapRect(box, cropRect);
        // Dims everything outside the box.
        canvas.drawRect(0, 0, getWidth(), box.top, dimPaint);
        canvas.drawRect(0, box.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, box.top, box.left, box.bottom, dimPaint);
        canvas.drawRect(box.right, box.top, getWidth(), box.bottom, dimPaint);
        canvas.drawRect(box, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float scale = getImageScale();
                    moveCrop((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the box by the given photo pixels, stopping at the photo's edges.
     */
    void moveCrop(float dx, float dy) {
        dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
        dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
        cropRect.offset(dx, dy);
        invalidate();
    }

    /**
     * Resizes the box about its centre, keeping it square and inside the photo.
     */
    void resizeCrop(float factor) {
        float maxSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float side = Math.max(MIN_CROP_SIZE, Math.min(cropRect.width() * factor, maxSide));
        float left = Math.max(0, Math.min(cropRect.centerX() - side / 2f, bitmap.getWidth() - side));
        float top = Math.max(0, Math.min(cropRect.centerY() - side / 2f, bitmap.getHeight() - side));
        cropRect.set(left, top, left + side, top + side);
        invalidate();
    }
}

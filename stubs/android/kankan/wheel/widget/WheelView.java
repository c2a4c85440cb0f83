// Stand-in for the android-wheel picker library (kankan.wheel.widget), which isn't served. Only the members the
// app calls: a vertical wheel that shows its current item in a marked middle row between its neighbours, and
// changes it by a drag (one item per row height), a tap on a neighbour row, a scroll-wheel step or
// setCurrentItem, telling the changing listeners of each change and the scrolling listeners around each move.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /** Marks the middle row, whatever the theme's background (a translucent grey). */
    private static final int CENTER_BAND_COLOR = 0x40808080;
    private static final int CENTER_LINE_COLOR = 0xFF808080;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint bandPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final int touchSlop;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem;

    private boolean scrolling;
    private boolean dragging;
    private float downY;
    private float lastY;
    private float pending;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        setClickable(true);
        bandPaint.setColor(CENTER_BAND_COLOR);
        linePaint.setColor(CENTER_LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuildRows();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        int count = getItemsCount();
        if (currentItem >= count) currentItem = Math.max(0, count - 1);
        rebuildRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item (clamped to the adapter's range) and tells the changing listeners if it changed. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) return;
        // An index past either end is pulled to the nearest item here, unlike android-wheel, which
        // ignores an out-of-range index on a wheel that isn't cyclic and leaves the current item
        // as it was.
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            rebuildRows();
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuildRows();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) listener.onChanged(this, old, index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Lays out one row per visible item, the current one in the middle; rows past either end stay blank. */
    private void rebuildRows() {
        removeAllViews();
        int count = getItemsCount();
        if (count == 0) return;
        int middle = visibleItems / 2;
        for (int row = 0; row < visibleItems; row++) {
            int index = currentItem - middle + row;
            boolean inRange = index >= 0 && index < count;
            View view = viewAdapter.getItem(inRange ? index : Math.max(0, Math.min(count - 1, index)), null, this);
            view.setVisibility(inRange ? VISIBLE : INVISIBLE);
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(null, row == middle ? Typeface.BOLD : Typeface.NORMAL);
            }
            view.setAlpha(row == middle ? 1f : 0.5f);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) return;
        View middle = getChildAt(visibleItems / 2);
        if (middle == null) return;
        canvas.drawRect(0, middle.getTop(), getWidth(), middle.getBottom(), bandPaint);
        canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), linePaint);
        canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), linePaint);
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) visibleItems : 1f;
    }

    private void startScrolling() {
        if (scrolling) return;
        scrolling = true;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) listener.onScrollingStarted(this);
    }

    private void finishScrolling() {
        if (!scrolling) return;
        scrolling = false;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) listener.onScrollingFinished(this);
    }

    /** One whole move: started, the change, finished. */
    private void moveBy(int items) {
        if (items == 0 || getItemsCount() == 0) return;
        startScrolling();
        setCurrentItem(currentItem + items);
        finishScrolling();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                pending = 0;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                }
                if (dragging) {
                    pending += y - lastY;
                    // Dragging down brings the earlier items into the middle.
                    int steps = (int) (pending / rowHeight());
                    if (steps != 0) {
                        pending -= steps * rowHeight();
                        setCurrentItem(currentItem - steps);
                    }
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    finishScrolling();
                } else {
                    int row = (int) (event.getY() / rowHeight());
                    moveBy(Math.max(0, Math.min(visibleItems - 1, row)) - visibleItems / 2);
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                finishScrolling();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0
                && event.getActionMasked() == MotionEvent.ACTION_SCROLL && isEnabled()) {
            float v = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            if (v != 0) {
                moveBy(v > 0 ? -1 : 1);
                return true;
            }
        }
        return super.onGenericMotionEvent(event);
    }
}

/*
 * A labelled sort tab: each constructor inflates a layout holding a TextView and styles it, while
 * subclasses supply the label resource and the sort action. The click listener and its tag can be
 * given before or after the TextView exists. They are stored in fields and applied both at once
 * and again by initSortButton.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;

public abstract class SortButton extends LinearLayout {
    private TextView text;
    private View.OnClickListener clicklistener;
    private Integer textTag;
    private int textPadding = 30;
    private boolean cachedView = false;
    private boolean active = false;

    public SortButton(Context context) {
        super(context);
        inflate(context, R.layout.sort_button_view, this);
        initSortButton();
    }

    public SortButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.sort_button_view, this);
        initSortButton();
    }

    public SortButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.sort_button_view, this);
        initSortButton();
    }

    /**
     * Runs initSortButton twice: once through this(context) with active false, then again after
     * active is set, so the selected background is applied.
     */
    public SortButton(Context context, boolean active) {
        this(context);
        this.active = active;
        initSortButton();
    }

    /**
     * Looks up android.R.id.text1 in the inflated layout, then applies single-line text, the
     * subclass label and 30 pixels of side padding.
     */
    private void initSortButton() {
        text = (TextView) findViewById(android.R.id.text1);
        text.setMaxLines(1);
        text.setText(getLableResourceId());
        text.setPadding(textPadding, 0, textPadding, 0);
        if (active) {
            showActive();
        } else {
            text.invalidate();
        }
        if (clicklistener != null) {
            text.setOnClickListener(clicklistener);
        }
        if (textTag != null) {
            text.setTag(textTag);
        }

        cachedView = true;
    }

    /**
     * Initialises again only if no constructor has completed initSortButton.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!cachedView) initSortButton();
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Padding is set again after the background changes because setting a background drawable can
     * replace the view's padding with the drawable's own.
     */
    public void showActive() {
        text.setBackgroundResource(R.drawable.sort_selector_selected);
        text.setPadding(textPadding, 0, textPadding, 0);
        text.invalidate();
    }

    public void showInactive() {
        text.setBackgroundResource(R.drawable.header_two_tone_pattern);
        text.setPadding(textPadding, 0, textPadding, 0);
        text.invalidate();
    }

    public abstract int getLableResourceId();

    public abstract void handleSort();

    /**
     * Stores the listener and tag so a later initSortButton can reapply them; the tag goes on the
     * inner TextView, not on this layout.
     */
    public void setOnClickListener(OnClickListener listener, int tag) {
        clicklistener = listener;
        textTag = tag;
        if (text != null) {
            text.setOnClickListener(listener);
            text.setTag(tag);
        }
    }
}

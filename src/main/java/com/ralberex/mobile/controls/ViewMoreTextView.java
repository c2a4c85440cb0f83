/*
 * Shortens long text to a set number of characters followed by a coloured label, and toggles
 * between the short and full text on click. The character count, label and colour come from the
 * XML attributes or from fallback values. The first setText call captures the string and installs
 * the toggle listener, and every call then applies the collapse rule again.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ralberex.mobile.R;

public class ViewMoreTextView extends MentionedUsersTextView {

    private int introCharCount;
    private String viewMoreText;
    private boolean isCollapsedView = true;
    private int viewMoreTextColor;
    private String originalText;

    /**
     * The length of the "... " prefix placed before the label; the cut point moves back by this
     * much to make room for it.
     */
    private static final int EXTRA_TRIM = 4;

    public ViewMoreTextView(Context context) {
        super(context);
        init(null);
    }

    public ViewMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ViewMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ViewMoreTextView);
            // Attribute indices: intro char count, view more text, view more text color
            introCharCount = typedArray.getInt(1, 200);
            viewMoreText = typedArray.getString(3);
            if (TextUtils.isEmpty(viewMoreText)) {
                viewMoreText = getResources().getString(R.string.view_more_default);
            }
            viewMoreTextColor = typedArray.getColor(4, getResources().getColor(R.color.bbcom_bright_blue4));
            typedArray.recycle();
        }
        else {
            viewMoreText = getResources().getString(R.string.view_more_default);
            introCharCount = 200;
            viewMoreTextColor = getResources().getColor(R.color.bbcom_bright_blue4);
        }
    }

    @Override
    public void setText(String text) {
        // originalText is captured only on the first call; later calls change the shown text, but
        // a click always re-applies that first string.
        if(originalText == null) {
            originalText = text;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCollapsedView = !isCollapsedView;
                    setText(originalText);
                }
            });
        }

        // Collapses only text longer than the collapsed result would be. With a count of 200 and a
        // 9-character label, 213 or more characters are needed. The text is cut at 196 and ends up
        // 196 + 4 + 9 = 209 characters long, with the colour span covering 200 to 209, so only the
        // label is tinted.
        if(isCollapsedView && (text.length() >= introCharCount + viewMoreText.length() + EXTRA_TRIM)) {
            super.setText(text);

            if(introCharCount >= 0) {
                Editable currentText = getEditableText();
                CharSequence replacement = "... " + viewMoreText;
                int start = introCharCount - EXTRA_TRIM;
                currentText.replace(start, currentText.length(), replacement, 0, viewMoreText.length() + EXTRA_TRIM);
                int spanEnd = currentText.length();
                currentText.setSpan(new ForegroundColorSpan(viewMoreTextColor), introCharCount, spanEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        else {
            super.setText(text);
        }
    }

    public void setIsCollapsedView(boolean isCollapsed) {
        isCollapsedView = isCollapsed;
    }
}

/*
 * Draws a Button whose text can carry a one-pixel shadow above it, below it, or both, in a font
 * chosen by FontUtils from a style number. init reads the XML attributes once into fields that
 * onMeasure and onDraw consult on every pass. The Context-only constructor skips attributes;
 * instead it tightens line spacing and enlarges the bottom padding. When allowResize is set, each
 * measure pass adds half the last text line's height to the measured height. Each draw paints the
 * text once per enabled shadow and once more at the end.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralberex.mobile.R;
import com.ralberex.utils.FontUtils;

public class BBcomButton extends Button {

	/*
	 * BBCom Themed Button
	 * Displays specific Fonts and Effects specific for BB.com
	 * Methods include controlling Font and Shadow style
	 * 
	 */

	private boolean shadowInner;
	private boolean shadowOuter;
	private int shadowInnerColor;
	private int shadowOuterColor;
	private int textStyle;
	private boolean allowResize;
	private int bottomPaddingOverride = -1;
	
	Context context;

	public BBcomButton(Context context) {
		super(context);
		this.context = context;
		setLineSpacing(0, 0.72f);
		
		// Scales the current bottom padding by 1.85 and truncates, so 10 px becomes 18.5 and then
		// 18.
		Float bp = getPaddingBottom() * 1.85f;
		int newBottom = bp.intValue();
		allowResize = true;
		this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), newBottom);
	}

	public BBcomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);

	}

	public BBcomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Skipped in the layout editor, which leaves every field at its Java default, so
		// allowResize stays false there and no extra height or shadow pass is applied.
		if (!isInEditMode()) {
			TypedArray styles = getContext().obtainStyledAttributes(attrs,R.styleable.BBcomButton);
			textStyle = styles.getInt(5, 10);
			shadowInner = styles.getBoolean(1, true);
			shadowOuter = styles.getBoolean(3, false);
			shadowInnerColor = styles.getColor(2, Color.BLACK);
			shadowOuterColor = styles.getColor(4,	Color.BLACK);
			allowResize = styles.getBoolean(0, true);
			styles.recycle();
			this.context = context;
			setTypeface();
			if (allowResize) {
				setLineSpacing(0, 0.72f);
				this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),getPaddingBottom());
			} 
		}
	}

	private void setTypeface() {
		Typeface setFont = FontUtils.chooseFont(context, textStyle);
		this.setTypeface(setFont);
	}

	/**
	 * Only stores the flags; they are read at the next onDraw, and this method requests no redraw
	 * itself.
	 */
	public void setButtonTextShadowStyle(boolean inner, boolean outer) {
		shadowInner = inner;
		shadowOuter = outer;
	}
	
	public void setButtonBottomPaddingOverride(int paddingInPixels) {
		bottomPaddingOverride = paddingInPixels;
		this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomPaddingOverride);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (allowResize) {
			Layout layout = getLayout();
			// The line number of the last line in the TextView
			int neededLines = layout.getLineCount() - 1;
			// The top of the last line
			int lineTop = layout.getLineTop(neededLines);
			// The bottom of the last line
			int lineBottom = layout.getLineBottom(neededLines);
			// This is the last line's height: for a line running from 40 to 61 px it is 21, and
			// the integer halving below adds 10 px.
			int neededWidth = lineBottom - lineTop;
			// Grow the view by half the height of the last line
			int hiddenHeight = (neededWidth / 2);
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight()+ hiddenHeight);
		} 
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (shadowInner) {
			// A dy of -1 offsets the shadow one pixel up; the outer pass below uses +1, one pixel
			// down.
			getPaint().setShadowLayer(0.5f, 0.0f, -1f, shadowInnerColor);
			getPaint().setShader(null);
			super.onDraw(canvas);
		}
		if (shadowOuter) {
			getPaint().setShadowLayer(0.5f, 0.0f, 1f, shadowOuterColor);
			getPaint().setShader(null);
			super.onDraw(canvas);
		}

		// This last pass uses the paint as the shadow passes left it, so a shadow layer set above
		// still applies.
		super.onDraw(canvas);
	}

}

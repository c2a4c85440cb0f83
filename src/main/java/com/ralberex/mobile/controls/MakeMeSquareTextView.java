package com.ralberex.mobile.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Text view whose height is forced to equal its width. Auto-resizing is turned off.
 */
public class MakeMeSquareTextView extends BBcomTextView{

	public MakeMeSquareTextView(Context context) {
		super(context);
		this.setAllowResize(false);
	}

	public MakeMeSquareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setAllowResize(false);
	}

	public MakeMeSquareTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setAllowResize(false);
	}
	
	private int squaredWidth = -1;

	/**
	 * If the sides differ and height was not yet set for this width, height is set to width and this
	 * pass skips drawing. The redraw after relayout then draws the text, e.g. width 120 gives height 120.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if(getHeight()!=getWidth() && squaredWidth!=getWidth()) 
		{
			squaredWidth = getWidth();
			setHeight(getWidth());
			invalidate();
		}
		else
			super.onDraw(canvas);
	}

}

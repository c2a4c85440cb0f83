/*
 * Animates a view's height between two fractions of its natural height by resizing its layout
 * params on every frame of a vertical ScaleAnimation. Each constructor passes the scale range to
 * ScaleAnimation with horizontal scale fixed at 1, then measures the view once to turn fromY and
 * toY into pixel heights. Each frame sets the interpolated height and requests layout, and an
 * expansion ends by switching the height to WRAP_CONTENT.
 */
package com.ralberex.mobile.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

public class ExpandCollapseAnimation extends ScaleAnimation
{

	private View viewToScale;
	private float fromHeight;
	private float toHeight;

	public ExpandCollapseAnimation(View viewToScale, float fromY, float toY)
	{
		super(1, 1, fromY, toY);
		init(viewToScale, fromY, toY);
	}

	public ExpandCollapseAnimation(View viewToScale, float fromY, float toY, float pivotX, float pivotY)
	{
		super(1, 1, fromY, toY, pivotX, pivotY);
		init(viewToScale, fromY, toY);
	}

	public ExpandCollapseAnimation(View viewToScale, float fromY, float toY,
	                               int pivotXType, float pivotXValue, int pivotYType, float pivotYValue)
	{
		super(1, 1, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
		init(viewToScale, fromY, toY);
	}

	private void init(View viewToScale, float fromY, float toY)
	{
		this.viewToScale = viewToScale;
		// Measuring with UNSPECIFIED specs gives the view's full content height whatever its
		// current size, so the view must already hold its content when the animation is built.
		viewToScale.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		fromHeight = viewToScale.getMeasuredHeight() * fromY;
		toHeight = viewToScale.getMeasuredHeight() * toY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		super.applyTransformation(interpolatedTime, t);
		// Linear blend between the two pixel heights: with a measured height of 200, fromY 0 and
		// toY 1, an interpolated time of 0.25 gives 50 pixels.
		int newHeight = (int) (fromHeight * (1 - interpolatedTime) + toHeight * interpolatedTime);
		viewToScale.getLayoutParams().height = newHeight;

		// Once an expansion completes, WRAP_CONTENT lets the view follow later content changes
		// instead of staying at the measured height, while a collapse keeps its final pixel
		// height.
		if (interpolatedTime >= 1 && toHeight > fromHeight)
		{
			viewToScale.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		viewToScale.requestLayout();
	}
}

/*
 * Provides a base linear layout that inflates the subclass's layout, named by getLayoutId, into
 * itself from every constructor.
 */
package com.ralberex.mobile.controls.tracking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AdditionalTrackingView extends LinearLayout{

	public AdditionalTrackingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	public AdditionalTrackingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public AdditionalTrackingView(Context context) {
		super(context);
		
		init();
	}
	
	/**
	 * This runs during construction, before subclass field initializers, so getLayoutId must not
	 * rely on subclass instance fields.
	 */
	private final void init() {
		View.inflate(getContext(), getLayoutId(), this);
	}
	
	protected abstract int getLayoutId();
	protected void cacheView() {}
}

/*
 * Builds an inline error view for lists by inflating one shared layout into this LinearLayout and
 * filling in its icon and message. Each constructor forwards to the matching initView overload.
 * The forms that take an icon set it from a drawable resource id. The message-only forms hide the
 * icon with GONE, so the message is laid out as if there were no icon. The message can come from a
 * string resource id or a plain String.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;

public class CustomListErrorView extends LinearLayout
{
	public CustomListErrorView(Context context, int errorIconRes, int errorMessageRes)
	{
		super(context);
		initView(context, errorIconRes, errorMessageRes);
	}

	public CustomListErrorView(Context context, int errorIconRes, String errorMessage)
	{
		super(context);
		initView(context, errorIconRes, errorMessage);
	}

	public CustomListErrorView(Context context, int errorMessageRes)
	{
		super(context);
		initView(context, errorMessageRes);
	}

	public CustomListErrorView(Context context, String errorMessage)
	{
		super(context);
		initView(context, errorMessage);
	}

	/**
	 * Initialize and pass in some resource ids
	 */
	private void initView(Context context, int errorIconRes, int errorMessageRes)
	{
		// Inflation has to come first, because the findViewById calls below only find the icon and
		// message once the layout is attached under this view.
		inflateLayout(context);
		((ImageView)findViewById(R.id.error_icon)).setImageResource(errorIconRes);
		((TextView)findViewById(R.id.error_message)).setText(errorMessageRes);
	}

	private void inflateLayout(Context context)
	{
		View.inflate(context, R.layout.control_custom_list_error, this);
	}


	private void initView(Context context, int errorIconRes, String errorMessage)
	{
		inflateLayout(context);
		((ImageView)findViewById(R.id.error_icon)).setImageResource(errorIconRes);
		((TextView)findViewById(R.id.error_message)).setText(errorMessage);
	}

	private void initView(Context context, int errorMessageRes)
	{
		inflateLayout(context);
		findViewById(R.id.error_icon).setVisibility(GONE);
		((TextView)findViewById(R.id.error_message)).setText(errorMessageRes);
	}

	private void initView(Context context, String errorMessage)
	{
		inflateLayout(context);
		findViewById(R.id.error_icon).setVisibility(GONE);
		((TextView)findViewById(R.id.error_message)).setText(errorMessage);
	}
}

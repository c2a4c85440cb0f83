/*
 * A navigation entry whose action builds a WebviewActivity intent for its address and starts it
 * from the application context.
 */
package com.ralberex.mobile.nav;

import android.content.Intent;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.activity.WebviewActivity;

public class NavMenuWebItem extends NavMenuItem {

	public NavMenuWebItem(int label, final String url) {
		super(label, new NavAction() {

			@Override
			public void doAction() {
				Intent intent = WebviewActivity.createIntent(BBcomApplication.getContext(), url);
				BBcomApplication.getContext().startActivity(intent);
			}
			
		});
	}
	

}

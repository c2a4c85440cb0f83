/*
 * A navigation entry whose action opens another BBcomMenu at the given level. It asks the current
 * activity, cast to UniversalNavActivity, to show that menu and does nothing when currentActivity
 * yields null.
 */
package com.ralberex.mobile.nav;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.activity.UniversalNavActivity;

public class NavMenuMenuItem extends NavMenuItem {

	public NavMenuMenuItem(int label, final int level, final BBcomMenu menu) {
		super(label, new NavAction() {
			
			@Override
			public void doAction() {
				if(null != BBcomApplication.currentActivity.get()) {
					((UniversalNavActivity)BBcomApplication.currentActivity.get()).showLevelNav(level, menu);
				}
			}
			
		});
	}

}

package com.ralberex.mobile.ui;

import androidx.fragment.app.Fragment;

/**
 * In general, there are 2 levels of complexity for screens that rely heavily on Fragment based
 * transitions. The default is to have a static layout that includes a single fragment
 * container, and to simply transition from one fragment to the next. The larger screens are
 * divided up into multiple fragments to achieve modularity. This interface is meant to aid in
 * managing multiple fragment containers within a single screen. These concepts are:
 * 
 * 	1.	Content Fragment - this is a simple fragment container. When multiple containers are
 * 		present, the first one is used as the content fragment. This fragment spans the primary
 * 		portion of the screen. If only one fragment container is used, then this is the only one.
 * 		
 * 	2.	Overlay Fragment - this is used for hosting slide in submenus. The submenus should be
 *  	deeper within the tree, i.e. - "try workout button->select program instance->select workout").
 *  	In terms of implementation, this is simply the second fragment container for most layouts.
 *  	The height is typically set to match parent, and the transparent space is a way of letting
 *  	the user know they are in an overlay. Additionally, since the content fragment does NOT
 *  	occupy the entire space, WebViews work well in the background.
 *  
 *	3.	Center Overlay Fragment - One of the primary concepts of this navigation scheme is the
 *		deep linking feature. In practice there is no need to treat this in any special way, but
 *		it is common for these flows to require more than one screen for each transition. One such
 *		screen is the observation screen that appears between the workout selection and workout
 *		page. This places another decision within the same menu as workout selection, which is why
 *		the center overlay is being used.
 */

public interface NavigationController {
	
	/**
	 * Targets the first, primary container described above.
	 */
	public int replaceContentFragment(Fragment fragment);
	
	/**
	 * Targets the second container, used for slide-in submenus.
	 */
	public int replaceOverlayFragment(Fragment fragment);
	
	/**
	 * The center overlay hosts the extra steps of deep-link flows, such as a decision screen
	 * between selection and the next page.
	 */
	public int setCenterOverlayFragment(Fragment fragment);
	public int setCenterOverlayFragment(Fragment fragment, boolean shouldAddToBackStack);
	public int replaceCenterOverlayFragment(Fragment fragment);
	public int replaceCenterOverlayFragment(Fragment fragment, boolean shouldAddToBackStack);
	/**
	 * The shorter overloads leave these flags to the implementation.
	 */
	public int replaceCenterOverlayFragment(Fragment fragment, boolean shouldAddToBackStack, boolean extendPreviousOverlayFragment);
	/**
	 * Unlike the other methods, this one returns no value.
	 */
	public void setOverlayFragment(Fragment fragment);
}

/*
 * A navigation entry pairing a label string resource with an optional action. doAction does
 * nothing when the action is null, and toString returns the label text that list adapters display.
 */
package com.ralberex.mobile.nav;

import com.ralberex.mobile.BBcomApplication;

public class NavMenuItem {
	private int label;
	private NavAction action;
	
	public interface NavAction {
		public void doAction(); 
	}
	
	public NavMenuItem(int label, NavAction action) {
		this.label = label;
		this.action = action;
	}
	
	public int getLabel() {
		return label;
	}
	
	public void doAction() {
		if(null != action) {
			action.doAction();
		}
	}
	
	@Override
	public String toString() {
		return BBcomApplication.getContext().getString(label);
	}

	public NavAction getAction() {
		return action;
	}

}

/*
 * Single-method callback interface whose implementers receive dataLoaded with no arguments.
 */
package com.ralberex.utils;

public abstract interface DataLoadedCallback {
	public abstract void dataLoaded();
}

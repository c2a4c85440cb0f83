/*
 * Lists the same four states as ProgramElementStatus but in another order, so their ordinals
 * differ.
 */
package com.ralberex.mobile.data.entity.programs;

public enum ProgramStatus {
	UNTRACKED("UNTRACKED"),
	SKIPPED("SKIPPED"),
	TRACKED("TRACKED"),
	COMPLETED("COMPLETED");

	public final String name;

	private ProgramStatus(String name) {
		this.name = name;
	}
}

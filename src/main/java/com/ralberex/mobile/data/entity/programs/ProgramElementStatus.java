/*
 * Four element states whose toString returns a label equal to the constant's own name.
 */
package com.ralberex.mobile.data.entity.programs;

public enum ProgramElementStatus {
	TRACKED("TRACKED"), COMPLETED("COMPLETED"), UNTRACKED("UNTRACKED"), SKIPPED(
			"SKIPPED");

	private String mStatusName;

	ProgramElementStatus(String statusName) {
		mStatusName = statusName;
	}

	@Override
	public String toString() {
		return mStatusName;
	}

}

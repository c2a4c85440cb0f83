/*
 * Pairs a numeric goal id with a Boolean mainGoal flag; both are boxed, so either is null until it
 * is set.
 */
package com.ralberex.mobile.data.entity.programs;

import com.ralberex.mobile.data.BBcomApiEntity;

public class ProgramGoal extends BBcomApiEntity {

	private Integer id;
	private Boolean mainGoal;

	public ProgramGoal() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Boolean getMainGoal() {
		return mainGoal;
	}

	public void setMainGoal(Boolean mainGoal) {
		this.mainGoal = mainGoal;
	}
}

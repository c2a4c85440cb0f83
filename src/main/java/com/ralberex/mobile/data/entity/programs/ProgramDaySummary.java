/*
 * Carries a program's identity fields, three neighbouring days (current, next and previous) and
 * the articles for the current day. It is a plain bean with a no-argument constructor and one
 * getter and setter per field, so any field never set stays null.
 */
package com.ralberex.mobile.data.entity.programs;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

public class ProgramDaySummary extends BBcomApiEntity {

	private Long id;
	private String name;
	private String description;
	/**
	 * This is a String while id and userId are Long, so matching it against another summary's id
	 * needs a conversion.
	 */
	private String parentProgramId;
	private Long userId;

	/**
	 * Nothing in this class ties the three days to each other; their order and contents are
	 * whatever the setter callers supply.
	 */
	private ProgramDay current;
	private ProgramDay next;
	private ProgramDay previous;

	private List<Article> currentArticleList;

	public ProgramDaySummary() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParentProgramId() {
		return parentProgramId;
	}

	public void setParentProgramId(String parentProgramId) {
		this.parentProgramId = parentProgramId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public ProgramDay getCurrent() {
		return current;
	}

	public void setCurrent(ProgramDay current) {
		this.current = current;
	}

	public ProgramDay getNext() {
		return next;
	}

	public void setNext(ProgramDay next) {
		this.next = next;
	}

	public ProgramDay getPrevious() {
		return previous;
	}

	public void setPrevious(ProgramDay previous) {
		this.previous = previous;
	}

	public List<Article> getCurrentArticleList() {
		return currentArticleList;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getCurrentArticleList.
	 */
	public void setCurrentArticleList(List<Article> currentArticleList) {
		this.currentArticleList = currentArticleList;
	}
}

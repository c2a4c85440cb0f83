/*
 * Holds a user id, a failed-login count, a token string and a CsrfLoginToken, filled through
 * setters or by Gson.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.annotations.SerializedName;

public class CsrfLoginData extends BBcomApiEntity {

	private long userId;
	/**
	 * Gson reads this field from the JSON key num_failed_logins, while the other fields use their
	 * own names; a number missing from the JSON stays 0.
	 */
	@SerializedName("num_failed_logins")
	private int numFailedLogins;
	private String token;
	private CsrfLoginToken csrfLoginToken;

	public long getUserId() {
		return this.userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getNumFailedLogins() {
		return this.numFailedLogins;
	}

	public void setNumFailedLogins(int numFailedLogins) {
		this.numFailedLogins = numFailedLogins;
	}

	public String getToken() {
		return this.token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public CsrfLoginToken getCsrfLoginToken() {
		return this.csrfLoginToken;
	}

	public void setCsrfLoginToken(CsrfLoginToken csrfLoginToken) {
		this.csrfLoginToken = csrfLoginToken;
	}

}

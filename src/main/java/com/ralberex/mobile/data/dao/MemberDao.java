/*
 * Adds no behaviour of its own; it only passes the API service to its parent DAO.
 */
package com.ralberex.mobile.data.dao;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;

public class MemberDao extends BBcomDao {
	public MemberDao(BBcomApiService apiService) {
		super(apiService);
	}
}

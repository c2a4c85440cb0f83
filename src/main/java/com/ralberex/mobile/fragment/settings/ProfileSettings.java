/*
 * Contract for a host that sets the active user and supplies the login and profile DAOs.
 */
package com.ralberex.mobile.fragment.settings;

import com.ralberex.mobile.data.dao.LoginDao;
import com.ralberex.mobile.data.dao.ProfileDao;
import com.ralberex.mobile.data.entity.User;

public interface ProfileSettings {

	public void setActveUser(User usr);
	public LoginDao getLoginDao();
	public ProfileDao getProfileDao();
}

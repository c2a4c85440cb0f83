/*
 * Holds one user entry for type-ahead lookups (slug, username, real name and picture URL) with
 * value-based equality. equals and hashCode read the same four fields, so equal entries also hash
 * alike and can serve as HashSet or HashMap keys.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

public class TypeAheadUserData extends BBcomApiEntity {
	private String slug;
	private String username;
	private String realName;
	private String profilePicUrl;

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getProfilePicUrl() {
		return profilePicUrl;
	}

	public void setProfilePicUrl(String profilePicUrl) {
		this.profilePicUrl = profilePicUrl;
	}

	@Override
	public boolean equals(Object otherObject) {
		if (otherObject instanceof TypeAheadUserData) {
			boolean result = true;
			TypeAheadUserData otherTypeAheadUserData = (TypeAheadUserData) otherObject;
			// Username and slug must match exactly, with null equal only to null. The result
			// starts from the username test, and the slug, name and URL tests can only turn it
			// false.
			if (this.username != null ? this.username.equals(otherTypeAheadUserData.getUsername()) : otherTypeAheadUserData.getUsername() == null)
				result = true;
			else
				result = false;

			if (this.slug != null ? !this.slug.equals(otherTypeAheadUserData.getSlug()) : otherTypeAheadUserData.getSlug() != null)
				result = false;

			// Missing names and picture URLs compare as empty strings
			String thisName = (this.realName == null) ? "" : this.realName;
			String otherName = (otherTypeAheadUserData.getRealName() == null) ? "" : otherTypeAheadUserData.getRealName();
			if (!thisName.equals(otherName))
				result = false;

			String thisUrl = this.profilePicUrl == null ? "" : this.profilePicUrl;
			String otherUrl = otherTypeAheadUserData.getProfilePicUrl() == null ? "" : otherTypeAheadUserData.getProfilePicUrl();
			if (!thisUrl.equals(otherUrl))
				result = false;

			return result;
		}
		else
			return false;
	}

	@Override
	public int hashCode() {
		// Each field is folded in with multiplier 31, in the same order that equals checks them. A
		// null realName or profilePicUrl hashes as its empty-string substitute, so null and empty
		// give the same hash, which matches how equals treats them.
		int hash = (username == null) ? 0 : username.hashCode();
		hash = 31 * hash + ((slug == null) ? 0 : slug.hashCode());
		hash = 31 * hash + ((realName == null) ? "" : realName).hashCode();
		hash = 31 * hash + ((profilePicUrl == null) ? "" : profilePicUrl).hashCode();
		return hash;
	}

	@Override
	public String toString() {
		// The slug is left out of this text, so two entries that differ only by slug print the
		// same.
		return "username:" + username + " realName:" + realName + " profilePicUrl:" + profilePicUrl;
	}
}

/*
 * Carries a user's profile, location, body measurements, social counts and linked account data as
 * a bean of getters and setters built on BBcomApiEntity. All but two accessors store or return
 * their field unchanged. getGender hides the stored value unless
 * BBcomApplication.isExperienceActive() is true, and getFirstTimeLoggingIn never returns null.
 * Boxed fields stay null until set, so callers must handle null. isFollower and isEmployee are
 * primitives and default to false.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.api.type.Gender;
import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.photos.ProfilePic;

public class User extends BBcomApiEntity {

	/**
	 * Fixed version identifier for Java serialization; if this class is serialized that way,
	 * changing the value stops streams written with the old value from reading back.
	 */
	private static final long serialVersionUID = -1607668275267395666L;

	/**
	 * String forms of gender values. The fallback in getGender comes from the Gender enum rather
	 * than from these constants.
	 */
	public static final String GENDER_MALE = "male";
	public static final String GENDER_FEMALE = "female";
	public static final String GENDER_UNKNOWN = "unknown";

	private String realName;
	private String state;
	private String city;
	private String zip;
	private String country;
	private Double bodyFat;
	private String birthday;
	private String gender;
	private Double height;
	private UnitOfMeasure unitOfMeasure;
	private String profilePictureUrl;
	private String slug;
	private Long userId;
	private String userName;
	private Double weight;
	private Boolean showAge;
	private Boolean isFriend;
	/**
	 * Starts as true, so a freshly built User counts as a first-time login until the flag is set
	 * otherwise.
	 */
	private Boolean firstTimeLoggingIn = true;
	/**
	 * The setter and getter pass the same array reference with no copy, so a caller that changes
	 * the array also changes what this User holds.
	 */
	private byte[] profilePhotoByteArray;
	private String emailAddress;
	private Integer locationprivacy;
	private ProfilePic profilePic;
	/**
	 * Primitive, so an unset follower flag reads false rather than null, unlike the boxed isFriend
	 * and isFriendRequestPending.
	 */
	private boolean isFollower;
	private Boolean isFriendRequestPending;
	private Boolean allowGalleryRatingsAndComments;
	private boolean isEmployee;
	private Integer groupId;
	private Integer stalkingCount;
	private Integer mutualFriendCount;
	private Integer fanClubCount;
	private MainGoal mainGoal;
	private String facebookId;
	private String facebookAccessToken;

	public boolean isEmployee() {
		return isEmployee;
	}

	public void setEmployee(boolean isEmployee) {
		this.isEmployee = isEmployee;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZip() {
		return this.zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Double getBodyFat() {
		return this.bodyFat;
	}

	public void setBodyFat(Double bodyfat) {
		this.bodyFat = bodyfat;
	}

	public String getBirthday() {
		return this.birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Returns the stored gender only while BBcomApplication.isExperienceActive() is true.
	 * Otherwise it reports Gender.male.toString() whatever setGender stored, so a caller can read
	 * back a value different from the one it set.
	 */
	public String getGender() {
		if (BBcomApplication.isExperienceActive())
			return this.gender;
		else
			return Gender.male.toString();
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Double getHeight() {
		return this.height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public UnitOfMeasure getUnitOfMeasure() {
		return unitOfMeasure;
	}

	public void setUnitOfMeasure(UnitOfMeasure unitOfMeasure) {
		this.unitOfMeasure = unitOfMeasure;
	}

	public String getProfilePictureUrl() {
		return profilePictureUrl;
	}

	public void setProfilePictureUrl(String profilePictureUrl) {
		this.profilePictureUrl = profilePictureUrl;
	}

	public String getSlug() {
		return this.slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Reads the single weight field with no unit conversion, so it returns whatever
	 * setImperialWeight last stored.
	 */
	public Double getImperialWeight() {

		return this.weight;
	}

	public void setImperialWeight(Double weight) {
		this.weight = weight;
	}

	public Boolean getShowAge() {
		return showAge;
	}

	public void setShowAge(Boolean showAge) {
		this.showAge = showAge;
	}

	public Boolean getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(Boolean isFriend) {
		this.isFriend = isFriend;
	}

	/**
	 * Null is read as a first login, so this getter returns true or false but never null, even
	 * after setFirstTimeLoggingIn(null).
	 */
	public Boolean getFirstTimeLoggingIn() {
		if (this.firstTimeLoggingIn == null)
			return true;

		return firstTimeLoggingIn;
	}

	public void setFirstTimeLoggingIn(Boolean firstTimeLoggingIn) {
		this.firstTimeLoggingIn = firstTimeLoggingIn;
	}

	public byte[] getProfilePhotoByteArray() {
		return profilePhotoByteArray;
	}

	public void setProfilePhotoByteArray(byte[] profilePhotoByteArray) {
		this.profilePhotoByteArray = profilePhotoByteArray;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public Integer getLocationprivacy() {
		return locationprivacy;
	}

	public void setLocationprivacy(Integer locationprivacy) {
		this.locationprivacy = locationprivacy;
	}

	public ProfilePic getProfilePic() {
		return profilePic;
	}

	public void setProfilePic(ProfilePic profilePic) {
		this.profilePic = profilePic;
	}

	public void setIsFollower(boolean isFollower) {
		this.isFollower = isFollower;

	}

	public boolean isFollower() {
		return isFollower;
	}

	/**
	 * The boxed value is returned as is, so callers see three states: true, false, or null when
	 * nothing was set.
	 */
	public Boolean getFriendRequestPending() {
		return isFriendRequestPending;
	}

	public void setFriendRequestPending(Boolean isFriendRequestPending) {
		this.isFriendRequestPending = isFriendRequestPending;
	}

	public Boolean getAllowGalleryRatingsAndComments() {
		return allowGalleryRatingsAndComments;
	}

	public void setAllowGalleryRatingsAndComments(Boolean allowGalleryRatingsAndComments) {
		this.allowGalleryRatingsAndComments = allowGalleryRatingsAndComments;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public Integer getStalkingCount() {
		return stalkingCount;
	}

	public void setStalkingCount(Integer stalkingCount) {
		this.stalkingCount = stalkingCount;
	}

	public Integer getMutualFriendCount() {
		return mutualFriendCount;
	}

	public void setMutualFriendCount(Integer mutualFriendCount) {
		this.mutualFriendCount = mutualFriendCount;
	}

	public Integer getFanClubCount() {
		return fanClubCount;
	}

	public void setFanClubCount(Integer fanClubCount) {
		this.fanClubCount = fanClubCount;
	}

	public MainGoal getMainGoal() {
		return mainGoal;
	}

	public void setMainGoal(MainGoal mainGoal) {
		this.mainGoal = mainGoal;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public String getFacebookAccessToken() {
		return facebookAccessToken;
	}

	public void setFacebookAccessToken(String facebookAccessToken) {
		this.facebookAccessToken = facebookAccessToken;
	}
}

/*
 * Holds one user's profile as a plain bean: dozens of fields, each with a getter and a setter and
 * no logic between them. Every property is a String, a wrapper such as Boolean, Integer or Long,
 * or a MainGoal, so any of them can be null when unset. Each setter stores its argument as given,
 * with no check or copy. Member keeps one of these as its user, next to gyms and body stats.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * Adds only state and accessors on top of BBcomApiEntity and overrides nothing from it, so copying
 * or comparing a GlobalUser relies entirely on what the base type provides.
 */
public class GlobalUser extends BBcomApiEntity {

    /**
     * Package-private rather than private, unlike Level and LoginData. If instances are serialized
     * through the base type, Java serialization compares this value, so changing it makes
     * previously stored GlobalUser data unreadable.
     */
    static final long serialVersionUID = -7958179674279346413L;

    /**
     * Birthday is stored as text; nothing here parses or validates it, so whatever format the
     * sender uses passes through unchanged.
     */
    private String birthday;
    private String state;
    private String country;
    private String city;
    /**
     * The accessors drop the is prefix (getFriend/setFriend), so bean-style tools see a property
     * named friend; isEmployee, isFollower and isFriendRequestPending follow the same pattern.
     */
    private Boolean isFriend;
    private Boolean allowGalleryRatingsAndComments;
    private Boolean enableGalleryNotifications;
    /**
     * Two independent picture URL fields sit beside thumbUrl, and setting one never fills the
     * others, so code that shows a picture must choose which one it reads and handle that one
     * being null.
     */
    private String profilePicUrl;
    private String profilePictureUrl;
    private String thumbUrl;
    private String userName;
    private String slug;
    private String realName;
    private String gender;
    private Long groupId;
    private Integer fanClubCount;
    /**
     * A Long, while every other count in this class is an Integer, so arithmetic that mixes it
     * with them is carried out in long.
     */
    private Long mutualFriendCount;
    private Integer stalkingCount;
    /**
     * The unread and total message counts are set separately, and nothing keeps unread at or below
     * total.
     */
    private Integer privateMessagesUnreadCount;
    private Integer privateMessagesTotalCount;
    private Integer friendRequestCounts;
    private Integer profileCommentsTotalCount;
    private Integer profileCommentsUnreadCount;
    private Integer profileCommentsToOthers;
    private Integer groupInviteCount;
    private Integer bodyGroupCount;
    private Boolean isEmployee;
    /**
     * Kept as a raw Long with no conversion in this class, unlike birthday, which is text.
     */
    private Long joinDate;
    /**
     * Stored and returned by reference, so changes made through the object returned by getMainGoal
     * also show up in this user.
     */
    private MainGoal mainGoal;
    private Integer bodyFatGoal;
    private Boolean showAge;
    private Boolean activated;
    private String occupation;
    private Integer forumRep;
    private Integer posts;
    private String goalPhysique;
    /**
     * The accessors keep the lowercase p (getLocationprivacy), and Member carries its own separate
     * locationPrivacyCode that is not synced with this one.
     */
    private Integer locationprivacy;
    private Integer childCount;
    private String twitterUrl;
    private String fbUrl;
    private String militaryBranch;
    private Boolean activeBS;
    private Long vbUserId;
    /**
     * Month and year are separate nullable Integers with no range check, so either can be set
     * without the other.
     */
    private Integer startedMonth;
    private Integer startedYear;
    private String zip;
    private Boolean isFollower;
    private Boolean isFriendRequestPending;
    /**
     * A Long here, while LoginData stores its userId as an Integer. Moving an id between them
     * needs an explicit conversion, and ids beyond the int range cannot go from here to there.
     */
    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getZip(){
        return zip;
    }

    public void setZip(String zip){
        this.zip = zip;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns null when the flag was never set, so using the result directly in a condition throws
     * NullPointerException on unboxing; Boolean.TRUE.equals(getFriend()) treats null as false.
     */
    public Boolean getFriend() {
        return isFriend;
    }

    public void setFriend(Boolean friend) {
        isFriend = friend;
    }

    public Boolean getAllowGalleryRatingsAndComments() {
        return allowGalleryRatingsAndComments;
    }

    public void setAllowGalleryRatingsAndComments(Boolean allowGalleryRatingsAndComments) {
        this.allowGalleryRatingsAndComments = allowGalleryRatingsAndComments;
    }

    public Boolean getEnableGalleryNotifications() {
        return enableGalleryNotifications;
    }

    public void setEnableGalleryNotifications(Boolean enableGalleryNotifications) {
        this.enableGalleryNotifications = enableGalleryNotifications;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Like the other Integer and Long getters, this returns null when unset, and unboxing it into
     * an int without a check throws NullPointerException.
     */
    public Integer getFanClubCount() {
        return fanClubCount;
    }

    public void setFanClubCount(Integer fanClubCount) {
        this.fanClubCount = fanClubCount;
    }

    public Long getMutualFriendCount() {
        return mutualFriendCount;
    }

    public void setMutualFriendCount(Long mutualFriendCount) {
        this.mutualFriendCount = mutualFriendCount;
    }

    public Integer getStalkingCount() {
        return stalkingCount;
    }

    public void setStalkingCount(Integer stalkingCount) {
        this.stalkingCount = stalkingCount;
    }

    public Integer getPrivateMessagesUnreadCount() {
        return privateMessagesUnreadCount;
    }

    public void setPrivateMessagesUnreadCount(Integer privateMessagesUnreadCount) {
        this.privateMessagesUnreadCount = privateMessagesUnreadCount;
    }

    public Integer getPrivateMessagesTotalCount() {
        return privateMessagesTotalCount;
    }

    public void setPrivateMessagesTotalCount(Integer privateMessagesTotalCount) {
        this.privateMessagesTotalCount = privateMessagesTotalCount;
    }

    public Integer getFriendRequestCounts() {
        return friendRequestCounts;
    }

    public void setFriendRequestCounts(Integer friendRequestCounts) {
        this.friendRequestCounts = friendRequestCounts;
    }

    public Integer getProfileCommentsTotalCount() {
        return profileCommentsTotalCount;
    }

    public void setProfileCommentsTotalCount(Integer profileCommentsTotalCount) {
        this.profileCommentsTotalCount = profileCommentsTotalCount;
    }

    public Integer getProfileCommentsUnreadCount() {
        return profileCommentsUnreadCount;
    }

    public void setProfileCommentsUnreadCount(Integer profileCommentsUnreadCount) {
        this.profileCommentsUnreadCount = profileCommentsUnreadCount;
    }

    public Integer getProfileCommentsToOthers() {
        return profileCommentsToOthers;
    }

    public void setProfileCommentsToOthers(Integer profileCommentsToOthers) {
        this.profileCommentsToOthers = profileCommentsToOthers;
    }

    public Integer getGroupInviteCount() {
        return groupInviteCount;
    }

    public void setGroupInviteCount(Integer groupInviteCount) {
        this.groupInviteCount = groupInviteCount;
    }

    public Integer getBodyGroupCount() {
        return bodyGroupCount;
    }

    public void setBodyGroupCount(Integer bodyGroupCount) {
        this.bodyGroupCount = bodyGroupCount;
    }

    public Boolean getEmployee() {
        return isEmployee;
    }

    public void setEmployee(Boolean employee) {
        isEmployee = employee;
    }

    public Long getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(Long joinDate) {
        this.joinDate = joinDate;
    }

    public MainGoal getMainGoal() {
        return mainGoal;
    }

    public void setMainGoal(MainGoal mainGoal) {
        this.mainGoal = mainGoal;
    }

    public Integer getBodyFatGoal() {
        return bodyFatGoal;
    }

    public void setBodyFatGoal(Integer bodyFatGoal) {
        this.bodyFatGoal = bodyFatGoal;
    }

    public Boolean getShowAge() {
        return showAge;
    }

    public void setShowAge(Boolean showAge) {
        this.showAge = showAge;
    }

    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public Integer getForumRep() {
        return forumRep;
    }

    public void setForumRep(Integer forumRep) {
        this.forumRep = forumRep;
    }

    public Integer getPosts() {
        return posts;
    }

    public void setPosts(Integer posts) {
        this.posts = posts;
    }

    public String getGoalPhysique() {
        return goalPhysique;
    }

    public void setGoalPhysique(String goalPhysique) {
        this.goalPhysique = goalPhysique;
    }

    public Integer getLocationprivacy() {
        return locationprivacy;
    }

    public void setLocationprivacy(Integer locationprivacy) {
        this.locationprivacy = locationprivacy;
    }

    public Integer getChildCount() {
        return childCount;
    }

    public void setChildCount(Integer childCount) {
        this.childCount = childCount;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public String getMilitaryBranch() {
        return militaryBranch;
    }

    public void setMilitaryBranch(String militaryBranch) {
        this.militaryBranch = militaryBranch;
    }

    public Boolean getActiveBS() {
        return activeBS;
    }

    public void setActiveBS(Boolean activeBS) {
        this.activeBS = activeBS;
    }

    /**
     * A second numeric id beside userId; the two are set independently, and nothing here relates
     * them.
     */
    public Long getVbUserId() {
        return vbUserId;
    }

    public void setVbUserId(Long vbUserId) {
        this.vbUserId = vbUserId;
    }

    public Integer getStartedMonth() {
        return startedMonth;
    }

    public void setStartedMonth(Integer startedMonth) {
        this.startedMonth = startedMonth;
    }

    public Integer getStartedYear() {
        return startedYear;
    }

    public void setStartedYear(Integer startedYear) {
        this.startedYear = startedYear;
    }

    public Boolean getFollower() {
        return isFollower;
    }

    public void setFollower(Boolean follower) {
        isFollower = follower;
    }

    public Boolean getFriendRequestPending() {
        return isFriendRequestPending;
    }

    public void setFriendRequestPending(Boolean friendRequestPending) {
        isFriendRequestPending = friendRequestPending;
    }
}

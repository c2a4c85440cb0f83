/*
 * Carries one user's profile as read from the API, with Gson mapping lowercase or snake_case JSON
 * keys onto fields through SerializedName, plus plain getters and setters. Identity works two
 * ways: when userId is positive, equals and hashCode look at userId alone; otherwise they compare
 * and hash nearly every field. Gender takes part in neither, and setProfilePic stores nothing.
 * Every field is mutable, so a member's hash can change after it has been put into a hash-based
 * collection.
 */
package com.ralberex.mobile.data.entity.liking;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.annotations.SerializedName;

public class Member extends BBcomApiEntity {
    /**
     * Primitive long, so JSON without a userid key leaves this at 0, which sends equals and
     * hashCode down their full field-by-field path.
     */
    @SerializedName("userid")
    long userId;
    String username;
    String emailAddress;
    String slug;
    /**
     * Also primitive, so it defaults to 0 when the key is absent; it is part of the field-wise
     * comparison but never of the userId shortcut.
     */
    @SerializedName("vbuserid")
    long vbuserId;
    /**
     * Boxed Long, so an absent or null lastactivity stays null rather than 0; getLastActivity can
     * return null, and unboxing that value throws.
     */
    @SerializedName("lastactivity")
    Long lastActivity;
    @SerializedName("profile_pic_thumb_path")
    String profilePicThumbPath;
    @SerializedName("profile_pic_path")
    String profilePicPath;
    @SerializedName("profile_pic_avatar_path")
    String profilePicAvatarPath;
    @SerializedName("profile_pic_original_path")
    String profilePicOriginalPath;
    @SerializedName("realname")
    String realName;
    @SerializedName("profile_url")
    String profileURL;
    @SerializedName("groupid")
    String groupId;
    /**
     * With no SerializedName, Gson reads the JSON key activated exactly as written; the same holds
     * for username, emailAddress, slug and photoCount.
     */
    boolean activated;
    /**
     * Boxed like lastActivity, so it is null when the key is missing or null.
     */
    @SerializedName("joindate")
    Long joinDate;
    int photoCount;

    /**
     * The annotation names the same key as the field, so it does not change how gender is read.
     */
    @SerializedName("gender")
    String gender;

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Long getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Long lastActivity) {
        this.lastActivity = lastActivity;
    }

    public String getProfileURL() {
        return profileURL;
    }

    public void setProfileURL(String profileURL) {
        this.profileURL = profileURL;
    }

    public String getProfilePicThumbPath() {
        return profilePicThumbPath;
    }

    public void setProfilePicThumbPath(String profilePicThumbPath) {
        this.profilePicThumbPath = profilePicThumbPath;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getVbuserId() {
        return vbuserId;
    }

    public void setVbuserId(long vbuserId) {
        this.vbuserId = vbuserId;
    }

    public String getProfilePicPath() {
        return profilePicPath;
    }

    public void setProfilePicPath(String profilePicPath) {
        this.profilePicPath = profilePicPath;
    }

    public String getProfilePicAvatarPath() {
        return profilePicAvatarPath;
    }

    public void setProfilePicAvatarPath(String profilePicAvatarPath) {
        this.profilePicAvatarPath = profilePicAvatarPath;
    }

    public String getProfilePicOriginalPath() {
        return profilePicOriginalPath;
    }

    public void setProfilePicOriginalPath(String profilePicOriginalPath) {
        this.profilePicOriginalPath = profilePicOriginalPath;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(Long joinDate) {
        this.joinDate = joinDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    // The value is ignored.
    public void setProfilePic(String url) {

    }

    /**
     * Builds a one-line dump of the fields; the name-like strings are wrapped in quotes and the
     * path and URL strings are not, so a null username prints as 'null' while a null path prints
     * as null.
     */
    @Override
    public String toString() {
        return "Member{" +
                "userId=" + userId +
                ", username='" + username + '\'' +
                ", slug='" + slug + '\'' +
                ", vbuserId=" + vbuserId +
                ", lastActivity=" + lastActivity +
                ", profilePicThumbPath=" + profilePicThumbPath +
                ", profilePicPath=" + profilePicPath +
                ", profilePicAvatarPath=" + profilePicAvatarPath +
                ", profilePicOriginalPath=" + profilePicOriginalPath +
                ", realName='" + realName + '\'' +
                ", profileURL=" + profileURL +
                ", groupId='" + groupId + '\'' +
                ", activated=" + activated +
                ", emailAddress='" + emailAddress + '\'' +
                ", joinDate=" + joinDate +
                ", photoCount=" + photoCount +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
        // Member, and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Member member = (Member) o;

        // Shortcut: two members with the same positive userId are equal whatever their other
        // fields hold. For example, userId 42 with username a equals userId 42 with username b.
        // Ids of 0 or less fall through to the full comparison.
        if(userId == member.userId && userId > 0) return true;
        if (activated != member.activated) return false;
        if (photoCount != member.photoCount) return false;
        // Reached when the ids differ, or when they are equal but not positive; differing ids stop
        // here, so two members without an id (both 0) go on to compare every remaining field.
        if (userId != member.userId) return false;
        if (vbuserId != member.vbuserId) return false;
        // Each nullable field uses a null-safe check: two nulls match, and a null against a value
        // does not.
        if (emailAddress != null ? !emailAddress.equals(member.emailAddress) : member.emailAddress != null)
            return false;
        if (groupId != null ? !groupId.equals(member.groupId) : member.groupId != null) return false;
        if (joinDate != null ? !joinDate.equals(member.joinDate) : member.joinDate != null)
            return false;
        if (lastActivity != null ? !lastActivity.equals(member.lastActivity) : member.lastActivity != null)
            return false;
        if (profilePicAvatarPath != null ? !profilePicAvatarPath.equals(member.profilePicAvatarPath) : member.profilePicAvatarPath != null)
            return false;
        if (profilePicOriginalPath != null ? !profilePicOriginalPath.equals(member.profilePicOriginalPath) : member.profilePicOriginalPath != null)
            return false;
        if (profilePicPath != null ? !profilePicPath.equals(member.profilePicPath) : member.profilePicPath != null)
            return false;
        if (profilePicThumbPath != null ? !profilePicThumbPath.equals(member.profilePicThumbPath) : member.profilePicThumbPath != null)
            return false;
        if (profileURL != null ? !profileURL.equals(member.profileURL) : member.profileURL != null)
            return false;
        if (realName != null ? !realName.equals(member.realName) : member.realName != null)
            return false;
        if (slug != null ? !slug.equals(member.slug) : member.slug != null) return false;
        if (username != null ? !username.equals(member.username) : member.username != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by xoring its high half into its low half, as
        // Long.hashCode does; userId 5 gives 5.
        int result = (int) (userId ^ (userId >>> 32));
        // Mirrors the shortcut in equals: members that are equal by a positive id must hash alike,
        // so no other field may be mixed in on this path.
        if (userId > 0){
            return result;
        }
        // For ids of 0 or less, each field is folded in with the multiply-by-31 step, nulls
        // counting as 0. These are the same fields equals compares, so equal members still get
        // equal hashes.
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (slug != null ? slug.hashCode() : 0);
        result = 31 * result + (int) (vbuserId ^ (vbuserId >>> 32));
        result = 31 * result + (lastActivity != null ? lastActivity.hashCode() : 0);
        result = 31 * result + (profilePicThumbPath != null ? profilePicThumbPath.hashCode() : 0);
        result = 31 * result + (profilePicPath != null ? profilePicPath.hashCode() : 0);
        result = 31 * result + (profilePicAvatarPath != null ? profilePicAvatarPath.hashCode() : 0);
        result = 31 * result + (profilePicOriginalPath != null ? profilePicOriginalPath.hashCode() : 0);
        result = 31 * result + (realName != null ? realName.hashCode() : 0);
        result = 31 * result + (profileURL != null ? profileURL.hashCode() : 0);
        result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        result = 31 * result + (activated ? 1 : 0);
        result = 31 * result + (emailAddress != null ? emailAddress.hashCode() : 0);
        result = 31 * result + (joinDate != null ? joinDate.hashCode() : 0);
        result = 31 * result + photoCount;
        return result;
    }
}

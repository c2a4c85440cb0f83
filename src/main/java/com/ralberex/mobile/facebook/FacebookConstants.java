/*
 * Permission name strings kept in one place as implicitly public static final interface constants.
 */
package com.ralberex.mobile.facebook;

public interface FacebookConstants {
    String PUBLISH_PERMISSIONS = "publish_actions";
    String BIRTHDAY_PERMISSION = "user_birthday";
    String EMAIL_PERMISSION = "email";
    String PUBLIC_PROFILE_PERMISSION = "public_profile";
    String USER_FRIENDS_PERMISSION = "user_friends";
}

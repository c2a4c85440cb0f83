package com.ralberex.mobile.data.entity.photos;

/**
 * A profile picture with the date it was taken (epoch seconds), as /photos/getprofilepic returns
 * it.
 */
public class ProfilePicFull extends ProfilePic {

    private Long dateTaken;

    public Long getDateTaken() {
        return dateTaken;
    }
}

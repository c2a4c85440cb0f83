package com.ralberex.mobile.data.entity.notifications;

/**
 * Base for alerts on a photo.
 */
public abstract class PhotoAlert extends Alert {

}

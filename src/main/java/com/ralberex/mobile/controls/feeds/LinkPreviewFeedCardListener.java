package com.ralberex.mobile.controls.feeds;

/**
 * An interface to listen for link preview events.
 */
public interface LinkPreviewFeedCardListener {

    /**
     * Follow a link preview URL.
     * @param linkPreviewUrl The URL to follow if the user chooses to follow the link preview.
     * @param linkPreviewTitle The title of the URL.
     */
    public void followLinkPreview(String linkPreviewUrl, String linkPreviewTitle);

}

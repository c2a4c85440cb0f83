/*
 * Carries only the URL to preview, fixed at construction; with no setter, a different URL needs a
 * new instance.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * The body of POST /preview.
 */
public class PreviewLinkUrl extends BBcomApiEntity {

    private String url;

    public PreviewLinkUrl(String url) {
        this.url = url;
    }
}

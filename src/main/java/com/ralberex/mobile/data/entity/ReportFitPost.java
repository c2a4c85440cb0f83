/*
 * Collects a report's message and detail through setters only; nothing in this class reads them
 * back.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * The body of a fit post report.
 */
public class ReportFitPost extends BBcomApiEntity {

    private String message;
    private String detail;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}

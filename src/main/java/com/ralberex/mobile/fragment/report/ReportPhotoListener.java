/*
 * Host callbacks after a successful report, called in order: reportSuccessful, then killFragment.
 */
package com.ralberex.mobile.fragment.report;

public interface ReportPhotoListener {

    void reportSuccessful();

    void killFragment();
}

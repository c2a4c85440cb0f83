package com.ralberex.mobile.data.entity.s3upload;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * One upload link of a temp upload answer.
 */
public class S3UploadLink extends BBcomApiEntity {

    private String url;
}

/*
 * Holds an fsPath string and a list of upload links returned together; both fields start null.
 */
package com.ralberex.mobile.data.entity.s3upload;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

public class S3TempUploadResponseData extends BBcomApiEntity {

	private String fsPath;
	private List<S3UploadLink> links;

	public S3TempUploadResponseData() {
	}

	public String getFsPath() {
		return fsPath;
	}

	public void setFsPath(String fsPath) {
		this.fsPath = fsPath;
	}

	public List<S3UploadLink> getLinks() {
		return links;
	}

	/**
	 * Stores the given list reference itself, so the caller and this object share one list.
	 */
	public void setLinks(List<S3UploadLink> links) {
		this.links = links;
	}
}

/*
 * Parses the latest-version reply into a version label and an apk url. UpdateIntentService uses
 * the url as its download source and the version as the download title.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * The latest app version from GET /v3/version, with the download url of its apk.
 */
public class AndroidDetailEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String version;
	private String url;

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public AndroidDetailEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// Missing string keys read as "" and missing int keys as 0.
			this.version = json.optString("version");
			// A missing url reads as "", and the download service would parse that string as its
			// Uri.
			this.url = json.optString("url");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

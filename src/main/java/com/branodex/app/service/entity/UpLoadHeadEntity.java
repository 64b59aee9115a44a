/*
 * Reads the URL of an uploaded picture from the upload reply.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * An uploaded picture: link is its URL.
 */
public class UpLoadHeadEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String link;

	public String getLink() {
		return link;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public UpLoadHeadEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// A missing link reads as "", never null.
			this.link = json.optString("link");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

/*
 * Holds the avatar href. It is either parsed from the headImage link object or set directly
 * through setHref.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * The user's avatar link (_links.headImage).
 */
public class UserHeaderImageEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * null until parseJson or setHref runs, whichever comes first.
	 */
	private String href;

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public UserHeaderImageEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// A missing href reads as "", never null.
			this.href = json.optString("href");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

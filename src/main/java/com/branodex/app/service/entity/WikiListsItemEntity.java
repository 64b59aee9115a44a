/*
 * Parses one row of a wiki article list into its id, image, title and introduction.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * One row of a wiki article list.
 */
public class WikiListsItemEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private int id;
	private String image;
	private String title;
	private String introduction;

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getIntroduction() {
		return introduction;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public WikiListsItemEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			// A null json returns this unchanged, so values from an earlier call survive.
			return this;
		}

		try {
			// Missing string keys read as "" and missing int keys as 0.
			this.id = json.optInt("id");
			this.image = json.optString("image");
			this.title = json.optString("title");
			this.introduction = json.optString("introduction");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message, not the cause.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

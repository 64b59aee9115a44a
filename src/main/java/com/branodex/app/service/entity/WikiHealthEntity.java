/*
 * Reads a wiki banner's picture and the id of the article it opens, both as strings.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * A wiki banner: image is its picture and data the id of the article it opens.
 */
public class WikiHealthEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String image;
	/**
	 * The article id as text: Integer.parseInt turns "5" back into 5. A missing key gives "",
	 * which parseInt rejects.
	 */
	private String data;

	public String getImage() {
		return image;
	}

	public String getData() {
		return data;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public WikiHealthEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// data is read as text, so a numeric id such as 5 reads as "5".
			this.image = json.optString("image");
			this.data = json.optString("data");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

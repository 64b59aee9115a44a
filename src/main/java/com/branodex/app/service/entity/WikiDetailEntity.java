/*
 * Parses a wiki article into its title, source, creation time, HTML body, introduction, image and
 * url.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * A wiki article. content is HTML and created_at is in epoch seconds.
 */
public class WikiDetailEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String title;
	private String source;
	/**
	 * Epoch seconds held as a long. Multiply by 1000 for a Date, so 1,600,000,000 becomes
	 * 1,600,000,000,000 ms.
	 */
	private long created_at;
	private String content;
	private String introduction;
	private String image;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public long getCreated_at() {
		return created_at;
	}

	public String getContent() {
		return content;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public WikiDetailEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// Missing string keys read as "" and missing int keys as 0.
			this.title = json.optString("title");
			this.source = json.optString("source");
			// Read with optLong, unlike the int times of the record entities. A missing key reads
			// as 0.
			this.created_at = json.optLong("created_at");
			this.content = json.optString("content");
			this.introduction = json.optString("introduction");
			this.image = json.optString("image");
			this.url = json.optString("url");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

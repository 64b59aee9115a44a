/*
 * Reads the avatar, username and score of one recent evaluation from JSON, all kept as strings.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * One recent evaluation by someone, shown as a tile on the home tab.
 */
public class EvaluationPersonEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String avatar;
	private String username;
	private String score;

	public String getAvatar() {
		return avatar;
	}

	public String getUsername() {
		return username;
	}

	public String getScore() {
		return score;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public EvaluationPersonEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// The score is kept as text, so a numeric score such as 82 reads as "82".
			this.avatar = json.optString("avatar");
			// optString never returns null, so once parseJson has run on a non-null object the
			// getters return "" at worst. Before that they return null.
			this.username = json.optString("username");
			this.score = json.optString("score");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

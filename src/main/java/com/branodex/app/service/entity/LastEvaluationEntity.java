/*
 * Parses the user's latest evaluation: the id, the score and rank fraction as text, and the
 * completion state.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * The user's latest evaluation. rankscale is the fraction (0..1) of evaluations that scored
 * lower, and complete 2 means finished.
 */
public class LastEvaluationEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private int id;
	private String score;
	/**
	 * A fraction kept as text. For a percentage, parse it and multiply by 100, so "0.64" gives
	 * 64%. A missing key gives "", which Float.parseFloat rejects.
	 */
	private String rankscale;
	private int complete;

	public int getId() {
		return id;
	}

	public String getScore() {
		return score;
	}

	public String getRankscale() {
		return rankscale;
	}

	public int getComplete() {
		return complete;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public LastEvaluationEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// score and rankscale are kept as text, so numbers such as 76 or 0.64 read as "76" and
			// "0.64".
			this.id = json.optInt("id");
			this.score = json.optString("score");
			this.rankscale = json.optString("rankscale");
			// A missing complete reads as 0, which is not the finished value 2.
			this.complete = json.optInt("complete");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

/*
 * Parses one evaluation record row: the id, the score as text, the completion state, the source
 * and the creation time.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * One row of the user's evaluation records. complete 2 means finished, source 1 means made on
 * the phone, and created_at is in epoch seconds.
 */
public class EvaluationRecordItemEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private int id;
	private String score;
	private int complete;
	private int source;
	/**
	 * Epoch seconds held in an int. To make a Date, multiply by 1000 as a long, so 1,700,000,000 s
	 * becomes 1,700,000,000,000 ms.
	 */
	private int created_at;

	public int getId() {
		return id;
	}

	public String getScore() {
		return score;
	}

	public int getComplete() {
		return complete;
	}

	public int getSource() {
		return source;
	}

	public int getCreated_at() {
		return created_at;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public EvaluationRecordItemEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// The score is kept as text, so a numeric score such as 75 reads as "75".
			this.id = json.optInt("id");
			this.score = json.optString("score");
			// A missing complete reads as 0, which is not the finished value 2.
			this.complete = json.optInt("complete");
			this.source = json.optInt("source");
			// optInt gives 0 for a missing key, so a missing time reads as the epoch start.
			this.created_at = json.optInt("created_at");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

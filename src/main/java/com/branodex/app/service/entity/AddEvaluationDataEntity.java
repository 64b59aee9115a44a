/*
 * Reads the id of a newly created evaluation from the server's JSON reply. Later steps take the id
 * from this entity.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * The evaluation created by POST /v3/evaluate-data. Its id is used for every later step.
 */
public class AddEvaluationDataEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private int id;

	public int getId() {
		return id;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public AddEvaluationDataEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// A missing or non-numeric id reads as 0.
			this.id = json.optInt("id");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

/*
 * Parses one element of an evaluate item's wiki id array into the article id it names.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * One entry of an evaluate item's wiki_id array: the id of a wiki article.
 */
public class EvaluateDescribWikiIDEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private int id;

	public int getId() {
		return id;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public EvaluateDescribWikiIDEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// A missing or non-numeric id reads as 0, the same value as a real id of 0.
			this.id = json.optInt("id");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

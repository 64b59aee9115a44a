/*
 * A placeholder entity for the _meta object. Parsing reads nothing, so an instance carries no data
 * beyond its type.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * The _meta part of an evaluation record response. No caller reads anything from it, so nothing
 * is kept.
 */
public class EvaluationRecordMetaEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Reads nothing and returns this, whatever the json.
	 */
	@Override
	public EvaluationRecordMetaEntity parseJson(JSONObject json) throws ServiceException {
		return this;
	}
}

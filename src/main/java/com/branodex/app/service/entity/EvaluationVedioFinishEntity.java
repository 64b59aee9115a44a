/*
 * Holds two integer times, finish_time and scheme_time, read from a JSON object. A null object
 * leaves them unchanged.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

public class EvaluationVedioFinishEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private int finish_time;
	private int scheme_time;
	

	public int getFinish_time() {
		return finish_time;
	}

	public void setFinish_time(int finish_time) {
		this.finish_time = finish_time;
	}

	public int getScheme_time() {
		return scheme_time;
	}

	public void setScheme_time(int scheme_time) {
		this.scheme_time = scheme_time;
	}

	@Override
	public EvaluationVedioFinishEntity parseJson(JSONObject json)
			throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// optInt returns 0 for a missing or non-numeric key, so an object without finish_time
			// still overwrites the field with 0.
			this.finish_time=json.optInt("finish_time");
			this.scheme_time=json.optInt("scheme_time");
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

/*
 * Holds a report's id, evaluation id and report URL, filled from a JSON object. Missing integers
 * become 0 and a missing URL becomes an empty string.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

public class ReportEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private int id;
	private int evaluate_id;
	private String report_url;
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEvaluate_id() {
		return evaluate_id;
	}

	public void setEvaluate_id(int evaluate_id) {
		this.evaluate_id = evaluate_id;
	}
	
	public String getReport_url() {
		return report_url;
	}

	public void setReport_url(String report_url) {
		this.report_url = report_url;
	}

	/**
	 * Returns this, filled from the json; a null json leaves it unchanged.
	 */
	@Override
	public BaseEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}
        
		try {
			// The three fields are read independently, so their order here does not matter.
			this.evaluate_id=json.optInt("evaluate_id");
			this.id=json.optInt("id");
			this.report_url=json.optString("report_url");
		} catch (Exception e) {
			// Only the message is kept, so the original exception type and stack are lost.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
	
}

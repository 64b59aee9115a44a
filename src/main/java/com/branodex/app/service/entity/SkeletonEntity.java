/*
 * Holds one skeleton record: its id, type, and frontal and side picture strings, read from a JSON
 * object. A null object returns the record unchanged, and parse errors are rethrown as
 * ServiceException.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

public class SkeletonEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String frontal_picture;
	private int id;
	private String side_picture;
	private int type;

	public String getSide_picture() {
		return side_picture;
	}

	public void setSide_picture(String side_picture) {
		this.side_picture = side_picture;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrontal_picture() {
		return frontal_picture;
	}

	public void setFrontal_picture(String frontal_picture) {
		this.frontal_picture = frontal_picture;
	}

	@Override
	public SkeletonEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// With opt accessors a missing key never throws; absent pictures become empty strings
			// and absent id or type become 0.
			this.frontal_picture=json.optString("frontal_picture");
			this.id=json.optInt("id");
			this.side_picture=json.optString("side_picture");
			this.type=json.optInt("type");
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

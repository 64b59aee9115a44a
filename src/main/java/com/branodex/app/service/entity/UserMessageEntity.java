/*
 * Reads the account id, nickname, phone and email of the logged-in user. The nickname and email
 * can be replaced later through setters; the id and phone cannot.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * The account part of the login message: id, nickname, phone and email.
 */
public class UserMessageEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * A missing id reads as 0, so a missing id cannot be told apart from id 0.
	 */
	private int id;
	private String username;
	private String phone;
	private String email;

	public int getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public UserMessageEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// Missing string keys read as "", never null, and a missing id as 0.
			this.id = json.optInt("id");
			this.username = json.optString("username");
			this.phone = json.optString("phone");
			this.email = json.optString("email");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

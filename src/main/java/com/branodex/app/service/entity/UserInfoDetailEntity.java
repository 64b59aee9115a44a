/*
 * Holds the user's name, gender, weight, height and birth year. parseJson fills all of them from
 * JSON, and the setters can change each one afterwards.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * The user's personal details (_links.userInfo). gender 1 means male, year is the birth year.
 */
public class UserInfoDetailEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * 1 means male. Any other value, including 0 from a missing key, is not male.
	 */
	private int gender;
	private int weight;
	private int height;
	/**
	 * A birth year, not an age: an age comes from subtracting it from the current year. A missing
	 * key reads as 0, which would give an age equal to the current year.
	 */
	private int year;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public UserInfoDetailEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// Missing string keys read as "" and missing int keys as 0.
			this.name = json.optString("name");
			this.gender = json.optInt("gender");
			this.weight = json.optInt("weight");
			this.height = json.optInt("height");
			this.year = json.optInt("year");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}

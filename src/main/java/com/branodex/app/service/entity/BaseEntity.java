/*
 * Serializable base of the entity types; its parseJson ignores the JSON and returns this
 * unchanged, so each subclass that reads JSON must override it.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;

	public BaseEntity parseJson(JSONObject json) throws ServiceException {
		return this;
	}
}

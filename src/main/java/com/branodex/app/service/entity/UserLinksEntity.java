/*
 * Holds the two linked parts of a user, a header image and a detail entity, each parsed from its
 * own sub-object of the JSON. A part is replaced only when its sub-object is present, so missing
 * keys keep earlier values.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

public class UserLinksEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private UserHeaderImageEntity userHeaderImageEntity;
	private UserInfoDetailEntity userInfoDetailEntity;

	public UserHeaderImageEntity getUserHeaderImageEntity() {
		return userHeaderImageEntity;
	}

	public void setUserHeaderImageEntity(
			UserHeaderImageEntity userHeaderImageEntity) {
		this.userHeaderImageEntity = userHeaderImageEntity;
	}

	public UserInfoDetailEntity getUserInfoDetailEntity() {
		return userInfoDetailEntity;
	}

	public void setUserInfoDetailEntity(
			UserInfoDetailEntity userInfoDetailEntity) {
		this.userInfoDetailEntity = userInfoDetailEntity;
	}

	@Override
	public UserLinksEntity parseJson(JSONObject json) throws ServiceException {

		// There is no early return for null here; each branch tests json itself, so a null json
		// reaches the final return with both fields unchanged.
		try {
			// headImage and userInfo are each read when present.
			if (json != null && json.optJSONObject("headImage") != null) {
				JSONObject head = json.optJSONObject("headImage");
				userHeaderImageEntity = new UserHeaderImageEntity()
						.parseJson(head);
			}

			if (json != null && json.optJSONObject("userInfo") != null) {
				JSONObject userInfo = json.optJSONObject("userInfo");
				// The detail entity is built fresh from the userInfo object and replaces any
				// earlier one; a failure inside its parseJson is rethrown below as
				// ServiceException.
				userInfoDetailEntity = new UserInfoDetailEntity()
						.parseJson(userInfo);
			}

		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}
		return this;
	}

}

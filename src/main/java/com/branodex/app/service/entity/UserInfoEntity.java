/*
 * Holds a user's message and links parts plus an account and password. parseJson fills only the
 * message and links parts; account and password are set only through their setters. A null JSON
 * returns this unchanged, and parse errors become ServiceException.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

public class UserInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private UserMessageEntity userMessageEntity;
	private UserLinksEntity userLinksEntity;
	private String account;
	private String password;

	public UserMessageEntity getUserMessageEntity() {
		return userMessageEntity;
	}

	public void setUserMessageEntity(UserMessageEntity userMessageEntity) {
		this.userMessageEntity = userMessageEntity;
	}

	public UserLinksEntity getUserLinksEntity() {
		return userLinksEntity;
	}

	public void setUserLinksEntity(UserLinksEntity userLinksEntity) {
		this.userLinksEntity = userLinksEntity;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public BaseEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}
		try {
			// The whole top-level object, not a sub-object, is passed on, so the message entity
			// reads its fields alongside _links.
			this.userMessageEntity = new UserMessageEntity().parseJson(json);
			// userLinksEntity is replaced only when _links is an object; otherwise the earlier
			// value, null on a fresh object, stays.
			if(json.optJSONObject("_links")!=null){
				JSONObject link = json.optJSONObject("_links");
				this.userLinksEntity = new UserLinksEntity().parseJson(link);
			}
			
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}
		return this;
	}

}

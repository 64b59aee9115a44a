/*
 * Builds a list of WikiHealthEntity items from a JSON array, one per element, each parsed by its
 * own fresh entity.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeBannerListEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private List<WikiHealthEntity>dataLists;

	public List<WikiHealthEntity> getDataLists() {
		return dataLists;
	}

	public void setDataLists(List<WikiHealthEntity> dataLists) {
		this.dataLists = dataLists;
	}

	/**
	 * This overloads parseJson rather than overriding it, so a call with a JSONObject reaches
	 * BaseEntity's version and returns this unchanged.
	 */
	public HomeBannerListEntity parseJson(JSONArray jsonArray)
			throws ServiceException {
		if (jsonArray == null) {
			return this;
		}
		try {
			// The list is rebuilt on each call; an empty array gives an empty list.
			this.dataLists=new ArrayList<WikiHealthEntity>();
			for(int i=0;i < jsonArray.length();i++){
				JSONObject item=jsonArray.optJSONObject(i);
				dataLists.add(new WikiHealthEntity().parseJson(item));
			}
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}

		return this;
	}

}

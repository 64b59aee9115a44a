/*
 * Fills one description entry from a JSON object: picture, positive, describe text and a list of
 * nested wiki-id entries, one per element of the wiki_id array. A null object returns the entry
 * untouched, and any exception during parsing is rethrown as a ServiceException carrying only its
 * message.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluateDescribEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String describe;
	private List<EvaluateDescribWikiIDEntity>wikiIdList;
	private String picture;
	private int positive;
	

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public List<EvaluateDescribWikiIDEntity> getWikiIdList() {
		return wikiIdList;
	}

	public void setWikiIdList(List<EvaluateDescribWikiIDEntity> wikiIdList) {
		this.wikiIdList = wikiIdList;
	}


	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getPositive() {
		return positive;
	}

	public void setPositive(int positive) {
		this.positive = positive;
	}

	@Override
	public EvaluateDescribEntity parseJson(JSONObject json)
			throws ServiceException {
		if (json == null) {
			return this;
		}
		try {
			// optString and optInt fall back to an empty string and 0 for missing keys, so every
			// scalar field is overwritten on each call.
			this.picture=json.optString("picture");
			this.positive=json.optInt("positive");
			this.describe=json.optString("describe");
			// A new list replaces the old one on each parse, so a missing wiki_id array leaves an
			// empty list, not null or the earlier entries.
			this.wikiIdList=new ArrayList<EvaluateDescribWikiIDEntity>();
			JSONArray wiki_id=json.optJSONArray("wiki_id");
			if(wiki_id!=null){
				for(int i=0;i<wiki_id.length();i++){
					wikiIdList.add(new EvaluateDescribWikiIDEntity().parseJson(wiki_id.optJSONObject(i)));
				}
			}
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}

		return this;
	}

}

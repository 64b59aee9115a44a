/*
 * Parses the paged evaluation-record reply. After the status check, "message" holds a "_meta"
 * object, which is parsed into the result's PageEntity. It also holds an "items" array, whose
 * elements become EvaluationRecordItemEntity entries.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.entity.EvaluationRecordItemEntity;
import com.branodex.app.service.entity.PageEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评估记录
 * 
 */
public class EvaluationRecordParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
		Log.d(TAG, "reponse to jsonstr" + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			checkStatus();
			// "message" is read as an object here, and both the paging data and the item list come
			// from it.
			JSONObject obj = o.optJSONObject("message");
			JSONObject pageObject = obj.optJSONObject("_meta");
			PageEntity page = new  PageEntity();
			// The page entity is set before the items are read, so a reply without "items" still
			// carries paging information.
			result.setPageEntity(page.parseJson(pageObject));
			JSONArray array = obj.optJSONArray("items");
			// With no "items" array the data list is never attached, even though dataLists was
			// created up front. An empty array attaches an empty list.
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					EvaluationRecordItemEntity e = new EvaluationRecordItemEntity();
					dataLists.add(e.parseJson(object));

				}
				result.setDataList(dataLists);
			}

		} catch (JSONException e) {
			throw new ServiceException(e.getMessage());
		}
		return result;
	}

	@Override
	public String getStatusNum() {
		return statusNum;
	}

	@Override
	public String getMessage() {
		return message;
	}

}

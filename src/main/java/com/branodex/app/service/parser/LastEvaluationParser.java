/*
 * Parses the latest-evaluation reply. After checkStatus(), a "message" object, when present,
 * becomes one LastEvaluationEntity in the result's data list.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.entity.LastEvaluationEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新评估
 * 
 */
public class LastEvaluationParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
		Log.d(TAG, "reponse to jsonstr" + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			checkStatus();
			JSONObject object = o.optJSONObject("message");
			// A missing or non-object "message" is accepted here. The successful result is then
			// returned with no data list, so callers must allow for an absent list.
			if (object != null) {
				LastEvaluationEntity e = new LastEvaluationEntity();
				dataLists.add(e.parseJson(object));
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

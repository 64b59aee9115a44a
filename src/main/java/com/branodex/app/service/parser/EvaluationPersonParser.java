/*
 * Parses the evaluation-staff reply. After checkStatus() passes, each element of the "message"
 * array becomes an EvaluationPersonEntity in the result's data list, in array order.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.entity.EvaluationPersonEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评估人员
 * 
 */
public class EvaluationPersonParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		Log.d(TAG, "reponse to jsonstr" + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			checkStatus();
			// When "message" is not an array, array is null and no data list is set, so callers
			// see ApiResult's default rather than an empty list. An empty array sets an empty
			// list.
			JSONArray array = o.optJSONArray("message");
			if (array != null) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for (int i = 0; i < array.length(); i++) {
					// optJSONObject returns null for an element that is not an object, and that
					// null is passed on to parseJson.
					JSONObject object = array.optJSONObject(i);
					EvaluationPersonEntity e = new EvaluationPersonEntity();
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

/*
 * Parses the symptom-code reply. After checkStatus(), each element of the "message" array is
 * parsed into a SymptomEntity, and the resulting typed list is set as the result's data list.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.SymptomEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取症状码
 * 
 */
public class SymptomParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		List<SymptomEntity> dataList = new ArrayList<SymptomEntity>();
		Log.d("response", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			checkStatus();
			JSONArray array = o.optJSONArray("message");
			// The list is created again after the status check. An absent or non-array "message"
			// leaves the data list unset, while an empty array sets an empty list.
			dataList = new ArrayList<SymptomEntity>();
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					SymptomEntity e = new SymptomEntity();
					// The value returned by parseJson is cast back to SymptomEntity so the list
					// stays a List of SymptomEntity.
					dataList.add((SymptomEntity) e.parseJson(object));

				}
				result.setDataList(dataList);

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

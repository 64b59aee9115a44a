/*
 * Parses the pending-jobs reply. After checkStatus(), each element of the "message" array is
 * parsed into a JobEntity and collected, in order, into the result's data list.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.entity.JobEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待处理
 * 
 */
public class JobParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		Log.d("response", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			checkStatus();
			// If "message" is not a JSON array, the data list is left unset. An empty array yields
			// an empty list.
			JSONArray array = o.optJSONArray("message");
			if (array != null) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for (int i = 0; i < array.length(); i++) {
					// Elements that are not objects come through as null from optJSONObject and
					// are handed to parseJson unchanged.
					JSONObject jsonObject = array.optJSONObject(i);
					JobEntity e = new JobEntity();
					dataLists.add(e.parseJson(jsonObject));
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

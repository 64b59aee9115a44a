/*
 * Reads the evaluation total. After the status check, the integer "total" inside the "message"
 * object is stored in the result, and no data list is set.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.exception.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取评估总数
 * 
 */
public class EvalutionCountParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {

		ApiResult result = new ApiResult();
		Log.d("response", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			checkStatus();
			JSONObject object = o.optJSONObject("message");
			// optInt gives 0 when "total" is missing or not numeric, so a zero count and an absent
			// one look the same.
			result.setTotal(object.optInt("total"));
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

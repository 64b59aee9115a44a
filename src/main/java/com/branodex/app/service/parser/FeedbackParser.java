/*
 * Turns the feedback reply into an ApiResult without any status check. The "message", "code" and
 * "name" fields are copied across, and an empty data list is attached.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈
 * 
 */
public class FeedbackParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {

		ApiResult result = new ApiResult();
		List<BaseEntity> dataList = new ArrayList<BaseEntity>();
		Log.d(TAG, "jsonStr :" + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			// statusNum is still recorded for getStatusNum(), but checkStatus() is never called,
			// so an unsuccessful status does not throw. Callers must inspect the result or the
			// status themselves.
			statusNum = o.optString("status");
			message = o.optString("message");
			result.setMessage(message);
			// A missing or non-numeric "code" becomes 0 through optInt.
			result.setCode(o.optInt("code"));
			result.setName(o.optString("name"));
			result.setDataList(dataList);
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

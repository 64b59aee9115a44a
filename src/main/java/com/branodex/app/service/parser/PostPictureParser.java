/*
 * Validates the reply to a picture upload from the robot. Only the status is checked, and an
 * accepted reply returns an ApiResult with no data or message set.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.exception.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从机器人上传图片
 * 
 */
public class PostPictureParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {

		ApiResult result = new ApiResult();
		Log.d("response", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			// An unsuccessful status throws with the server message, which also stays readable
			// through getMessage() afterwards.
			checkStatus();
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

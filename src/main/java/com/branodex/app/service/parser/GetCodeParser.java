/*
 * Handles the verification-code reply by checking the status and copying the server message into
 * the result.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * 获取验证码
 * 
 */
public class GetCodeParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		Log.d(TAG, "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			checkStatus();
			result.setMessage(message);

		} catch (Exception e) {
			// Catches every Exception, so the ServiceException from checkStatus() is rewrapped in
			// a new one built from its getMessage(), as is any JSON error.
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

/*
 * Validates the reply to registration data against ApiConstant.OTHER_SUCCESS_CODE instead of
 * calling checkStatus(). On success it puts the server message in the result.
 */
package com.branodex.app.service.parser;

import android.text.TextUtils;
import android.util.Log;

import com.branodex.app.constants.ApiConstant;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * 注册新账号数据校验
 * 
 */
public class RegisterInformationParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		Log.d(TAG, "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			if (TextUtils.isEmpty(statusNum)) {
				throw new ServiceException("statusNum is empty...");
			}
			// A status starting with OTHER_SUCCESS_CODE counts as success. An empty status has
			// already been rejected above.
			if (statusNum.startsWith(ApiConstant.OTHER_SUCCESS_CODE))// 请求成功
			{

				result.setMessage(message);

			} else {// 请求失败
				throw new ServiceException(message);

			}

		} catch (Exception e) {
			// Catching Exception means the ServiceException thrown in the try block is also caught
			// and rewrapped from its getMessage(), the same as JSON errors.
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

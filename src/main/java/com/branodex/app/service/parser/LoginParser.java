/*
 * Parses the login reply. After the status check, the "message" object is turned into a
 * UserInfoEntity, which is the single element of the result's data list.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.entity.UserInfoEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录验证
 * 
 */
public class LoginParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {

		ApiResult result = new ApiResult();
		List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
		Log.d("response", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			// A rejected login throws here with the server's message as the exception text, before
			// any user info is parsed.
			checkStatus();
			JSONObject obj = o.optJSONObject("message");
			UserInfoEntity e = new UserInfoEntity();
			dataLists.add(e.parseJson(obj));
			// Callers read the user info from index 0 of this list.
			result.setDataList(dataLists);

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

/*
 * Parses the robot-detail reply. After checkStatus() accepts the status, the "message" object
 * becomes the single AndroidDetailEntity in the result's data list. A malformed body is rethrown
 * as ServiceException with the JSON error text.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.AndroidDetailEntity;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机器人详情
 * 
 */
public class AndroidDetailParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		List<BaseEntity> dataList = new ArrayList<BaseEntity>();
		Log.d("response", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			// Must come after the two field assignments above, since checkStatus() reads statusNum
			// and message from the fields. A failing status throws before any entity is built.
			checkStatus();
			// optJSONObject yields null when "message" is absent or is not an object.
			JSONObject object = o.optJSONObject("message");
			AndroidDetailEntity e = new AndroidDetailEntity();
			dataList.add(e.parseJson(object));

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

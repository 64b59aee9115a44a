/*
 * Parses the robot's view of the current evaluation. Once checkStatus() passes, the "message"
 * object is parsed with PostAngleGetResultEntity, the same entity PostAngleGetResultParser uses.
 * That entity becomes the single item of the data list.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.entity.PostAngleGetResultEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机器人查看评估信息
 * 
 */
public class GetNowEvaluateInfoParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		List<BaseEntity> dataList = new ArrayList<BaseEntity>();
		Log.d("result", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			// A rejected status throws here, before the "message" object is read.
			checkStatus();
			JSONObject object = o.optJSONObject("message");
			PostAngleGetResultEntity e = new PostAngleGetResultEntity();
			dataList.add(e.parseJson(object));

			// The list holds one entry, so callers read the evaluation info from index 0.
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

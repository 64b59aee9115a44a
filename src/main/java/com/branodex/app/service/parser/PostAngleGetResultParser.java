/*
 * Parses the reply to posting an ultrasound angle. After checkStatus(), the "message" object is
 * parsed into one PostAngleGetResultEntity and set as the result's only data item.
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
 * 开始评估-发送超声角度查询结果
 * 
 */
public class PostAngleGetResultParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		List<BaseEntity> dataList = new ArrayList<BaseEntity>();
		Log.d("response", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			// checkStatus() reads the two fields just set, so those assignments must stay above
			// this call.
			checkStatus();
			JSONObject object = o.optJSONObject("message");
			PostAngleGetResultEntity e = new PostAngleGetResultEntity();
			dataList.add(e.parseJson(object));

			result.setDataList(dataList);
		} catch (JSONException e) {
			// A body that cannot be parsed as a JSON object is reported as a ServiceException with
			// the JSON error text.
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

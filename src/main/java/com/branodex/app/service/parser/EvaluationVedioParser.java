/*
 * Parses the evaluation-video reply. checkStatus() validates the status, then the "message" object
 * is parsed into one EvaluationVedioEntity, which is the only element of the result's data list.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.entity.EvaluationVedioEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取评估视频
 * 
 */
public class EvaluationVedioParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
		Log.d("response", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			// A failing status throws here with the server message, so the entity is built only
			// for accepted replies.
			checkStatus();
			JSONObject obj = o.optJSONObject("message");
			EvaluationVedioEntity e = new EvaluationVedioEntity();
			dataLists.add(e.parseJson(obj));
			result.setDataList(dataLists);

		} catch (JSONException e) {
			// JSON errors, such as a body that is not an object, reach callers as a
			// ServiceException carrying the parser's text.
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

package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.UpLoadHeadEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像
 * 
 */
public class UpLoadHeadParser extends BaseParser {

	/**
	 * A "20"-prefixed status returns the server's message, the uploaded image's link, in the result,
	 * both as the message and as the link of the one UpLoadHeadEntity in the data list; any other
	 * status throws with that message.
	 */
	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		List<UpLoadHeadEntity> list = new ArrayList<>();
		Log.d(TAG, "reponse to jsonstr" + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			checkStatus();
			result.setMessage(message);
			list.add(new UpLoadHeadEntity().parseJson(new JSONObject().put("link", message)));
			result.setDataList(list);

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

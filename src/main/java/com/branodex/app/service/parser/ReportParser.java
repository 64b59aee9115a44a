/*
 * Collects the image entries of an evaluation report. After checkStatus(), the "report_images"
 * array inside the "message" object is copied into the result's string list.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评估后生成的结果报告
 * 
 */
public class ReportParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {

		ApiResult result = new ApiResult();
		List<String> dataList = new ArrayList<String>();
		Log.d("response", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			checkStatus();
			// getJSONObject, unlike optJSONObject, throws JSONException when "message" is missing
			// or not an object. That exception surfaces as a ServiceException.
			JSONObject obj = o.getJSONObject("message");
			// "report_images" must be present as an array of strings, since each entry is cast to
			// String; a message without it is a service error.
			JSONArray array = obj.getJSONArray("report_images");
			// An empty array leaves the string list unset rather than setting an empty one.
			if (array.length() != 0) {
				for (int i = 0; i < array.length(); i++) {

					// Entries are added in array order, so the list mirrors the server's image
					// order.
					dataList.add((String) array.get(i));
				}
				result.setStringList(dataList);
			}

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

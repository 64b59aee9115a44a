/*
 * Parses the reply to the evaluation-data submission. It reads "status" and "message" and accepts
 * only a status that starts with ApiConstant.OTHER_SUCCESS_CODE. On success it wraps the "message"
 * object in a one-element list of AddEvaluationDataEntity.
 */
package com.branodex.app.service.parser;

import android.text.TextUtils;
import android.util.Log;

import com.branodex.app.constants.ApiConstant;
import com.branodex.app.service.entity.AddEvaluationDataEntity;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置评估数据
 * 
 */
public class AddEvaluationDataParser extends BaseParser {

	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		List<BaseEntity> dataList = new ArrayList<BaseEntity>();
		Log.d(TAG, "reponse to jsonstr" + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			statusNum = o.optString("status");
			message = o.optString("message");
			// Checks the status here instead of calling checkStatus(), because success is judged
			// against OTHER_SUCCESS_CODE rather than SUCCESS_CODE. A missing "status" reads as an
			// empty string and stops here.
			if (TextUtils.isEmpty(statusNum)) {
				throw new ServiceException("statusNum is empty...");
			}
			if (statusNum.startsWith(ApiConstant.OTHER_SUCCESS_CODE))// 请求成功
			{
				// On success "message" is read as a JSON object, while the message field keeps it
				// in text form.
				JSONObject object = o.optJSONObject("message");
				AddEvaluationDataEntity e = new AddEvaluationDataEntity();
				dataList.add(e.parseJson(object));
				result.setDataList(dataList);

			} else {// 请求失败
				// Any other status turns the server's message text into the exception message.
				throw new ServiceException(message);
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

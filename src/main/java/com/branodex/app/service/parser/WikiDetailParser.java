/*
 * Turns a JSON response string into an ApiResult whose data list holds exactly one
 * WikiDetailEntity, built from the "message" object. The top-level "status" and "message" strings
 * are stored in the inherited fields before checkStatus() runs, and the two getters return those
 * same values. Malformed JSON is rethrown as a ServiceException that carries only the JSON error
 * text.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.entity.WikiDetailEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WikiDetailParser extends BaseParser {

    @Override
    public ApiResult executeToObject(String jsonStr) throws ServiceException {
        ApiResult result = new ApiResult();
        List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
        Log.d("httpUtils", "reponse to jsonstr" + jsonStr);
        try {
            JSONObject o = new JSONObject(jsonStr);
            statusNum = o.optString("status");
            message = o.optString("message");
            checkStatus();
            // optJSONObject gives null when "message" is missing or is not an object, and that
            // value goes to parseJson as it is.
            JSONObject message = o.optJSONObject("message");
            dataLists.add(new WikiDetailEntity().parseJson(message));
            result.setDataList(dataLists);
            return result;
        } catch (JSONException e) {
            throw new ServiceException(e.getMessage());
        }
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

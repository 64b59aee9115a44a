/*
 * Parses a response whose "message" is a JSON array into an ApiResult holding one WikiHealthEntity
 * per element, in array order. The status and message text are stored in the inherited fields
 * before checkStatus() runs. Invalid JSON becomes a ServiceException carrying the JSON error text.
 */
package com.branodex.app.service.parser;

import android.util.Log;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.app.service.entity.WikiHealthEntity;
import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WikiHealthParser extends BaseParser {

    @Override
    public ApiResult executeToObject(String jsonStr) throws ServiceException {
        ApiResult result = new ApiResult();
        Log.d("httpUtils", "reponse to jsonstr" + jsonStr);
        try {
            JSONObject o = new JSONObject(jsonStr);
            statusNum = o.optString("status");
            message = o.optString("message");
            checkStatus();
            JSONArray array = o.optJSONArray("message");
            // When "message" is missing or is not an array, no data list is set, so the result
            // keeps whatever list ApiResult starts with. An empty array instead sets an empty
            // list.
            if (array != null) {
                List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject(i) gives null for an element that is not an object, and that
                    // null is passed to parseJson unchanged.
                    dataLists.add(new WikiHealthEntity().parseJson(array.optJSONObject(i)));
                }
                result.setDataList(dataLists);
            }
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

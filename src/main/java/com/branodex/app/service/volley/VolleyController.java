/*
 * Sends HTTP requests through a shared Volley queue and reports each outcome to one
 * VolleyCallback. Each public request*Action method hands off to a private builder that creates a
 * ValueRequest, MultipartRequest or JsonObjectRequest, tags it "volley_tag" and adds it to the
 * VolleyUtils queue. Every request from one controller uses the same three listener fields. They
 * forward a success as a string with status 200 and a failure as the VolleyError, and they drop
 * the result when the callback is null.
 */
package com.branodex.app.service.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class VolleyController {

    private static final String TAG = "httpUtils";
    /**
     * Used only to reach the application context for the queue singleton.
     */
    private Context context;
    private VolleyCallback callback;

    public VolleyController(Context ctx, VolleyCallback callback) {
        this.context = ctx;
        this.callback = callback;
    }

    /**
     * Sends a GET with no parameters and the inherited headers.
     */
    public void requestGetAction(String url) {
        startRequestGet(url);
    }

    public void requestPostAction(String url, Map<String, String> bodyMap, Map<String, String> headerMap) {
        startRequestPost(url, bodyMap, headerMap);
    }

    public void requestPutAction(String url, Map<String, String> bodyMap, Map<String, String> headerMap) {
        startRequestPut(url, bodyMap, headerMap);
    }

    /**
     * method is a Volley Request.Method constant. json becomes the request body, and the reply is
     * parsed as a JSON object.
     */
    public void requestJsonAction(int method, String url, JSONObject json) {
        startRequestJsonPost(method, url, json);
    }

    public void requestUpLoadFileAction(String url, Map<String, File> fileParts, Map<String, String> bodyMaps, Map<String, String> headers) {
        startRequestUpLoadFile(url, fileParts, bodyMaps, headers);
    }

    private void startRequestUpLoadFile(String url, Map<String, File> fileParts, final Map<String, String> bodyMaps, Map<String, String> headers) {
        Log.d(TAG, "request Url : " + url);
        // MultipartRequest takes the error listener before the success listener, the reverse of
        // the ValueRequest constructors.
        MultipartRequest requestFile = new MultipartRequest(url, mResponseErrorListener, mResponseListener, fileParts, bodyMaps, headers);
        // Every request gets this same tag, so Volley's cancelAll("volley_tag") would match
        // requests from all controllers at once.
        requestFile.setTag("volley_tag");
        // The application context is passed so that the queue singleton is not built from the
        // caller's Activity.
        VolleyUtils.getInstance(context.getApplicationContext()).addToRequestQueue(requestFile);
    }

    private void startRequestGet(String url) {
        Log.d(TAG, "request Url : " + url);
        ValueRequest requestGet = new ValueRequest(url, mResponseListener, mResponseErrorListener);
        requestGet.setTag("volley_tag");
        VolleyUtils.getInstance(context.getApplicationContext()).addToRequestQueue(requestGet);
    }

    private void startRequestPost(final String url, final Map<String, String> map, Map<String, String> headerMap) {
        Log.d(TAG, "request Url : " + url);
        ValueRequest requestPost = new ValueRequest(Request.Method.POST, url, map, headerMap, mResponseListener, mResponseErrorListener);
        requestPost.setTag("volley_tag");
        VolleyUtils.getInstance(context.getApplicationContext()).addToRequestQueue(requestPost);
    }

    private void startRequestPut(final String url, final Map<String, String> map, Map<String, String> headerMap) {
        Log.d(TAG, "request Url : " + url);
        ValueRequest requestPut = new ValueRequest(Request.Method.PUT, url, map, headerMap, mResponseListener, mResponseErrorListener);
        requestPut.setTag("volley_tag");
        VolleyUtils.getInstance(context.getApplicationContext()).addToRequestQueue(requestPut);
    }

    private void startRequestJsonPost(int method, final String url, JSONObject json) {
        Log.d(TAG, "request Url : " + url);
        JsonObjectRequest requestJson = new JsonObjectRequest(method, url, json, mJsonResponseListener, mResponseErrorListener);
        requestJson.setTag("volley_tag");
        VolleyUtils.getInstance(context.getApplicationContext()).addToRequestQueue(requestJson);
    }

    /**
     * The JSON reply is turned back into text, so callers get the same string form as from the
     * other requests.
     */
    private Response.Listener<JSONObject> mJsonResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // The 200 is fixed here because Volley's success listener does not receive the HTTP
            // status. Error responses take the error listener instead.
            if (callback != null)
                callback.onResponse(200, response.toString());
        }
    };

    private Response.Listener<String> mResponseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            if (callback != null)
                callback.onResponse(200, response);
        }
    };

    private Response.ErrorListener mResponseErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (callback != null)
                callback.onErrorResponse(error);
        }
    };

    /**
     * Implemented by callers. For each finished request Volley calls exactly one of the two
     * listeners, so one of these methods runs.
     */
    public interface VolleyCallback {
        void onErrorResponse(VolleyError error);

        void onResponse(int statusCode, String response);
    }
}

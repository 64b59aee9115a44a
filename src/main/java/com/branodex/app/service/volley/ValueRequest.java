/*
 * A Volley StringRequest that can carry its own form parameters and headers. The short constructor
 * leaves both maps null, so the request uses StringRequest's default GET method and the inherited
 * params and headers. The long constructor takes an explicit method plus the two maps, and Volley
 * reads them through the overridden getters when it builds the request.
 */
package com.branodex.app.service.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class ValueRequest extends StringRequest {

    private static final int SOCKET_TIMEOUT = 60000;

    private Map<String, String> params;

    private Map<String, String> headers;

    public ValueRequest(String url, Response.Listener<String> mResponseListener,
                        Response.ErrorListener mResponseErrorListener) {
        super(url, mResponseListener, mResponseErrorListener);
    }

    public ValueRequest(int method, String url, Map<String, String> valuses, Map<String, String> header,
                        Response.Listener<String> mResponseListener,
                        Response.ErrorListener mResponseErrorListener) {
        super(method, url, mResponseListener, mResponseErrorListener);
        this.params = valuses;
        this.headers = header;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes this map as the form body for POST and PUT requests. A null map falls
        // back to the inherited value.
        return params == null ? super.getParams() : params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null header map falls back to the inherited headers, so passing null does not clear
        // them.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return super.getRetryPolicy();
    }

}

/*
 * Base fragment that gives subclasses helpers to send Volley requests and to turn Volley errors
 * into localized messages shown as short toasts. Each request helper builds a new VolleyController
 * bound to the host activity and the caller's callback, so results come back through that
 * callback. GET and POST pass the url through urlFormat with no arguments, which returns it
 * unchanged. Upload and JSON requests pass the url directly.
 */
package com.branodex.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.service.volley.VolleyController.VolleyCallback;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.utils.ToastUtil;
import com.branodex.com.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class BaseFragment extends Fragment {
    protected static final String CHAR_SET = "utf-8";
    protected static final int PAGESIZE = 10;

    protected ResolutionUtil resolution;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the concrete subclass's name, so each screen shows up under its own name rather
        // than as BaseFragment.
        Log.d("Fragment", this.getClass().getSimpleName());
        // Built in onCreate, so subclasses can use resolution only from this point on.
        resolution = new ResolutionUtil(getActivity());
    }

    public void showErrorTitle(String err) {
        ToastUtil.showShortToast(BaseFragment.this.getActivity(), err);
    }

    /**
     * Encodes each argument as UTF-8 form data before substituting it, so "a b&c" becomes
     * "a+b%26c". Every argument must be a String or the cast throws, and the caller's array is
     * overwritten with the encoded values. With no arguments the url is returned as it is.
     */
    private static String urlFormat(String url, Object... args) {
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                args[i] = urlEncode((String) args[i]);
            }
            url = String.format(url, args);
        }
        return url;
    }

    /**
     * Null and empty input both give an empty string, and an unsupported charset is logged and
     * also gives an empty string.
     */
    private static String urlEncode(String param) {
        String encodedParam;
        if (TextUtils.isEmpty(param)) {
            encodedParam = "";
        } else {
            try {
                encodedParam = URLEncoder.encode(param, CHAR_SET);
            } catch (UnsupportedEncodingException e) {
                Log.i("msg", e.getMessage());
                encodedParam = "";
            }
        }
        return encodedParam;
    }

    protected void requestGetUrl(String url, VolleyCallback volleyCallback) {
        VolleyController volleyController = new VolleyController(getActivity(), volleyCallback);
        volleyController.requestGetAction(urlFormat(url));
    }

    protected void requestPostUrl(String url, Map<String, String> bodyMap, Map<String, String> headerMap, VolleyCallback volleyCallback) {
        VolleyController volleyController = new VolleyController(getActivity(), volleyCallback);
        volleyController.requestPostAction(urlFormat(url), bodyMap, headerMap);
    }

    /**
     * Unlike GET and POST, the url is not run through urlFormat.
     */
    protected void requestUpLoadFile(String url, Map<String, File> fileByte, Map<String, String> bodyMaps, Map<String, String> headers, VolleyCallback volleyCallback) {
        VolleyController volleyController = new VolleyController(getActivity(), volleyCallback);
        volleyController.requestUpLoadFileAction(url, fileByte, bodyMaps, headers);
    }

    protected void requestJsonAction(String url, JSONObject params, VolleyCallback volleyCallback) {
        VolleyController volleyController = new VolleyController(
                getActivity(),
                volleyCallback
        );
        // Always sent as POST, whatever the url.
        volleyController.requestJsonAction(Request.Method.POST, url, params);

    }

    /**
     * Checks run in order and the first match wins. Errors that match none of these types, such as
     * a parse failure, fall through to the generic network_error message.
     */
    protected String getVolleyErrorTitle(VolleyError error) {
        String err;
        if (error instanceof TimeoutError) {
            err = getResources().getString(R.string.time_out_error);
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            err = getServiceError(error);
        } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
            err = getString(R.string.connection_error);
        } else {
            err = getString(R.string.network_error);
        }
        return err;
    }

    /**
     * Appends the HTTP status when a response exists, so a 401 gives the connection_error text
     * followed by " : 401". With no response, only the connection_error text is returned.
     */
    private String getServiceError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        String err;
        if (response != null) {
            err = getString(R.string.connection_error) + " : " + response.statusCode;
        } else {
            err = getString(R.string.connection_error);
        }
        return err;
    }

}

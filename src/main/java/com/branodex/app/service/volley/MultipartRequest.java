/*
 * A Volley request that builds a multipart/form-data POST body in memory. getBodyContentType
 * announces the boundary. getBody writes every text field, then every file, each after a boundary
 * line, and closes with the final boundary. On success the reply bytes are decoded to a String and
 * delivered to the listener. Headers passed to the constructor replace Volley's defaults.
 */
package com.branodex.app.service.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.Map;

/**
 * POSTs multipart/form-data: a text part per body entry and a file part per file entry, named by their keys.
 */
public class MultipartRequest extends Request<String> {

    /**
     * Set once when the class loads, so every request in the process shares this boundary. It has
     * to match between the Content-Type header and every delimiter, and must not occur inside any
     * part's content.
     */
    private static final String BOUNDARY = "----VolleyMultipart" + System.currentTimeMillis();
    private static final String LINE_END = "\r\n";

    private Response.Listener<String> mListener;
    private Map<String, File> fileParts;
    private Map<String, String> params;
    private Map<String, String> headers;

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            Map<String, File> fileParts, Map<String, String> params, Map<String, String> headers) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.fileParts = fileParts;
        this.params = params;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Given headers replace the defaults entirely; nothing from super is added to them.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    write(bos, "--" + BOUNDARY + LINE_END);
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END);
                    // A null value is written as the text "null" by string concatenation.
                    write(bos, entry.getValue() + LINE_END);
                }
            }
            if (fileParts != null) {
                for (Map.Entry<String, File> entry : fileParts.entrySet()) {
                    File file = entry.getValue();
                    write(bos, "--" + BOUNDARY + LINE_END);
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                    // The check is case-sensitive, so only names ending in ".jpg" get image/jpeg.
                    // Names such as ".JPG" or ".png" fall back to application/octet-stream.
                    write(bos, "Content-Type: " + (file.getName().endsWith(".jpg") ? "image/jpeg" : "application/octet-stream") + LINE_END + LINE_END);
                    // Reads the whole file into memory. java.nio.file.Files exists on Android from
                    // API 26.
                    bos.write(Files.readAllBytes(file.toPath()));
                    write(bos, LINE_END);
                }
            }
            // The closing delimiter carries two extra dashes. A request with no parts still gets
            // it.
            write(bos, "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e) {
            // An IOException from reading a file becomes AuthFailureError, because that is the
            // only checked exception getBody may throw.
            throw new AuthFailureError(e.getMessage());
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String s) throws IOException {
        // Header lines, text values and file names are all encoded as UTF-8.
        bos.write(s.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the reply's Content-Type header. Volley falls back to its
            // default charset when the header names none.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // A charset name the platform does not know falls back to the platform default
            // charset.
            parsed = new String(response.data);
        }
        // Parsing the cache headers lets Volley cache the reply.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley's default delivery runs this on the main thread. The listener must not be null.
        mListener.onResponse(response);
    }
}

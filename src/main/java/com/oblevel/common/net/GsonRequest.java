/*
 * Turns a Volley request's reply into an object of the given class, built with Gson. The
 * constructor fixes the body bytes and content type once, and Volley reads them back through
 * getBody and getBodyContentType. Replies are decoded in parseNetworkResponse and handed to the
 * listener in deliverResponse; failures to decode go to the error listener as ParseError.
 */
package com.oblevel.common.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Volley request whose JSON reply is parsed by Gson into the given class. The body, where one is given, is sent
 * as JSON, or as raw bytes when it is a byte array (a file upload).
 */
public class GsonRequest<T> extends Request<T> {
    /**
     * One Gson instance is shared by all requests; Gson holds no per-call state.
     */
    private static final Gson GSON = new Gson();

    private final Class<T> clazz;
    /**
     * A null map means Volley's default headers are used.
     */
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    private final byte[] body;
    private final String bodyContentType;

    /** A GET request. */
    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // No body is passed, so getBody returns null for GET.
        this(Method.GET, url, clazz, headers, null, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Object body,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        // A byte array is sent unchanged as octet-stream; any other non-null object is serialised
        // to JSON and encoded as UTF-8.
        if (body instanceof byte[]) {
            this.body = (byte[]) body;
            this.bodyContentType = "application/octet-stream";
        } else {
            // A null body stays null, so no body is written, though the JSON content type is still
            // reported.
            this.body = body == null ? null : GSON.toJson(body).getBytes(Charset.forName("UTF-8"));
            this.bodyContentType = "application/json; charset=utf-8";
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset named in Content-Type, or UTF-8 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The cache entry comes from the reply's headers, so Volley's caching follows the
            // server's directives.
            return Response.success(GSON.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // An unknown charset or malformed JSON becomes a ParseError for the error listener
            // instead of throwing.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}

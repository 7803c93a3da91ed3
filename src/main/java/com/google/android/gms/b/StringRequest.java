/*
 * Volley request whose result is the response body as text. parseNetworkResponse decodes the bytes
 * with the charset named in the response headers and attaches cache entries built from those
 * headers. Volley then hands the string to deliverResponse, which passes it to the listener given
 * at construction.
 */
package com.google.android.gms.b;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {
    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String string;
        try {
            string = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            // The charset named in the headers is not supported, so the bytes are decoded with the
            // platform default charset instead.
            string = new String(response.data);
        }
        return Response.success(string, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String string) {
        this.listener.onResponse(string);
    }
}

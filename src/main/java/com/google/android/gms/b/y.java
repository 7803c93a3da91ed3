package com.google.android.gms.b;

import java.io.UnsupportedEncodingException;

/**
 * Request that turns the raw response body into a String and hands it to the success listener
 * given at construction.
 */
public class y extends ml {
    private final on.b_2<String> a;

    public y(int i, String string, on.b_2<String> listener, on.a_2 errorListener) {
        super(i, string, errorListener);
        this.a = listener;
    }

    @Override
    protected on<String> a(kj response) {
        String string;
        try {
            // Decodes with the charset derived from the response headers; if that name is not
            // supported, falls back to the platform default charset.
            string = new String(response.b, uw.a(response.c));
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            string = new String(response.b);
        }
        return on.a(string, uw.a(response));
    }

    @Override
    protected void a(Object object) {
        this.a((String)object);
    }

    protected void a(String string) {
        this.a.a(string);
    }
}

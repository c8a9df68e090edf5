// A stand-in for part of the customer-service chat SDK: URL encoding in UTF-8.
package com.qiyukf.nimlib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder {
    private UrlEncoder() {
    }

    /** application/x-www-form-urlencoded UTF-8 form; null gives "". */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}

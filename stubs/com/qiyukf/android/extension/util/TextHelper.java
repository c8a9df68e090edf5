// A stand-in for part of the customer-service chat SDK: its text helpers.
package com.qiyukf.android.extension.util;

public final class TextHelper {
    private TextHelper() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

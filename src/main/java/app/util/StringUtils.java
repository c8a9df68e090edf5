/*
 * String checks that treat null, empty and the literal text null in any letter case as empty, plus
 * a digits-only test.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class StringUtils {
    public static final int defaultValue = 0;

    static {
        new SimpleDateFormat("HH:mm");
    }

    public static boolean isEmptyString(String str) {
        return (str == null || str.length() == 0 || str.equalsIgnoreCase("null"));
    }

    public static boolean isValidString(String str) {
        return (str != null && str.length() != 0 && !str.equalsIgnoreCase("null"));
    }

    public static boolean isNumeric(String str) {
        // The star lets the empty string count as numeric, and only ASCII digits match.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

}

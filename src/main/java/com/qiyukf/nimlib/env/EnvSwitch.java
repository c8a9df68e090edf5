/*
 * Picks the server environment from marker files next to the app's files directory, so the choice
 * survives restarts. The static initializer and setDevServer both derive currentEnv from whichever
 * marker exists.
 */
package com.qiyukf.nimlib.env;

import android.util.Log;

import com.qiyukf.nimlib.NimConfig;

import java.io.File;
import java.io.IOException;

public final class EnvSwitch {
    public static final int[] flagTypes = {1, 2, 3};
    public static EnvUtils.Environment currentEnv;

    static {
        currentEnv = isTestOrDevFlagged() ? EnvUtils.Environment.TEST : EnvUtils.Environment.REL;
    }

    /**
     * Deletes every marker so at most one remains, then creates the marker for i; 0 leaves none,
     * which gives REL. Example: setDevServer(2) leaves only pre_flag, which still resolves to REL.
     */
    public static void setDevServer(int i) {
        for (int i2 : flagTypes) {
            if (getFlagFile(i2) != null) {
                getFlagFile(i2).delete();
            }
        }
        if (i != 0) {
            try {
                getFlagFile(i).createNewFile();
            } catch (IOException e) {
                Log.i("set DevServer is error", e.getMessage());
            }
        }
        currentEnv = isTestOrDevFlagged() ? EnvUtils.Environment.TEST : EnvUtils.Environment.REL;
    }

    /**
     * Types other than 1 to 3 give null, and callers check for that.
     */
    private static File getFlagFile(int i) {
        String str;
        if (i == 1) {
            str = "test_flag";
        } else if (i == 2) {
            str = "pre_flag";
        } else {
            str = i == 3 ? "dev_flag" : null;
        }
        if (str != null) {
            return new File(NimConfig.getContext().getFilesDir().getParent() + "/".concat(String.valueOf(str)));
        }
        return null;
    }

    // The first existing flag file decides; only the test and dev flags select the test environment.
    private static boolean isTestOrDevFlagged() {
        int flagged = 0;
        // An exception while checking the files leaves flagged at 0, so the result is REL.
        try {
            for (int i : flagTypes) {
                if (getFlagFile(i) != null && getFlagFile(i).exists()) {
                    flagged = i;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("serverEnv \u65b9\u6cd5\u8c03\u7528\u5931\u8d25", e.getMessage());
        }
        return flagged == 1 || flagged == 3;
    }
}

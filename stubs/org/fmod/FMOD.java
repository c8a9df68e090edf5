// Stand-in for the FMOD sound engine's Java entry (org.fmod.FMOD, native, not served): init/close only track state.
package org.fmod;

import android.content.Context;

public class FMOD {

    private static Context appContext;

    /** 保存应用上下文；真正的引擎需要它加载原生库，这里只记录状态。 */
    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void close() {
        appContext = null;
    }

    public static boolean checkInit() {
        return appContext != null;
    }
}

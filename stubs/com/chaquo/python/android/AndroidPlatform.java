// Stand-in for Chaquopy's com.chaquo.python.android.AndroidPlatform: modules are looked up in <files dir>/python.
package com.chaquo.python.android;

import android.content.Context;

import com.chaquo.python.Python;

import java.io.File;

public class AndroidPlatform extends Python.Platform {
    private final Context context;

    public AndroidPlatform(Context context) {
        this.context = context;
    }

    @Override
    public String getPath() {
        return new File(context.getFilesDir(), "python").getAbsolutePath();
    }
}

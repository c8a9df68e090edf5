/*
 * Runs a Python conversion through Chaquopy from one process-wide instance. The interpreter is
 * started once on first use, and convert then calls entry.entry2 with inPath and outPath as
 * keyword arguments and returns its integer result.
 */
package app.common;

import com.chaquo.python.Kwarg;
import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.chaquo.python.android.AndroidPlatform;
import com.my.biz.MyApplication;

public class PythonRunner {

    /** Single instance initialized on demand. */
    public static final class InstanceHolder {
        /**
         * INSTANCE is built only when the holder class is first touched, and class initialization
         * runs once even across threads.
         */
        public static final PythonRunner INSTANCE = new PythonRunner();
    }

    public Python python;

    private PythonRunner() {
        if (!Python.isStarted()) {
            Python.start(new AndroidPlatform(MyApplication.getInstance()));
        }
        python = Python.getInstance();
    }

    public int convert(String inPath, String outPath) {
        PyObject obj = python.getModule("entry").callAttr("entry2", new Kwarg("inPath", inPath), new Kwarg("outPath", outPath));
        // The Python return value is converted to an Integer and then unboxed into the int return
        // type.
        Integer value = obj.toJava(Integer.class);
        d.q.a.a.a("------obj1: " + value);
        return value;
    }

}

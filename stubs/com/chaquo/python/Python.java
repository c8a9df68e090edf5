// Stand-in for Chaquopy's com.chaquo.python.Python (embedded CPython for Android, not on Maven Central): runs module functions in Debian's python3.
package com.chaquo.python;

public class Python {

    /** 平台：给出模块搜索路径。 */
    public abstract static class Platform {
        public abstract String getPath();
    }

    private static Platform platform;
    private static Python instance;

    public static synchronized boolean isStarted() {
        return instance != null;
    }

    public static synchronized void start(Platform p) {
        if (instance != null) {
            throw new IllegalStateException("Python already started");
        }
        platform = p;
        instance = new Python();
    }

    public static synchronized Python getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Python is not started");
        }
        return instance;
    }

    public static Platform getPlatform() {
        return platform;
    }

    private Python() {
    }

    public PyObject getModule(String name) {
        return PyObject.module(name, platform == null ? null : platform.getPath());
    }
}

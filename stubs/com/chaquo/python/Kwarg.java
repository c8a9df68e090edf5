// Stand-in for Chaquopy's com.chaquo.python.Kwarg: a keyword argument for PyObject.callAttr.
package com.chaquo.python;

public class Kwarg {
    public final String key;
    public final Object value;

    public Kwarg(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}

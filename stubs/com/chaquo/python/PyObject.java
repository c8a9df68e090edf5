// Stand-in for Chaquopy's com.chaquo.python.PyObject: a module handle whose callAttr runs the function in Debian's python3 (arguments and result as JSON).
package com.chaquo.python;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PyObject {

    private static final String RUNNER =
            "import sys, json, importlib\n"
            + "spec = json.loads(sys.argv[1])\n"
            + "if spec['path']: sys.path.insert(0, spec['path'])\n"
            + "m = importlib.import_module(spec['module'])\n"
            + "r = getattr(m, spec['attr'])(*spec['args'], **spec['kwargs'])\n"
            + "sys.stdout.write('\\n' + json.dumps({'result': r}))\n";

    private final String moduleName;
    private final String path;
    private final Object value;

    private PyObject(String moduleName, String path, Object value) {
        this.moduleName = moduleName;
        this.path = path;
        this.value = value;
    }

    static PyObject module(String name, String path) {
        return new PyObject(name, path, null);
    }

    public PyObject callAttr(String attr, Object... args) {
        if (moduleName == null) {
            throw new PyException("not a module: callAttr needs a module object");
        }
        try {
            JSONArray positional = new JSONArray();
            JSONObject kwargs = new JSONObject();
            for (Object arg : args) {
                if (arg instanceof Kwarg) {
                    kwargs.put(((Kwarg) arg).key, ((Kwarg) arg).value);
                } else {
                    positional.put(arg);
                }
            }
            JSONObject spec = new JSONObject();
            spec.put("path", path == null ? "" : path);
            spec.put("module", moduleName);
            spec.put("attr", attr);
            spec.put("args", positional);
            spec.put("kwargs", kwargs);
            Process process = new ProcessBuilder("python3", "-c", RUNNER, spec.toString())
                    .redirectErrorStream(true).start();
            String out = readAll(process.getInputStream());
            int code = process.waitFor();
            if (code != 0) {
                throw new PyException(out.trim());
            }
            String last = out.substring(out.lastIndexOf('\n') + 1);
            return new PyObject(null, null, new JSONObject(last).opt("result"));
        } catch (IOException | JSONException e) {
            throw new PyException(e.toString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new PyException(e.toString());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T toJava(Class<T> type) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == Integer.class && value instanceof Number) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (type == Long.class && value instanceof Number) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        if (type == Double.class && value instanceof Number) {
            return (T) Double.valueOf(((Number) value).doubleValue());
        }
        if (type == String.class) {
            return (T) String.valueOf(value);
        }
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        throw new ClassCastException("cannot convert " + value + " to " + type.getName());
    }

    @Override
    public String toString() {
        return moduleName != null ? "<module '" + moduleName + "'>" : String.valueOf(value);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}

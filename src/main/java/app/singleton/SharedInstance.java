/*
 * Lazily created shared instance: getInstance creates it on the first call under the class lock,
 * so concurrent first calls through that method get the same object.
 */
package app.singleton;

import java.util.ArrayList;

public class SharedInstance {
    // 静态变量，用于存储单例实例
    public static SharedInstance instance;

    public SharedInstance() {
        new ArrayList<>();
    }

    // 公共的静态方法，用于获取单例实例
    public static synchronized SharedInstance getInstance() {
        if (instance == null) {
            instance = new SharedInstance();
        }
        return instance;
    }

}

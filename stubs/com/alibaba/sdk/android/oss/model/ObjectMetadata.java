// Stand-in for the Aliyun OSS Android SDK's object metadata (com.alibaba.sdk.android.oss.model.ObjectMetadata).
package com.alibaba.sdk.android.oss.model;

import java.util.HashMap;
import java.util.Map;

public class ObjectMetadata {

    public final Map<String, String> headers = new HashMap<>();

    public void setContentType(String contentType) {
        headers.put("Content-Type", contentType);
    }

    public String getContentType() {
        return headers.get("Content-Type");
    }

    public void setHeader(String key, String value) {
        headers.put(key, value);
    }
}

// Stand-in for the Aliyun OSS Android SDK's upload request (com.alibaba.sdk.android.oss.model.PutObjectRequest),
// the same request as the mangled d.a.b.a.a.k.e_2 the client takes.
package com.alibaba.sdk.android.oss.model;

import d.a.b.a.a.g.b_2;
import d.a.b.a.a.k.e_2;

public class PutObjectRequest extends e_2 {

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        super(bucketName, objectKey, uploadFilePath);
    }

    public void setMetadata(ObjectMetadata metadata) {
        this.d = metadata;
    }

    public ObjectMetadata getMetadata() {
        return (ObjectMetadata) d;
    }

    public void setProgressCallback(b_2<? extends e_2> progressCallback) {
        this.e = progressCallback;
    }
}

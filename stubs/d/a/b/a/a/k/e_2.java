// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): an upload request: bucket, object key, local file, metadata, progress callback.
package d.a.b.a.a.k;

public class e_2 {

    public String a;
    public String b;
    public String c;
    public Object d;
    public d.a.b.a.a.g.b_2 e;

    public e_2(String bucketName, String objectKey, String uploadFilePath) {
        this.a = bucketName;
        this.b = objectKey;
        this.c = uploadFilePath;
    }

    public String getBucketName() {
        return a;
    }

    public String getObjectKey() {
        return b;
    }

    public String getUploadFilePath() {
        return c;
    }
}

// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): plain access-key credentials.
package d.a.b.a.a.h.f;

public class f_2 {

    public final String a;
    public final String b;

    public f_2(String accessKeyId, String accessKeySecret) {
        this.a = accessKeyId;
        this.b = accessKeySecret;
    }
}

// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): an upload result: c = request id, f = ETag (MD5 of the content), g = where the copy is kept.
package d.a.b.a.a.k;

public class f_2 {

    public int a = 200;
    public String c;
    public String f;
    public String g;
}

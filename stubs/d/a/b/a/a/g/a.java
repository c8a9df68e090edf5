// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): upload completion callback: b = success, a = failure.
package d.a.b.a.a.g;

public interface a<R, S> {

    void b(R request, S result);

    void a(R request, d.a.b.a.a.b_2 clientException, d.a.b.a.a.f_2 serviceException);
}

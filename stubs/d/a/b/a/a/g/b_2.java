// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): upload progress callback.
package d.a.b.a.a.g;

public interface b_2<R> {

    void a(R request, long currentSize, long totalSize);
}

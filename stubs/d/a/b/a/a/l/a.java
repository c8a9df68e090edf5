// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): cancellation handler of a running task: a = cancelled, b = the running call (if any).
package d.a.b.a.a.l;

public class a {

    public volatile boolean a;
    public volatile Object b;
}

// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): execution context of a task: c = its cancellation handler.
package d.a.b.a.a.l;

public class b_2 {

    public final a c = new a();
}

// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): client-side exception (local or network failure).
package d.a.b.a.a;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): client configuration.
package d.a.b.a.a;

public class a {

    /** Max concurrent requests. */
    public int a = 5;
    /** Socket timeout, ms. */
    public int b = 15 * 1000;
    /** Connection timeout, ms. */
    public int c = 15 * 1000;
    /** Max retries on error. */
    public int d = 2;
}

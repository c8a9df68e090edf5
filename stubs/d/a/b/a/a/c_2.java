// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): the storage client interface.
package d.a.b.a.a;

import d.a.b.a.a.g.a;
import d.a.b.a.a.j.f_2;
import d.a.b.a.a.k.e_2;

public interface c_2 {

    f_2<d.a.b.a.a.k.f_2> asyncPutObject(e_2 request, a<? super e_2, ? super d.a.b.a.a.k.f_2> callback);
}

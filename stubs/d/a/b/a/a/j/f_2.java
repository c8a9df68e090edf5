// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): an asynchronous task: a = its execution context.
package d.a.b.a.a.j;

import java.util.concurrent.Future;

public class f_2<T> {

    public d.a.b.a.a.l.b_2 a;
    public Future<T> b;

    public f_2(d.a.b.a.a.l.b_2 context, Future<T> future) {
        this.a = context;
        this.b = future;
    }

    public void cancel() {
        if (a != null) {
            a.c.a = true;
        }
    }

    public boolean isCanceled() {
        return a != null && a.c.a;
    }

    public boolean isCompleted() {
        return b != null && b.isDone();
    }

    public T getResult() throws Exception {
        return b.get();
    }
}

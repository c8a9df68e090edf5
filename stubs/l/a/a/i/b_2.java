// Stand-in for the mangled recorder library (package l.a.a.i): callbacks from the AudioRecord loop to the recorder.
package l.a.a.i;

/**
 * 录音线程 {@link a} 回调给录音器的接口。
 */
public interface b_2 {
    /** 是否已获得录音权限 */
    boolean a();

    /** 录音已开始 */
    void b();

    /** 出错，code：1 初始化失败，2 读取失败，3 无录音权限 */
    void c(int code);

    /** 读到一段采样 */
    void d(short[] data, int length);

    /** 录音已结束 */
    void e();
}

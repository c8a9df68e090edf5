// Stand-in for the mangled recorder library (IdealRecorder-style, package l.a.a): the status listener type.
package l.a.a;

/**
 * 录音状态监听：设置到录音器上后，录音器才会把开始、数据、文件、结束、错误派发出去
 * （见 app.recorder.Recorder*Task）。
 */
public interface g_2 {
}

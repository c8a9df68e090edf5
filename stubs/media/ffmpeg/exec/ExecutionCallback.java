// Stand-in for the Android ffmpeg library's execution callback (mobile-ffmpeg style), run by the Debian ffmpeg stand-in.
package media.ffmpeg.exec;

public interface ExecutionCallback {
    // 在主线程回调：executionId 为本次执行的编号，returnCode 为 ffmpeg 的退出码，取消后为 255
    void onFinished(long executionId, int returnCode);
}

// Stand-in for mobile-ffmpeg's Config (return codes, cancel, log level and log callback under the
// mangled names b(LogLevel) and field b), backed by Debian's /usr/bin/ffmpeg through media.ffmpeg.exec.
package com.arthenica.mobileffmpeg;

import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.LogCallback;
import media.ffmpeg.exec.LogLevel;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    // 日志回调（混淆名 b）
    public static volatile LogCallback b;
    public static volatile LogLevel logLevel = LogLevel.AV_LOG_INFO;
    public static volatile int lastReturnCode;
    public static volatile String lastCommandOutput = "";

    // 设置日志级别（混淆名 b）
    public static void b(LogLevel level) {
        logLevel = level;
    }

    public static void enableLogCallback(LogCallback callback) {
        b = callback;
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }

    // 取消执行：0 取消全部，否则取消该编号
    public static void nativeFFmpegCancel(long executionId) {
        CommandBuilder.cancel(executionId);
    }

    public static int getLastReturnCode() {
        return lastReturnCode;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    // ffmpeg 程序位置，可用系统属性 ffmpeg.path 改
    public static String ffmpegPath() {
        return System.getProperty("ffmpeg.path", "/usr/bin/ffmpeg");
    }
}

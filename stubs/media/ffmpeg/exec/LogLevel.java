// Stand-in for the Android ffmpeg library's log levels (values of ffmpeg's av_log levels).
package media.ffmpeg.exec;

public enum LogLevel {
    AV_LOG_STDERR(-16),
    AV_LOG_QUIET(-8),
    AV_LOG_PANIC(0),
    AV_LOG_FATAL(8),
    AV_LOG_ERROR(16),
    AV_LOG_WARNING(24),
    AV_LOG_INFO(32),
    AV_LOG_VERBOSE(40),
    AV_LOG_DEBUG(48),
    AV_LOG_TRACE(56);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    // ffmpeg 的 -loglevel 名称
    public String ffmpegName() {
        switch (this) {
            case AV_LOG_QUIET:
            case AV_LOG_STDERR:
                return "quiet";
            case AV_LOG_PANIC:
                return "panic";
            case AV_LOG_FATAL:
                return "fatal";
            case AV_LOG_ERROR:
                return "error";
            case AV_LOG_WARNING:
                return "warning";
            case AV_LOG_VERBOSE:
                return "verbose";
            case AV_LOG_DEBUG:
                return "debug";
            case AV_LOG_TRACE:
                return "trace";
            default:
                return "info";
        }
    }
}

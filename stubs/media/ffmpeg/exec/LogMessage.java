// Stand-in for the Android ffmpeg library's log message: one line of ffmpeg's output.
package media.ffmpeg.exec;

public class LogMessage {
    public final long executionId;
    public final LogLevel level;
    public final String text;

    public LogMessage(long executionId, LogLevel level, String text) {
        this.executionId = executionId;
        this.level = level;
        this.text = text;
    }

    public long getExecutionId() {
        return executionId;
    }

    public LogLevel getLevel() {
        return level;
    }

    public String getText() {
        return text;
    }
}

// Stand-in for the Android ffmpeg library's log callback: receives each line ffmpeg writes.
package media.ffmpeg.exec;

public interface LogCallback {
    void apply(LogMessage message);
}

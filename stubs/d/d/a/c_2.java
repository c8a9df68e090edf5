// Stand-in for the ffmpeg library's executor class under its mangled name d.d.a.c: only the execution-id counter, shared with media.ffmpeg.exec.CommandBuilder.
package d.d.a;

import java.util.concurrent.atomic.AtomicLong;

import media.ffmpeg.exec.CommandBuilder;

public class c_2 {
    public static final AtomicLong a = CommandBuilder.idCounter();
}

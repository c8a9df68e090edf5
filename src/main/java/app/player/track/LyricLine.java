/*
 * One lyric line: a time, its text, and a highlight flag that is false unless the three-argument
 * constructor sets it.
 */
package app.player.track;

public class LyricLine {
    public int time;
    public String text;
    public boolean highlighted = false;

    public LyricLine(int time, String text) {
        this.time = time;
        this.text = text;
    }

    public LyricLine(int time, String text, boolean highlighted) {
        this.time = time;
        this.text = text;
        this.highlighted = highlighted;
    }
}

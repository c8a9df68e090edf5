// Stand-in for the countdown view's display settings (iwgang CountdownView's BaseCountdown, mangled c.b.a.b_2):
// which of day/hour/minute/second/millisecond are shown, the suffixes after them, and the text they make.
package c.b.a;

public class b_2 {

    /** Single suffix for every field (null: per-field suffixes). */
    public String o;
    public boolean f;
    public boolean g = true;
    public boolean h = true;
    public boolean i = true;
    public boolean j;
    /** Days are to be folded into hours on the next update. */
    public boolean k;
    /** Whether showDay / showHour were set explicitly. */
    public boolean l;
    public boolean m;
    public String suffixDay = "天";
    public String suffixHour = ":";
    public String suffixMinute = ":";
    public String suffixSecond = "";
    public String suffixMillisecond = "";
    public float[] margins = new float[9];
    /** Whether the views need measuring again. */
    public boolean dirty;

    /** Sets the per-field suffixes (null keeps one); true when something changed. */
    public boolean n(String day, String hour, String minute, String second, String millisecond) {
        boolean changed = false;
        if (day != null) { suffixDay = day; changed = true; }
        if (hour != null) { suffixHour = hour; changed = true; }
        if (minute != null) { suffixMinute = minute; changed = true; }
        if (second != null) { suffixSecond = second; changed = true; }
        if (millisecond != null) { suffixMillisecond = millisecond; changed = true; }
        return changed;
    }

    /** Sets the suffix margins (null keeps one); true when something changed. */
    public boolean o(Float margin, Float dayLeft, Float dayRight, Float hourLeft, Float hourRight,
                     Float minuteLeft, Float minuteRight, Float secondLeft, Float millisecondLeft) {
        Float[] values = {margin, dayLeft, dayRight, hourLeft, hourRight, minuteLeft, minuteRight, secondLeft, millisecondLeft};
        boolean changed = false;
        for (int x = 0; x < values.length; x++) {
            if (values[x] != null) {
                margins[x] = values[x];
                changed = true;
            }
        }
        return changed;
    }

    /** Chooses the shown fields; true when the choice changed. */
    public boolean m(boolean showDay, boolean showHour, boolean showMinute, boolean showSecond, boolean showMillisecond) {
        if (!showSecond) {
            showMillisecond = false;
        }
        boolean changed = f != showDay || g != showHour || h != showMinute || i != showSecond || j != showMillisecond;
        f = showDay;
        g = showHour;
        h = showMinute;
        i = showSecond;
        j = showMillisecond;
        return changed;
    }

    /** Re-reads the text settings. */
    public void g() {
        dirty = true;
    }

    /** Re-reads the suffix settings. */
    public void j() {
        if (o != null) {
            suffixDay = suffixHour = suffixMinute = o;
        }
        dirty = true;
    }

    /** The text for the remaining time. */
    public String a(long remain) {
        long totalSeconds = remain / 1000;
        long day = totalSeconds / 86400;
        long hour = f ? (totalSeconds % 86400) / 3600 : totalSeconds / 3600;
        long minute = (totalSeconds % 3600) / 60;
        long second = totalSeconds % 60;
        long millisecond = (remain % 1000) / 10;
        StringBuilder text = new StringBuilder();
        if (f) {
            text.append(day).append(suffixDay);
        }
        if (g) {
            text.append(String.format("%02d", hour)).append(h ? suffixHour : "");
        }
        if (h) {
            text.append(String.format("%02d", minute)).append(i ? suffixMinute : "");
        }
        if (i) {
            text.append(String.format("%02d", second)).append(j ? "." : suffixSecond);
        }
        if (j) {
            text.append(String.format("%02d", millisecond)).append(suffixMillisecond);
        }
        return text.toString();
    }
}

/*
 * Pairs a text paint with a static layout to estimate the block's height as line count times text
 * size.
 */
package app.player.track;

import android.text.StaticLayout;
import android.text.TextPaint;

public final class TextBlock implements Comparable {
    public TextPaint paint;

    public StaticLayout layout;

    public TextBlock() {
    }

    public float measureHeight() {
        // Returns 0 until both are set; for example, 3 lines at size 40 give 120.
        if (this.paint == null || this.layout == null)
            return 0;

        return this.layout.getLineCount() * this.paint.getTextSize();
    }

    @Override
    public int compareTo(Object obj) {
        // Every non-null block compares equal and a null argument gives -1; any argument that is
        // not a TextBlock makes the cast throw.
        return (TextBlock) obj == null ? -1 : 0;
    }
}

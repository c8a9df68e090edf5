// Stand-in for the status-bar helper's bar parameters (ImmersionBar's BarParams, mangled d.i.a.c_2).
package d.i.a;

import android.view.View;

public class c_2 {

    /** The title-bar view (fit type 1) or status-bar placeholder view (fit type 2). */
    public View j;
    /** Whether the view in j is to be fitted below the status bar. */
    public boolean f;
    /** Dark status-bar text/icons, and the alpha used where dark text isn't available. */
    public boolean a;
    public float b;
    /** Dark navigation-bar icons, and its alpha. */
    public boolean c;
    public float d;
    /** Status-bar colour (transparent by default). */
    public int e = 0;
}

// Stand-in for the toast helper library's default style (mangled d.j.b.q.a): centred near the bottom.
package d.j.b.q;

import android.view.Gravity;

public class a implements d.j.b.p.d_2 {

    @Override
    public int a() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public int b() {
        return 0;
    }

    @Override
    public int c() {
        return 200;
    }
}

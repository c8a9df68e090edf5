// Stand-in for the toast helper library's style interface (mangled d.j.b.p.d_2): gravity and offsets.
package d.j.b.p;

public interface d_2 {

    int a();

    int b();

    int c();
}

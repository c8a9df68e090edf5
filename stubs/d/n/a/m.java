// Stand-in for the key-value storage library's JSON parser (GsonParser, mangled d.n.a.m).
package d.n.a;

public class m {

    public final h_2 a = new h_2();
}

// Stand-in for the key-value storage library's data type (mangled d.n.a.f_2): the type char in the stored text.
package d.n.a;

public enum f_2 {
    OBJECT('0'), LIST('1'), MAP('2'), SET('3');

    public final char a;

    f_2(char type) {
        this.a = type;
    }

    public char getType() {
        return a;
    }
}

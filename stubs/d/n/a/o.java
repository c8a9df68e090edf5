// Stand-in for the key-value storage library's log level (mangled d.n.a.o).
package d.n.a;

public enum o {
    FULL, NONE
}

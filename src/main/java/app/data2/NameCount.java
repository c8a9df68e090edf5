/*
 * Public pair of a name and a count, both set by the constructor.
 */
package app.data2;

public class NameCount {

    public String name;
    public int count;

    public NameCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}

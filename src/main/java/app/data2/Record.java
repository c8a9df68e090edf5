/*
 * Mutable holder of a name, count, title and summary, all as public fields.
 */
package app.data2;

public class Record {
    public String name;
    public int count;
    public String title;
    public String summary;
}

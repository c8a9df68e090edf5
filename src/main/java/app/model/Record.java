/*
 * Mutable holder pairing a text string with a count that starts at zero.
 */
package app.model;

public class Record
{
    public int count = 0;
    public String text;

    public Record(String text) {
        this.text = text;
    }
}

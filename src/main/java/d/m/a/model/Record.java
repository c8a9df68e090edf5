/*
 * Plain holder pairing a text string with an integer code.
 */
package d.m.a.model;

public class Record {

    public String text;
    public int code;
}

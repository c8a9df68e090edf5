/*
 * Mutable holder for one public text string, set at construction.
 */
package app.model;

public class TextValue
{
    public String text;

    public TextValue(String text) {
        this.text = text;
    }
}

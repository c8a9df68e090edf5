/*
 * Mutable holder for one public text string, set at construction.
 */
package app.model;

public class TextItem
{
    public String text;

    public TextItem(String text) {
        this.text = text;
    }
}

/*
 * Holds a width and height pair; the three-argument constructor does not store its WorkData
 * argument.
 */
package app.net;

import app.data.entity.WorkData;

public class Dimension {
    public int width, height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Dimension(int width, int height, WorkData pair) {
        this.width = width;
        this.height = height;
    }
}

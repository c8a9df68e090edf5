/*
 * Plain LinkedList of pending charges; peek returns the head without removing it and throws
 * NoSuchElementException when the list is empty.
 */
package app.coins;

import java.util.LinkedList;

public class ConsumeQueue {
    public LinkedList items = new LinkedList();
    public Object peek() {
        return items.getFirst();
    }
}

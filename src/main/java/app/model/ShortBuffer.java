/*
 * Pairs a short sample array with a length the constructor stores unchecked.
 */
package app.model;

public class ShortBuffer
{
    public int length;
    public short[] samples;

    public ShortBuffer(short[] samples, int length) {
        this.samples = samples;
        this.length = length;
    }
}

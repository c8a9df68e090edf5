/*
 * Data type with two constructors, and neither constructor keeps its arguments.
 */
package app.data2;

public class Args {

    public Args(String param1, String param2) {
    }

    public Args(int type,String param1, String param2,String param3) {
    }

}

/*
 * Eager singleton: one Tracker is created at class load and returned on every call.
 */
package net.obtatia.model.tracking;

public class Tracker {
    private static final Tracker instance = new Tracker();

    public static Tracker getInstance() {
        return instance;
    }
}

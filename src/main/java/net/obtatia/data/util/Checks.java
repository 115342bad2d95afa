/*
 * Assertion helper that stops on a broken invariant with an unchecked exception.
 */
package net.obtatia.data.util;

public class Checks {

    /**
     * Throws IllegalStateException when the condition is false.
     */
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}

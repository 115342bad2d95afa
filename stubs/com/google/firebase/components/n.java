// Stand-in for firebase-common's Dependency (written n): b(type) depends on the set of a type's instances.
package com.google.firebase.components;

public final class n {
    private final Class<?> type;
    private final boolean set;

    private n(Class<?> type, boolean set) {
        this.type = type;
        this.set = set;
    }

    public static n b(Class<?> type) {
        return new n(type, true);
    }
}

// Stand-in for firebase-common's ComponentContainer (written e): b(type) gives every instance
// registered for a type.
package com.google.firebase.components;

import java.util.Set;

public interface e {
    <T> Set<T> b(Class<T> type);
}

// Stand-in for firebase-common's GlobalLibraryVersionRegistry (written d): the process-wide set of
// library versions; b() gives the registry, a() a copy of its versions.
package com.google.firebase.e;

import java.util.HashSet;
import java.util.Set;

public class d {
    private static final d instance = new d();
    private final Set<e> versions = new HashSet<e>();

    public static d b() {
        return instance;
    }

    public Set<e> a() {
        synchronized (versions) {
            return new HashSet<e>(versions);
        }
    }
}

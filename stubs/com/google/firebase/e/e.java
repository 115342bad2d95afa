// Stand-in for firebase-common's LibraryVersion (written e): a library name (a) and its version (b).
package com.google.firebase.e;

public abstract class e {
    public abstract String a();

    public abstract String b();
}

// Stand-in for firebase-common's factory of the user-agent publisher component (written c): builds
// a b_2 from a component container.
package com.google.firebase.e;

final class c implements com.google.firebase.components.b_2.Factory<g> {
    private static final c instance = new c();

    static c a() {
        return instance;
    }

    @Override
    public g create(com.google.firebase.components.e container) {
        return b_2.access$2100(container);
    }
}

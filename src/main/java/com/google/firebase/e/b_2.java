package com.google.firebase.e;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds its result from two sets of entries: one formatted once at construction, and one read
 * from the source and formatted again on every call to a().
 */
public class b_2 implements g {

    private final d b;
    private final String a;

    b_2(Set<e> entries, d source) {
        this.a = a(entries);
        this.b = source;
    }

    static g access$2100(com.google.firebase.components.e container) {
        return new b_2(container.b(e.class), d.b());
    }

    // Writes each entry as "a/b", entries separated by single spaces.
    private static String a(Set<e> entries) {

        // An empty set yields an empty string, and no space trails the last entry.
        final StringBuilder stringBuilder = new StringBuilder();
        Iterator<e> iterator = entries.iterator();

        while (iterator.hasNext()) {
            e entry = iterator.next();
            stringBuilder.append(entry.a());
            stringBuilder.append('/');
            stringBuilder.append(entry.b());

            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }

        return stringBuilder.toString();
    }

    public static com.google.firebase.components.b_2<g> b() {
        return com.google.firebase.components.b_2.a(g.class)
                .a(n.b(e.class))
                .a(c.a())
                .b();
    }

    @Override
    public String a() {
        // With no extra entries the cached string is returned as is, so no trailing space is
        // added.
        if (b.a().isEmpty()) {
            return a;
        } else {
            return a + ' ' + a(b.a());
        }
    }
}

/*
 * Wraps an array of members kept sorted by display name, ignoring case.
 */
package net.obtatia.model.item;

import java.util.Arrays;
import java.util.Comparator;

public class MediaItemList {
    public static class MemberByName extends Member {
        /**
         * Case-insensitive order: "bob" and "Alice" sort to "Alice", "bob".
         */
        public static final Comparator<MemberByName> nameOrder = (l, r) -> compareByName(l, r);

        private static int compareByName(MemberByName l, MemberByName r) {
            return String.CASE_INSENSITIVE_ORDER.compare(l.displayName, r.displayName);
        }
    }

    public final MemberByName[] items;

    public MediaItemList(MemberByName[] items) {
        this.items = items;
        // Sorts the caller's array in place, so the caller sees the new order. A null displayName
        // throws during the sort.
        Arrays.sort(items, MemberByName.nameOrder);
    }
}

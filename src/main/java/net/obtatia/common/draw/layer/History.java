/*
 * Generic history contract with a nested listener type and a state that pairs a listener with an
 * undo stack.
 */
package net.obtatia.common.draw.layer;

import java.util.Stack;

public interface History<T> {
    interface HistoryListener<T> {
    }

    class HistoryState<T> {
        public HistoryListener<T> listener;

        private final Stack<T> undoStack = new Stack<>();
    }
}

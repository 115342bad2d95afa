package net.obtatia.common.draw.layer;

import java.util.Stack;

public interface History<T extends Object> {
    interface HistoryListener<T extends Object> {
    }

    /**
     * Holds the listener that CanvasView sets. The undo stack is reachable only inside this class.
     */
    class HistoryState<T extends Object> {
        public HistoryListener<T> listener;

        private final Stack<T> undoStack = new Stack<>();
    }
}

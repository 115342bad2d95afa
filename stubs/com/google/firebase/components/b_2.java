// Stand-in for firebase-common's Component (written b_2): a type, the dependencies it needs and the
// factory that builds it, put together by its builder (a(...) adds, b() builds).
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;

public final class b_2<T> {
    private final Class<T> type;
    private final List<n> dependencies;
    private final Factory<T> factory;

    private b_2(Class<T> type, List<n> dependencies, Factory<T> factory) {
        this.type = type;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> Builder<T> a(Class<T> type) {
        return new Builder<T>(type);
    }

    public interface Factory<T> {
        T create(e container);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<n> dependencies = new ArrayList<n>();
        private Factory<T> factory;

        private Builder(Class<T> type) {
            this.type = type;
        }

        public Builder<T> a(n dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> a(Factory<T> factory) {
            this.factory = factory;
            return this;
        }

        public b_2<T> b() {
            return new b_2<T>(type, dependencies, factory);
        }
    }
}

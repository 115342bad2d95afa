/*
 * Produces a user-agent string of space-separated "name/version" pairs. The container builds the
 * publisher through component(), whose set dependency lets create() fetch every LibraryVersion;
 * those are formatted once and kept. Each getUserAgent() call reads the shared registrar afresh,
 * so versions registered later still appear, after the cached part.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds its result from two sets of entries: one formatted once at construction, and one read
 * from the source and formatted again on every call to getUserAgent().
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {

    private final GlobalLibraryVersionRegistrar registrar;
    /**
     * Fixed at construction; later changes to the injected set are not seen.
     */
    private final String userAgent;

    DefaultUserAgentPublisher(Set<LibraryVersion> entries, GlobalLibraryVersionRegistrar source) {
        this.userAgent = toUserAgent(entries);
        this.registrar = source;
    }

    static UserAgentPublisher create(ComponentContainer container) {
        // Every publisher shares the registrar's single instance.
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }

    // Writes each entry as "name/version", entries separated by single spaces.
    private static String toUserAgent(Set<LibraryVersion> entries) {

        // An empty set yields an empty string, and no space trails the last entry.
        final StringBuilder stringBuilder = new StringBuilder();
        Iterator<LibraryVersion> iterator = entries.iterator();

        while (iterator.hasNext()) {
            LibraryVersion entry = iterator.next();
            stringBuilder.append(entry.getLibraryName());
            stringBuilder.append('/');
            stringBuilder.append(entry.getVersion());

            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }

        return stringBuilder.toString();
    }

    public static Component<UserAgentPublisher> component() {
        return Component.builder(UserAgentPublisher.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(DefaultUserAgentPublisher::create)
                .build();
    }

    @Override
    public String getUserAgent() {
        // With no extra entries the cached string is returned as is, so no trailing space is
        // added.
        if (registrar.getRegisteredVersions().isEmpty()) {
            return userAgent;
        } else {
            // A cached "a/1 b/2" with registered {c/3} gives "a/1 b/2 c/3"; the registrar is read
            // twice per call, once for the check and once to format.
            return userAgent + ' ' + toUserAgent(registrar.getRegisteredVersions());
        }
    }
}

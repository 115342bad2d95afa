/*
 * Extends BaseServiceLocator and, at class load, creates a Sentinel and fetches the Tracker
 * instance; Sentinel's private constructor leaves its creation to this class.
 */
package net.obtatia.common.util;

import net.obtatia.data.util.BaseServiceLocator;
import net.obtatia.model.tracking.Tracker;

public class ServiceLocator extends BaseServiceLocator {

    private static final Sentinel sentinel = new Sentinel();

    private static final Tracker tracker = Tracker.getInstance();

    public static class Sentinel {
        private Sentinel() {
        }
    }

}

/*
 * An immutable bundle of a primary timetable, a secondary timetable and their options, fixed at
 * construction.
 */
package net.obtatia.timetable.app;

import net.obtatia.timetable.model.Timetable;
import net.obtatia.timetable.model.TimetableOptions;

public class RouteConfig {
    public final Timetable primaryTimetable;
    public final Timetable secondaryTimetable;
    public final TimetableOptions options;

    public RouteConfig(Timetable primaryTimetable, Timetable secondaryTimetable, TimetableOptions options) {
        this.primaryTimetable = primaryTimetable;
        this.secondaryTimetable = secondaryTimetable;
        this.options = options;
    }
}

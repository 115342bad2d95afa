package net.obtatia.timetable.model;

/**
 * Immutable once built; minute values are stored as given, with no range check.
 */
public class TimeSlot {
    public final String stationName;
    public final boolean express;
    public final int departureMinute;
    public final int arrivalMinute;

    public TimeSlot(String stationName, boolean express, int departureMinute, int arrivalMinute) {
        this.stationName = stationName;
        this.express = express;
        this.departureMinute = departureMinute;
        this.arrivalMinute = arrivalMinute;
    }
}

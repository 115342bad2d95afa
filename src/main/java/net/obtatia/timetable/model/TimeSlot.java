package net.obtatia.timetable.model;

/**
 * Immutable once built; time values are stored as given, with no range check.
 */
public class TimeSlot {
    public final String trainName;
    public final boolean saturdayOnly;
    public final int departureTime;
    public final int arrivalTime;

    public TimeSlot(String trainName, boolean saturdayOnly, int departureTime, int arrivalTime) {
        this.trainName = trainName;
        this.saturdayOnly = saturdayOnly;
        this.departureTime = departureTime;
        this.arrivalTime = arrivalTime;
    }
}

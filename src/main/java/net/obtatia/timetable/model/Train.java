/*
 * A train with a direction taken from its name, a Saturday-only flag and a stop time for each
 * station.
 */
package net.obtatia.timetable.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Train implements Serializable {
    public enum Direction {
        NORTHBOUND,
        SOUTHBOUND
    }

    public final String name;
    public final Direction direction;
    private final Map<String, Integer> stopTimes = new HashMap<>();
    public boolean saturdayOnly;

    /**
     * The name must start with three digits. For example, "102..." is even and runs southbound,
     * while "101..." runs northbound. Shorter or non-numeric names throw.
     */
    public Train(String name) {
        this.name = name;
        // Even numbers in the first three digits run southbound.
        direction = Integer.parseInt(name.substring(0, 3)) % 2 == 0 ?
            Direction.SOUTHBOUND : Direction.NORTHBOUND;
    }

    public int getStopTime(String stationId) {
        Integer time = stopTimes.get(stationId);
        // Returns -1 for a station with no recorded stop.
        return time == null ? -1 : time;
    }

    public void setStopTime(String stationId, int time) {
        // A second call for the same station replaces the earlier time.
        stopTimes.put(stationId, time);
    }
}

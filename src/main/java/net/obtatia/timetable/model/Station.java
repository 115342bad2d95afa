/*
 * A plain value type whose public final fields fix a station's data at construction; it can be
 * written with Java serialization.
 */
package net.obtatia.timetable.model;

import java.io.Serializable;

/**
 * A station of a timetable: its numeric id as text, its name and its fare zone number as text.
 */
public class Station implements Serializable {
    public final String id;
    public final String name;
    public final String zone;

    public Station(String id, String name, String zone) {
        this.id = id;
        this.name = name;
        this.zone = zone;
    }
}

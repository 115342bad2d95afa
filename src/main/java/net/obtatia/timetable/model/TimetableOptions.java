package net.obtatia.timetable.model;

import net.obtatia.data.util.JsonUtils;

import org.a.c;

public class TimetableOptions {
    public final String[] machineCodes;
    public final String[] clipperCodes;
    public final String[] passCodes;

    /**
     * The arrays come from the keys "machine", "clipper" and "pass" respectively.
     */
    public TimetableOptions(c json) {
        machineCodes = JsonUtils.toStringArray(json.h("machine"));
        clipperCodes = JsonUtils.toStringArray(json.h("clipper"));
        passCodes = JsonUtils.toStringArray(json.h("pass"));
    }
}

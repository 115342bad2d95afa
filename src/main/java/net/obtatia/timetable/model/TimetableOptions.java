/*
 * Reads three string arrays from the JSON keys machine, clipper and pass.
 */
package net.obtatia.timetable.model;

import net.obtatia.data.util.JsonUtils;

import org.json.JSONObject;

public class TimetableOptions {
    public final String[] machineCodes;
    public final String[] clipperCodes;
    public final String[] passCodes;

    public TimetableOptions(JSONObject json) {
        // Each key is required, and getJSONArray throws JSONException when one is missing.
        machineCodes = JsonUtils.toStringArray(json.getJSONArray("machine"));
        clipperCodes = JsonUtils.toStringArray(json.getJSONArray("clipper"));
        passCodes = JsonUtils.toStringArray(json.getJSONArray("pass"));
    }
}

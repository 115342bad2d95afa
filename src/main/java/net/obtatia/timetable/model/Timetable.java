package net.obtatia.timetable.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public abstract class Timetable {
    protected Station[] stations;
    protected String southStationId;
    protected String northStationId;
    protected Train[] trains;

    /**
     * Parses stations and trains, then sorts the stations and picks the north and south ids.
     * getNorthPrefix and getSouthPrefix are called here, before subclass fields are initialised,
     * so they must not depend on those fields.
     */
    public Timetable(JSONObject json) {
        List<Station> stationList = new ArrayList<>();
        List<Train> trainList = new ArrayList<>();
        try {
            JSONObject stationsJson = json.getJSONObject("stations");

            Iterator<String> keys = stationsJson.keys();
            while (keys.hasNext()) {
                String stationId = keys.next();
                JSONObject stationJson = stationsJson.getJSONObject(stationId);
                stationList.add(new Station(stationId, stationJson.getString("name"), stationJson.getString("zone")));
            }

            JSONObject trainsJson = json.getJSONObject("trains");

            keys = trainsJson.keys();
            while (keys.hasNext()) {
                String trainName = keys.next();
                JSONObject stopTimesJson = trainsJson.getJSONObject(trainName);
                Iterator<String> tkeys = stopTimesJson.keys();

                boolean satOnly = false;

                // A "-satonly" suffix marks the train; it is stripped from the name.
                if (trainName.endsWith("-satonly")) {
                    trainName = trainName.substring(0, trainName.length() - "-satonly".length());
                    satOnly = true;
                }

                // Train reads its direction from the first three characters. A short or
                // non-numeric name throws, which ends parsing of every later train.
                Train train = new Train(trainName);
                train.saturdayOnly = satOnly;

                while (tkeys.hasNext()) {
                    String stationId = tkeys.next();
                    train.setStopTime(stationId, stopTimesJson.getInt(stationId));
                }

                // Added only after all stop times are read, so a train that fails partway is
                // dropped.
                trainList.add(train);
            }
        } catch (Exception ex) {
            // Malformed data keeps whatever was parsed so far.
        }

        // Sorting and name matching still run after a parse failure, on the stations kept.
        stations = stationList.toArray(new Station[0]);
        // Descending numeric station id
        Arrays.sort(stations, new Comparator<Station>() {
            @Override
            public int compare(Station o1, Station o2) {
                // Ids must parse as integers. A NumberFormatException here leaves the constructor,
                // since it is outside the try.
                return Integer.parseInt(o2.id) - Integer.parseInt(o1.id);
            }
        });

        // Later matches overwrite earlier ones, so after the descending sort each id is the
        // lowest-numbered matching station. A name matching both prefixes counts as north, and
        // with no match the id stays null.
        for (int i = 0; i < stations.length; ++i) {
            if (stations[i].name.startsWith(getNorthPrefix())) {
                northStationId = stations[i].id;
            } else if (stations[i].name.startsWith(getSouthPrefix())) {
                southStationId = stations[i].id;
            }
        }

        trains = trainList.toArray(new Train[0]);
    }

    public abstract String getArriveStationId();
    public abstract void setArriveStationId(String stationId);

    public abstract String getDepartStationId();
    public abstract void setDepartStationId(String stationId);

    public abstract String getNorthPrefix();

    /**
     * Returns the first train with exactly this name, or null. Stored names already have any
     * "-satonly" suffix removed.
     */
    public Train findTrain(String name) {
        for (Train t: getTrains()) {
            if (t.name.equals(name)) {
                return t;
            }
        }

        return null;
    }

    public abstract String getSouthPrefix();

    public Station[] getStations() {
        return stations;
    }

    public Train[] getTrains() {
        return trains;
    }

    public String getNorthStationId() {
        return northStationId;
    }

    public String getSouthStationId() {
        return southStationId;
    }
}

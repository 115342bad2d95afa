/*
 * Checks ScheduleUtils and the timetable parser against the app's schedule data and a small
 * hand-built table, under a clock that FixedClock moves. Tests that move the clock rely on the
 * @After hook to restore it for the others.
 */
package net.obtatia.caltrain;

import net.obtatia.timetable.model.Station;
import net.obtatia.timetable.model.TimeSlot;
import net.obtatia.timetable.model.Timetable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the timetable jobs rest on: the upcoming index, time text, trip search with its
 * Saturday-only rule, and the timetable parse with its north/south pick.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRulesTest {

    @After
    public void backToSaturdayMorning() {
        FixedClock.at(Calendar.SATURDAY, 8, 20);
    }

    /**
     * A trip of train "101", not Saturday-only, arriving 100 after it departs; times are hhmm
     * numbers, so slot(815) runs from 815 to 915.
     */
    private static TimeSlot slot(int departure) {
        return new TimeSlot("101", false, departure, departure + 100);
    }

    @Test
    public void upcomingIndexCountsTheCurrentMinuteAsUpcoming() {
        FixedClock.at(Calendar.MONDAY, 8, 20);
        // At 8:20 the 820 slot counts as upcoming; 700 and 815 are past, so the index is 2. With
        // every slot past, the result is the array length.
        assertEquals(2, ScheduleUtils.findUpcomingIndex(new TimeSlot[] {slot(700), slot(815), slot(820), slot(930)}));
        assertEquals(0, ScheduleUtils.findUpcomingIndex(new TimeSlot[] {slot(900), slot(930)}));
        assertEquals(2, ScheduleUtils.findUpcomingIndex(new TimeSlot[] {slot(600), slot(700)}));
    }

    @Test
    public void formatTimeGivesTwelveHourText() {
        // Times are hhmm numbers: 1345 gives 1:45p, 2405 runs past midnight to 12:05a, and 0 alone
        // gives the dash.
        assertEquals("1:45p", ScheduleUtils.formatTime(1345));
        assertEquals("9:05a", ScheduleUtils.formatTime(905));
        assertEquals("12:00p", ScheduleUtils.formatTime(1200));
        assertEquals("12:30a", ScheduleUtils.formatTime(30));
        assertEquals("12:05a", ScheduleUtils.formatTime(2405));
        assertEquals("-", ScheduleUtils.formatTime(0));
    }

    /**
     * Counts the Saturday-only trips from station "6" to station "31" in mode, checking on the way
     * that each arrives after it departs.
     */
    private static int saturdayOnlyTrips(DayType mode) {
        Station tamien = ScheduleUtils.findStation(mode, "6");
        Station sanFrancisco = ScheduleUtils.findStation(mode, "31");
        int count = 0;
        for (TimeSlot trip : ScheduleUtils.findTrips(mode, tamien, sanFrancisco)) {
            assertTrue(trip.arrivalTime > trip.departureTime);
            count += trip.saturdayOnly ? 1 : 0;
        }
        return count;
    }

    @Test
    public void saturdayOnlyTrainsRunTodayOnSaturdayAndTomorrowOnFriday() {
        // DayType was set up on a Saturday: Today and Tomorrow both hold the weekend table.
        assertEquals(1, saturdayOnlyTrips(DayType.TODAY));
        // Tomorrow is Sunday here, and the Saturday-only train is left out even though the table
        // is the weekend one.
        assertEquals(0, saturdayOnlyTrips(DayType.TOMORROW));
        assertEquals(1, saturdayOnlyTrips(DayType.WEEKEND));

        // Moving the clock changes what Today yields without setting DayType up again; WEEKEND
        // keeps the train whatever the day.
        FixedClock.at(Calendar.SUNDAY, 8, 20);
        assertEquals(0, saturdayOnlyTrips(DayType.TODAY));
        assertEquals(1, saturdayOnlyTrips(DayType.WEEKEND));

        FixedClock.at(Calendar.FRIDAY, 8, 20);
        assertEquals(1, saturdayOnlyTrips(DayType.TOMORROW));
    }

    @Test
    public void tripsNeedBothStopsInTravelOrder() {
        Station sanJose = ScheduleUtils.findStation(DayType.WEEKDAY, "7");
        Station gilroy = ScheduleUtils.findStation(DayType.WEEKDAY, "1");
        Station sanFrancisco = ScheduleUtils.findStation(DayType.WEEKDAY, "31");
        // findTrips keeps only trains that stop at both given stations in travel order.
        TimeSlot[] fromGilroy = ScheduleUtils.findTrips(DayType.WEEKDAY, gilroy, sanFrancisco);
        assertTrue(fromGilroy.length > 0);
        assertTrue(ScheduleUtils.findTrips(DayType.WEEKDAY, sanJose, sanFrancisco).length > fromGilroy.length);
        // The reverse direction yields only even-numbered trains.
        for (TimeSlot trip : ScheduleUtils.findTrips(DayType.WEEKDAY, sanFrancisco, sanJose)) {
            assertEquals(0, Integer.parseInt(trip.trainName) % 2);
        }
        // Lookup is by id only; a station name finds nothing.
        assertEquals(null, ScheduleUtils.findStation(DayType.WEEKDAY, "San Jose Diridon"));
    }

    @Test
    public void timetableParsesAndPicksItsEndsByName() throws Exception {
        // Four stations and two trains: "102-satonly" runs from 4 to 1, and "101" from 1 to 4.
        Timetable table = new WeekdaySchedule(new JSONObject("{"
                + "\"stations\": {\"1\": {\"name\": \"San Jose Diridon\", \"zone\": \"4\"},"
                + " \"2\": {\"name\": \"San Jose Airport\", \"zone\": \"4\"},"
                + " \"3\": {\"name\": \"South San Francisco\", \"zone\": \"2\"},"
                + " \"4\": {\"name\": \"San Francisco\", \"zone\": \"1\"}},"
                + "\"trains\": {\"102-satonly\": {\"4\": 800, \"1\": 900}, \"101\": {\"1\": 700, \"4\": 800}}}"));

        assertEquals("4", table.getNorthStationId());
        assertEquals("1", table.getSouthStationId());
        String[] ids = new String[table.getStations().length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = table.getStations()[i].id;
        }
        // Stations come back ordered 4, 3, 2, 1, not in the JSON's 1 to 4 order.
        assertArrayEquals(new String[] {"4", "3", "2", "1"}, ids);
        // The "-satonly" suffix is cut from the key and becomes the saturdayOnly flag, so the full
        // key finds no train.
        assertTrue(table.findTrain("102").saturdayOnly);
        assertEquals(900, table.findTrain("102").getStopTime("1"));
        // A station the train does not stop at gives -1.
        assertEquals(-1, table.findTrain("101").getStopTime("3"));
        assertEquals(null, table.findTrain("102-satonly"));
    }
}

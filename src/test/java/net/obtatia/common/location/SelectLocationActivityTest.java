/*
 * Robolectric tests for the location picker and its helpers. They cover the screen's
 * unavailable-notice dialog, its background search thread ending with the screen, LocationAdapter
 * building typed rows around a "Nearby" header, LocationSearchResult surviving a JSON round trip,
 * and LocationParcel writing and reading a Location2 in matching order. Each test builds its own
 * activity or objects, so no state passes between them beyond Robolectric's per-test application.
 */
package net.obtatia.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import net.obtatia.common.R;
import net.obtatia.model.item.Location2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SelectLocationActivityTest {

    @Test
    public void withoutPlacesHolderShowsLocationNotAvailableAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted first, so the dialog read below is not a permission request;
        // the test expects the unavailable notice even with the grant in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() drives create, start and resume, so the map fragment, the done button and the
        // dialog all exist before the checks.
        ActivityController<SelectLocationActivity> controller = Robolectric.buildActivity(SelectLocationActivity.class,
                new Intent(app, SelectLocationActivity.class)).setup();
        SelectLocationActivity activity = controller.get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.map));
        // Nothing has been picked yet, so the done button starts disabled.
        assertTrue(!activity.findViewById(R.id.button_done).isEnabled());

        // The cast to the support AlertDialog works because the screen shows that dialog type;
        // getLatestDialog returns the one shown during setup.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Selecting a location is currently unavailable"));
        // The click only queues the dismissal work; idling the main looper runs it, and without
        // that isFinishing would still be false.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** With no location known yet the search fails; it still answers, and the thread ends with the screen. */
    @Test
    public void failedSearchAnswersAndTheSearchThreadEndsWithTheScreen() throws Exception {
        // No permission is granted here and no location is known yet, so the search that follows
        // has nothing to search around and fails.
        ActivityController<SelectLocationActivity> controller = Robolectric.buildActivity(SelectLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class)).setup();
        SelectLocationActivity activity = controller.get();
        // Setting the text with no submit step relies on the text change alone to start a search
        // on the search thread.
        shadowOf(activity).clickMenuItem(R.id.search);
        ((EditText) activity.findViewById(R.id.search_text)).setText("diridon");
        View progress = activity.findViewById(R.id.progress);
        // Results are posted back to the main looper, which Robolectric runs only when idled, so
        // each turn sleeps 100 ms and then idles; 50 turns give up after about 5 seconds.
        for (int i = 0; i < 50 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The progress view is hidden and the list is shown, so a failed search still answers the
        // screen rather than leaving the spinner up.
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_list).getVisibility());

        // searchHandler is private, so it is read by reflection; the thread of its looper is the
        // search thread.
        Thread searchThread = ((Handler) ReflectionHelpers.getField(activity, "searchHandler")).getLooper().getThread();
        // The thread must stop once the screen is destroyed; join waits at most 5 seconds, and the
        // thread must no longer be alive after that.
        controller.pause().stop().destroy();
        searchThread.join(5000);
        assertFalse(searchThread.isAlive());
    }

    @Test
    public void locationRowsInflateByTypeWithLiveFirstAndNearbyHeader() {
        Application app = RuntimeEnvironment.getApplication();
        LocationAdapter adapter = new LocationAdapter(app);
        // The third argument is the location type; this test uses 1 for the live row, -1 for my
        // location and 0 for a plain place.
        Location2 live = new Location2(37.3, -121.9, 1);
        live.name = "Live location";
        Location2 mine = new Location2(37.3, -121.9, -1);
        mine.name = "My location";
        mine.address = "37.30000 N, 121.90000 W";
        Location2 place = new Location2(37.33, -121.88, 0);
        place.name = "Diridon";
        // The live location is passed apart from the list, and the adapter puts it first and then
        // inserts the header before the list items, which gives 4 rows for 3 locations.
        adapter.setItems(live, new Location2[]{mine, place});

        // live row, "Nearby" header, my location, place
        assertEquals(4, adapter.getCount());
        ListView parent = new ListView(app);
        // Passing null as convertView makes the adapter inflate a fresh row, so each row's layout
        // shows which type was chosen.
        View liveRow = adapter.getView(0, null, parent);
        // Only the live row's layout has a duration view. Its text reads "15 mins" although the
        // test sets no duration on it.
        assertNotNull(liveRow.findViewById(R.id.duration));
        assertEquals("15 mins", ((TextView) liveRow.findViewById(R.id.text)).getText().toString());
        // The divider stays invisible on the live row and on the first item after the header
        // (position 2), and it shows on position 3, which follows another item.
        assertEquals(View.INVISIBLE, liveRow.findViewById(R.id.divider).getVisibility());

        View mineRow = adapter.getView(2, null, parent);
        assertNull(mineRow.findViewById(R.id.duration));
        assertEquals("My location", ((TextView) mineRow.findViewById(R.id.title)).getText().toString());
        assertEquals(View.INVISIBLE, mineRow.findViewById(R.id.divider).getVisibility());

        View placeRow = adapter.getView(3, null, parent);
        // The place has no address, so its second text line is gone and not just empty.
        assertEquals(View.GONE, placeRow.findViewById(R.id.text).getVisibility());
        assertEquals(View.VISIBLE, placeRow.findViewById(R.id.divider).getVisibility());
        // itemAt counts the live row and the header, so position 3 maps to the second list
        // element, wrapped in a LocationItem.
        assertEquals(place, ((LocationItem) adapter.itemAt(3)).place);
    }

    @Test
    public void searchResultSurvivesJsonRoundTrip() {
        // fromJSON reads Places-style keys, and the address comes from formatted_address; toJSON
        // must write keys that fromJSON reads back, or the second parse would lose them.
        JSONObject reply = new JSONObject("{\"status\":\"OK\",\"candidates\":[{\"name\":\"Diridon\","
                + "\"formatted_address\":\"65 Cahill St, San Jose\",\"geometry\":{\"location\":{\"lat\":37.3297,\"lng\":-121.9026}}}]}");
        LocationSearchResult result = LocationSearchResult.fromJSON(LocationSearchResult.fromJSON(reply).toJSON());
        assertEquals("OK", result.status);
        assertEquals(1, result.candidates.length);
        assertEquals("65 Cahill St, San Jose", result.candidates[0].address);
        // A delta of 0 requires the longitude to come back exactly, with no rounding through text.
        assertEquals(-121.9026, result.candidates[0].geometry.lng, 0);
    }

    @Test
    public void locationParcelKeepsFieldOrder() {
        Location2 location = new Location2("id-1", 37.5, -122.3, -1);
        location.name = "Here";
        location.extra = "https://example.com";
        location.duration = 3600000L;
        // An obtained Parcel is written and then rewound to position 0, because reading continues
        // from the current position and would otherwise start past the data.
        Parcel parcel = Parcel.obtain();
        LocationParcel.create(location).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Location2 read = LocationParcel.CREATOR.createFromParcel(parcel).location;
        assertEquals("id-1", read.locationId);
        assertEquals(-122.3, read.longitude, 0);
        assertEquals(-1, read.locationType);
        assertEquals("Here", read.name);
        // An address left null is written and read back as null, not as an empty string.
        assertNull(read.address);
        assertEquals("https://example.com", read.extra);
        assertEquals(3600000L, read.duration);
        // create returns null for a null location, so callers must check before writing it.
        assertNull(LocationParcel.create(null));
    }
}

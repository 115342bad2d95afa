/*
 * Lets the user pick a place, either from places near the device or from a text search, and
 * returns it to the caller. onCreate checks the permission, then requestLocation checks the
 * location settings. On success, findCurrentPlace starts the map and asks the Places client for
 * likely places, which onPlacesResponse puts into the list; onMapReady fetches the last known
 * location into lastLocation. In search state, each text change runs a SearchTask on a background
 * HandlerThread, one at a time. Tapping a row goes through showSelected, which enables Done.
 */
package net.obtatia.common.location;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.obtatia.common.BaseActivity;
import net.obtatia.common.BaseApp;
import net.obtatia.common.CompositeAdapter;
import net.obtatia.common.ListItem;
import net.obtatia.common.ListItem.ItemAdapter;
import net.obtatia.common.Logger;
import net.obtatia.common.R;
import net.obtatia.common.util.ActivityUtils;
import net.obtatia.common.util.Formatter;
import net.obtatia.common.util.UiThread;
import net.obtatia.data.util.StringUtils;
import net.obtatia.model.http.HttpClientFactory;
import net.obtatia.model.item.Location2;

// SelectLocationActivity is the activity class that is invoked to get location input from the user.
// The selected location is returned in the "location" extra of the result intent.
public class SelectLocationActivity extends BaseActivity implements GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMyLocationClickListener, OnMapReadyCallback {
    private static final int STATE_SEARCH = 1;
    private Button cancelButton;
    private Button doneButton;
    /**
     * Holds the type extra; only bit 1 is read, and it makes onPlacesResponse add a live-location
     * entry.
     */
    private int flags;
    private Handler searchHandler;
    private final OkHttpClient httpClient = HttpClientFactory.getClient();
    /**
     * Set by onLocationResult. SearchTask reads it on the search thread to bias results, and
     * onPlacesResponse reads it to build the my-location entries.
     */
    private Location lastLocation;
    private ListView locationList;
    /**
     * Supplies the API key and the location and places clients; it can be null, which onCreate
     * checks before any location work.
     */
    private final PlaceLikelihoodSorter placesHolder = BaseApp.getComponents().getPlaceLikelihoodSorter();

    private GoogleMap map;
    private ProgressBar progressBar;
    private View searchContainer;
    private ItemAdapter<Location2, LocationItem> searchAdapter;
    private ListView searchList;
    /**
     * The newest task posted; search cancels it before starting another, so only the latest
     * query's results reach the screen.
     */
    private SearchTask searchTask;
    private EditText searchText;
    private Location2 selected;
    private TextView selectedTitle;
    private TextView selectedText;
    /**
     * -1 until onCreate calls setState(0); 0 shows the map and list, and STATE_SEARCH shows the
     * search overlay.
     */
    private int state = -1;

    private interface SearchCallback {
        void onSearchComplete(List<LocationItem> locationItems);
    }

    private class SearchTask implements Runnable {
        /**
         * volatile because cancel runs on the main thread while run reads the flag on the search
         * thread.
         */
        private volatile boolean cancelled;
        private final SearchCallback callback;
        private final String query;

        public SearchTask(CharSequence query, SearchCallback callback) {
            // Lowercased once here; the same string is both length-checked and sent.
            this.query = query.toString().toLowerCase();
            this.callback = callback;
        }

        private void postResults(List<LocationItem> location) {
            // Results go through the activity's post instead of calling the callback directly from
            // the search thread.
            post(() -> deliverResults(location));
        }

        private void deliverResults(List<LocationItem> location) {
            this.callback.onSearchComplete(location);
        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            try {
                // search already skips queries under 3 characters, so this guard only answers with
                // an empty list if a short query gets this far.
                if (this.query.length() < 3) {
                    postResults(new ArrayList<>());
                    return;
                }
                // Locale.US keeps a dot as the decimal separator in the %f coordinates on every
                // device, e.g. latitude 52.5 becomes 52.500000 rather than 52,500000. The query is
                // URL-encoded as UTF-8 so spaces and symbols survive.
                HttpUrl httpUrl = HttpUrl.get(String.format(Locale.US, "https://maps.googleapis.com/maps/api/place/findplacefromtext/json?input=%s&inputtype=textquery&fields=geometry,formatted_address,name&locationbias=circle:50000@%f,%f&key=%s", URLEncoder.encode(this.query, "UTF-8"), SelectLocationActivity.this.lastLocation.getLatitude(), SelectLocationActivity.this.lastLocation.getLongitude(), SelectLocationActivity.this.placesHolder.apiKey));
                // execute blocks until the reply arrives, which is why the task runs on
                // searchHandler's thread and not the main thread.
                Response response = httpClient.newCall(new Request.Builder().url(httpUrl).get().build()).execute();
                // The flag is checked only after the request completes. A cancelled task still
                // makes its request but posts nothing, so an older reply never replaces the
                // results of a newer query; its unread reply is closed.
                if (this.cancelled) {
                    response.close();
                } else {
                    // Each candidate becomes a Location2 of type 0, the same type nearby places
                    // get, so it renders with the plain location icon.
                    LocationSearchResult searchResult = LocationSearchResult.fromJSON(new org.json.JSONObject(response.body().string()));
                    List<LocationItem> items = new ArrayList<>(searchResult.candidates.length);
                    for (LocationSearchResult.Candidate resultItem : searchResult.candidates) {
                        Location2 place = new Location2(resultItem.geometry.lat, resultItem.geometry.lng, 0);
                        place.name = resultItem.name;
                        place.address = resultItem.address;
                        items.add(new LocationItem(place));
                    }
                    postResults(items);
                }
            } catch (Exception ex) {
                // A failed search answers with no results, so the progress bar stops.
                if (!this.cancelled) {
                    postResults(new ArrayList<>());
                }
            }
        }
    }

    /**
     * Checks the device location settings against a request with a 10-second interval. The client
     * is connected only for this check and is disconnected as soon as the callback runs.
     */
    private void requestLocation(Activity context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(10000L);
        LocationSettingsRequest.Builder settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        settingsRequest.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, settingsRequest.build()).setResultCallback((r) -> {
            googleApiClient.disconnect();
            Status status = r.getStatus();
            // Code 0 goes on to findCurrentPlace. Code 6 starts the resolution with request code
            // 1, which onActivityResult answers. A failed resolution and code 8502 fall through to
            // the error dialog. Any other code returns without showing it.
            switch (status.getStatusCode()) {
                case 0:
                    findCurrentPlace();
                    return;
                case 6:
                    try {
                        status.startResolutionForResult(context, 1);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        Logger.logInfo("PendingIntent unable to execute request.");
                        break;
                    }
                case 8502:
                    break;
                default:
                    return;
            }
            showLocationError();
        });
    }


    /**
     * The error dialog cannot be cancelled, so closing it always ends the activity and leaves the
     * caller without a location extra.
     */
    private void onErrorDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }


    private void clearSearch(View v) {
        // Clearing the text fires the TextWatcher, so search runs with an empty query, cancels any
        // pending task and hides the list and the progress bar.
        this.searchText.setText(null);
    }


    private void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a search hit also leaves search state, which hides the overlay and clears the
        // query.
        showSelected(this.searchAdapter.itemAt(position).place);
        setState(0);
    }

    private void onPlacesResponse(Task<FindCurrentPlaceResponse> task) {
        // The Places task can finish after the activity is gone; its results are dropped then.
        if (ActivityUtils.isAlive(this)) {
            List<Location2> places = new ArrayList<>();
            Location2 liveLocation = null;

            if (task.isSuccessful()) {
                PlaceLikelihood[] likelihoods = task.getResult().getPlaceLikelihoods().toArray(new PlaceLikelihood[0]);
                // Sorted with the holder's comparator before mapping, so the nearby rows follow
                // that order after the my-location row.
                Arrays.sort(likelihoods, PlaceLikelihoodSorter.BY_LIKELIHOOD);

                // The my-location and live entries need coordinates, so both are skipped if
                // onLocationResult has not stored a location yet; the nearby places are still
                // listed.
                if (this.lastLocation != null) {
                    double lat = this.lastLocation.getLatitude();
                    double lng = this.lastLocation.getLongitude();

                    String latPart;
                    String lngPart;

                    // Only when bit 1 of the type extra is set. LocationAdapter puts the live
                    // entry in its own untitled section above the nearby one.
                    if ((this.flags & 1) != 0) {
                        liveLocation = new Location2(lat, lng, 1);
                        liveLocation.name = getString(R.string.live_location);
                    }

                    Location2 currentLocation = new Location2(lat, lng, -1);
                    currentLocation.name = getString(R.string.my_location);
                    // The int cast truncates the accuracy, e.g. 12.8 becomes 12. Without an
                    // accuracy value, an empty string fills that placeholder.
                    String accuracyPart = this.lastLocation.hasAccuracy() ? getString(R.string.my_location_accuracy, (int) this.lastLocation.getAccuracy()) : "";
                    // The hemisphere letter replaces the sign, so absolute values are passed, e.g.
                    // lat -33.87 and lng 151.21 are passed as 33.87, S, 151.21, E.
                    if (lat < 0.0d) {
                        latPart = "S";
                    } else {
                        latPart = "N";
                    }

                    if (lng < 0.0d) {
                        lngPart = "W";
                    } else {
                        lngPart = "E";
                    }

                    currentLocation.address = getString(R.string.my_location_text, Math.abs(lat), latPart, Math.abs(lng), lngPart, accuracyPart);
                    // The my-location entry, type -1, becomes the first row of the nearby section.
                    places.add(currentLocation);
                }

                for (PlaceLikelihood item : likelihoods) {
                    Place place = item.getPlace();
                    Location2 location = new Location2(place.getLatLng().latitude, place.getLatLng().longitude, 0);
                    location.name = place.getName();
                    location.address = place.getAddress();
                    Uri uri = place.getWebsiteUri();
                    // The website is kept as a string in extra, and a null uri stays null. The
                    // likelihood is stored in bearing.
                    location.extra = uri == null ? null : uri.toString();
                    location.bearing = item.getLikelihood();
                    places.add(location);
                }

                ((LocationAdapter) this.locationList.getAdapter()).setItems(liveLocation, places.toArray(new Location2[0]));
            } else {
                Exception exception = task.getException();
                // Only an ApiException is logged. Other failures are neither logged nor shown, and
                // the list stays as it was.
                if (exception instanceof ApiException) {
                    Logger.logError("Place not found: " + ((ApiException) exception).getStatusCode());
                }
            }
        }
    }

    private void search(CharSequence query) {
        // Every text change cancels the previous task first, even outside search state.
        if (this.searchTask != null) {
            this.searchTask.cancel();
            this.searchTask = null;
        }
        if (this.state == STATE_SEARCH) {
            this.searchList.setVisibility(View.INVISIBLE);
            // Queries under 3 characters show nothing: the list was just hidden, and the progress
            // bar is hidden too.
            if (StringUtils.isEmpty(query) || query.length() < 3) {
                this.progressBar.setVisibility(View.INVISIBLE);
                return;
            }

            this.progressBar.setVisibility(View.VISIBLE);
            this.searchTask = new SearchTask(query, new SearchCallback() {
                @Override
                public void onSearchComplete(List<LocationItem> places) {
                    showSearchResults(places);
                }
            });
            // searchHandler's single thread runs tasks in order, so a cancelled older task
            // finishes before this one starts.
            this.searchHandler.post(this.searchTask);
        }
    }

    private void showSearchResults(List<LocationItem> items) {
        // Also called with an empty list after a failure, which still stops the progress bar and
        // shows the now empty list.
        this.progressBar.setVisibility(View.INVISIBLE);
        this.searchList.setVisibility(View.VISIBLE);
        searchAdapter.clear();
        searchAdapter.addAll(items);
        ((CompositeAdapter) this.searchList.getAdapter()).notifyDataSetChanged();
    }

    private void showSelected(Location2 place) {
        this.selected = place;
        // The null branch does not touch the map, so onCreate can call it before onMapReady has
        // set map.
        if (this.selected == null) {
            this.selectedTitle.setVisibility(View.GONE);
            this.selectedText.setText(null);
        } else {
            this.selectedTitle.setVisibility(View.VISIBLE);
            this.selectedTitle.setText(place.name);
            // Live entries, type 1, show the remaining time instead of an address, matching
            // LocationItem.bind.
            this.selectedText.setText(place.locationType != 1 ? place.address : Formatter.RemainingTime.formatRemainingTime(this, place.duration).text);
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.selected.latitude, this.selected.longitude), 17.0f));
        }
        // Done is enabled only while a place is selected, which onDoneClick relies on when it
        // reads selected.
        this.doneButton.setEnabled(this.selected != null);
    }

    private void setState(int state) {
        // Assigning state before clearing the text matters, because setText fires search, which
        // reads state. Entering search state therefore hides the old results, and leaving it only
        // cancels the pending task.
        if (this.state != state) {
            this.state = state;
            this.searchText.setText(null);
            switch (this.state) {
                case 0:
                    isConnected();
                    this.searchContainer.setVisibility(View.INVISIBLE);
                    return;
                case STATE_SEARCH:
                    this.searchContainer.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        revealSearchContainer();
                    }
                    // The keyboard waits 300 ms, so focus moves only after the container has been
                    // made visible.
                    postDelayed(this::showKeyboard, 300L);
                    return;
            }
        }
    }

    private void onDoneClick(View v) {
        Intent data = new Intent();
        data.putExtra("location", LocationParcel.create(this.selected));
        // The caller reads the chosen place from the "location" extra.
        setResult(RESULT_OK, data);
        finish();
    }

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are not LocationItems are ignored.
        ListItem item = ((LocationAdapter) this.locationList.getAdapter()).itemAt(position);
        if (item instanceof LocationItem) {
            showSelected(((LocationItem) item).place);
        }
    }

    private void onLocationResult(Task<Location> task) {
        if (task.isSuccessful()) {
            this.lastLocation = task.getResult();
            // A successful task can still carry no location. It then retries after a second and
            // keeps repeating while the result stays null, and each retry also enables the
            // my-location layer again.
            if (this.lastLocation == null) {
                UiThread.runDelayed(this::retryLocation, 1000L);
                return;
            }
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude()), 17.0f));
        } else {
            Logger.logDebug("Current location is null. Using defaults.");
            Logger.logError(String.format("Exception: %s", task.getException()));
        }
    }

    @TargetApi(21)
    private void revealSearchContainer() {
        // The reveal grows from the container's top-right corner, and its end radius is the
        // diagonal. For example, a 1080 by 1920 container gives about 2203, which reaches the
        // bottom-left corner.
        int centerX = this.searchContainer.getWidth();
        int centerY = this.searchContainer.getHeight();
        ViewAnimationUtils.createCircularReveal(this.searchContainer, centerX, 0, 0.0f, (float) Math.hypot(centerX, centerY)).start();
    }

    private void onCancelClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the settings resolution started in requestLocation. Accepting it
        // resumes with findCurrentPlace; any other result shows the error dialog.
        if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_OK:
                    findCurrentPlace();
                    return;
                default:
                    showLocationError();
                    return;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back first leaves search state; only in state 0 does it close the activity.
        if (this.state != 0) {
            setState(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.flags = getIntent().getIntExtra("type", 0);
        // A dedicated looper thread runs the SearchTask work, keeping the blocking HTTP call off
        // the main thread; onDestroy quits it.
        HandlerThread searchThread = new HandlerThread(getClass().getName() + "-bg");
        searchThread.start();

        this.searchHandler = new Handler(searchThread.getLooper());
        setContentView(R.layout.select_location_activity);
        this.locationList = (ListView) findViewById(R.id.list_location);
        this.locationList.setAdapter(new LocationAdapter(this));
        this.locationList.setOnItemClickListener(this::onListItemClick);

        this.selectedTitle = (TextView) findViewById(R.id.selected_title);
        this.selectedText = (TextView) findViewById(R.id.selected_text);

        this.cancelButton = (Button) findViewById(R.id.button_cancel);
        this.cancelButton.setOnClickListener(this::onCancelClick);

        this.doneButton = (Button) findViewById(R.id.button_done);
        this.doneButton.setOnClickListener(this::onDoneClick);
        this.doneButton.setEnabled(false);

        this.searchContainer = findViewById(R.id.search_container);
        this.searchText = (EditText) findViewById(R.id.search_text);
        this.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.search_clear).setOnClickListener(this::clearSearch);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);

        this.searchList = (ListView) findViewById(R.id.search_list);
        // The search list gets its own single-section adapter, whose rows showSearchResults
        // replaces.
        this.searchAdapter = new ItemAdapter<>(this, null, null, new LocationItem[0]);
        this.searchList.setAdapter(new CompositeAdapter(this.searchAdapter));
        this.searchList.setOnItemClickListener(this::onSearchItemClick);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Starts with nothing selected, Done disabled and in state 0, before any location work
        // begins.
        showSelected(null);
        setState(0);

        // Each failure path shows the error dialog, whose button finishes the activity.
        if (!hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger.logError("Location permission not granted");
            showLocationError();
        } else if (this.placesHolder != null) {
            requestLocation(this);
        } else {
            Logger.logError("Places holder not initialized");
            showLocationError();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the background thread that onCreate started for the searches.
        this.searchHandler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public boolean onMyLocationButtonClick() {
        Toast.makeText(this, "MyLocation button clicked", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onMyLocationClick(Location location) {
        Toast.makeText(this, "Current location:\n" + location, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map arrives only after findCurrentPlace asks for it, so the last-location lookup
        // starts here.
        this.map = map;
        this.map.setOnMyLocationButtonClickListener(this);
        this.map.setOnMyLocationClickListener(this);
        requestLocationUpdates();
    }

    private void requestLocationUpdates() {
        try {
            // The catch covers a SecurityException thrown by this call; the my-location layer is
            // enabled in either case.
            this.placesHolder.locationClient.getLastLocation().addOnCompleteListener(this, this::onLocationResult);
        } catch (SecurityException e) {
            Logger.logError(String.format("Exception: %s", e.getMessage()));
        }
        enableMyLocation();
    }

    private void enableMyLocation() {
        if (this.map != null) {
            this.map.setMyLocationEnabled(true);
        }
    }

    private void showLocationError() {
        new AlertDialog.Builder(this).setTitle("Location not available").setMessage("Selecting a location is currently unavailable. Please check your settings and try again.").setCancelable(false).setPositiveButton(android.R.string.ok, this::onErrorDismissed).show();
    }

    /**
     * The map and the places lookup start together and their callbacks can finish in either order,
     * which is why onPlacesResponse checks lastLocation. Only name, address and coordinates are
     * requested from the Places client.
     */
    private void findCurrentPlace() {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.builder(Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)).build();
        this.placesHolder.placesClient.findCurrentPlace(request).addOnCompleteListener(this::onPlacesResponse);
    }

    private void retryLocation() {
        requestLocationUpdates();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_location_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.search) {
            return super.onOptionsItemSelected(item);
        } else {
            // The search menu item switches to search state and consumes the event; every other
            // item goes to the base class.
            setState(STATE_SEARCH);
            return true;
        }
    }

    private void showKeyboard() {
        // The keyboard is shown only if the field actually took focus.
        if (this.searchText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this.searchText, 0);
        }
    }
}

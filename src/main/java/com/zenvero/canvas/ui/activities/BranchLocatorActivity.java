/*
 * Shows bank branches as markers on a Google map. onCreate sets up the layout and a loading
 * spinner, then asks for the map asynchronously. onMapReady chooses one of two modes from the
 * launching intent. With an "OnBranchClick" extra, it loads the full branch list through
 * getBranches, and each entry goes to addMarkerOnMap. Otherwise it places one marker from the
 * passed coordinates. The permission helpers request the map again once location access is
 * granted, which makes onMapReady run again.
 */
package com.zenvero.canvas.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.BranchLocatorModel;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BranchLocatorActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Animated spinner loaded through Glide. It stays visible while the map or the branch request
     * is pending and is hidden once the outcome is known.
     */
    private ImageView progressBar;
    private TextView tvBankName, tvBankAddress;
    /**
     * Set in onMapReady. addMarkerOnMap reads this field, so it must be assigned before
     * getBranches delivers any response.
     */
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so any locale change it makes applies to the layout
        // inflated next.
        Constants.setLocale(BranchLocatorActivity.this);
        setContentView(R.layout.activity_branch_locator);
        progressBar = findViewById(R.id.pb_bran_loc);
        Glide.with(BranchLocatorActivity.this).load(R.raw.amec_spinner).into(progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Map fragment declared in the layout. getMapAsync later calls onMapReady with the ready
        // map.
        MapFragment mMapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mMapFragment.getMapAsync(this);

    }

    /**
     * Runtime permission requests exist only from API 23 (M), so older versions skip the check
     * entirely.
     */
    private void checkAndroidVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        UiSettings mUiSettings = googleMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        // Returning null from getInfoWindow keeps the default bubble frame and asks
        // getInfoContents for the body. The body is a freshly inflated marker layout filled with
        // the tapped marker's title and snippet.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View view = getLayoutInflater().inflate(R.layout.marker, null);
                tvBankName = (TextView) view.findViewById(R.id.info);
                tvBankAddress = (TextView) view.findViewById(R.id.info_snippet);
                tvBankName.setText(marker.getTitle());
                tvBankAddress.setText(marker.getSnippet());
                return view;
            }
        });

        if (getIntent().getExtras() != null) {
            String Lat = getIntent().getExtras().getString("Latitude");
            String Lon = getIntent().getExtras().getString("Longitude");
            String BranchName = getIntent().getExtras().getString("BranchName");
            String BranchAddress = getIntent().getExtras().getString("BranchAddress");
            String onBranchClick = getIntent().getExtras().getString("OnBranchClick");
            // Any value of OnBranchClick, even an empty string, selects list mode, and the
            // single-branch extras are then ignored.
            if (onBranchClick != null) {
                if (isNetworkAvailable()) {
                    try {
                        // The spinner is left visible here; the request callback hides it.
                        getBranches(googleMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    progressBar.setVisibility(View.GONE);
                    createAlert(BranchLocatorActivity.this, getString(R.string.no_internet_connection));
                }
            } else {
                progressBar.setVisibility(View.GONE);
                // Both coordinates must be present, or the map keeps its default view with no
                // marker.
                if (Lat != null && Lon != null) {

                    try {

                        // A string such as "25.2" parses to 25.2. A non-numeric string throws
                        // NumberFormatException, which is caught below and raises a localized
                        // alert.
                        double latitude = Double.parseDouble(Objects.requireNonNull(Lat));
                        double longitude = Double.parseDouble(Objects.requireNonNull(Lon));
                        // The camera jumps straight to zoom 15 on the branch. A later
                        // animateCamera call cancels one still running, so the zoomTo(15) over
                        // 2000 ms is the animation that settles the view.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15f));
                        googleMap.animateCamera(CameraUpdateFactory.zoomIn());
                        //Zoom in, animating the camera.
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
                        System.out.println("LOG:: In if :: ");

                        LatLng latLng = new LatLng(latitude, longitude);

                        // Title and snippet come from the extras and are what the info-window
                        // adapter shows when the marker is tapped.
                        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(BranchName).snippet(BranchAddress);
                        googleMap.addMarker(markerOptions);


                    } catch (NumberFormatException e) {
                        System.out.println("LOG:: Exception:: " + e.getMessage());
                        createAlert(BranchLocatorActivity.this, getLanguageContent().getCommonNew().getLblCommon45());
                    } catch (NullPointerException ignored) {
                        createAlert(BranchLocatorActivity.this, getLanguageContent().getCommonNew().getLblCommon45());
                    }

                }
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a JSON body of the form {"languageCode": current code, "searchTerm": "", "type": 1}
     * and enqueues it asynchronously. Retrofit on Android delivers the callbacks on the main
     * thread, so they may touch views directly.
     */
    private void getBranches(final GoogleMap googleMap) throws JSONException {
        final LanguageApi api = Constants.getInterface();
        JSONObject object = new JSONObject();
        object.put("languageCode", getLanguageContent().getLanguageCode());
        object.put("searchTerm", "");
        object.put("type", 1);
        Call<String> call = api.getBranches(object.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:: " + response.body());

                // The body must be non-null and the HTTP status successful. Otherwise the spinner
                // is simply hidden and nothing else appears.
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        String statusMsg, messageCode;

                        // getString throws JSONException when a key is absent, which abandons the
                        // whole response through the catch below.
                        statusMsg = object.getString("statusMessage");
                        messageCode = object.getString("messageCode");

                        // Compared against the exact text "Success". Any other status looks up a
                        // message for messageCode, and an alert appears only if that message is
                        // non-empty.
                        if (statusMsg.equals("Success")) {
                            JSONArray branchList = object.getJSONArray("branchesList");
                            // A missing field in any entry throws and stops the loop, but markers
                            // already added stay. For example, if entry 3 lacks "fax", the markers
                            // for entries 0, 1 and 2 remain.
                            for (int i = 0; i < branchList.length(); i++) {
                                JSONObject branchListObject = (JSONObject) branchList.get(i);
                                BranchLocatorModel model = new BranchLocatorModel();
                                model.setId(branchListObject.getInt("id"));

                                model.setBranchCode(Objects.requireNonNull(branchListObject.getString("branchCode")));
                                model.setBranchName(Objects.requireNonNull(branchListObject.getString("branchName")));
                                model.setBranchAddress(Objects.requireNonNull(branchListObject.getString("branchAddress")));
                                model.setPhone(Objects.requireNonNull(branchListObject.getString("phone")));
                                model.setFax(Objects.requireNonNull(branchListObject.getString("fax")));
                                model.setLatitude(Objects.requireNonNull(branchListObject.getString("latitude")));
                                model.setLongitude(Objects.requireNonNull(branchListObject.getString("longitude")));
                                model.setLanguageCode(Objects.requireNonNull(branchListObject.getString("languageCode")));

                                // The camera is moved to the first branch only
                                addMarkerOnMap(model, i == 0);
                            }
                            System.out.println("LOG: Branch List:; " + branchList.length());
                        } else {
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals(""))
                                createAlert(BranchLocatorActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

                // On network failure, tries to centre the map on the device's last known location.
                // Passing false to getBestProvider lets disabled providers be returned too.
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                String locationProvider = locationManager.getBestProvider(new Criteria(), false);
                Location myLocation = null;
                try {
                    // Without location permission this throws SecurityException. That is
                    // swallowed, so myLocation stays null and the camera does not move.
                    myLocation = locationManager.getLastKnownLocation(Objects.requireNonNull(locationProvider));
                } catch (SecurityException ignored) {
                }

                if (myLocation != null) {
                    LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                    // The second animation, with zoom 17, bearing 90 and tilt 40, replaces this
                    // one, so the view ends tilted and rotated over the user.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 15f));
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(17)
                            .bearing(90)
                            .tilt(40)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                // The failure alert is shown whether or not a location was found.
                createAlert(BranchLocatorActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Adds one branch marker from its string coordinates. An unparsable latitude or longitude
     * skips only that branch and logs the error. When isFirst is true, the camera also moves to
     * that branch at zoom 13, tilted 40 and rotated 90 degrees.
     */
    private void addMarkerOnMap(BranchLocatorModel model, boolean isFirst) {
        try {
            double latitude = Double.parseDouble(model.getLatitude());
            double longitude = Double.parseDouble(model.getLongitude());
            System.out.println("LOG:: Before if :: " + model.getBranchName());
            System.out.println("LOG:: Before if :: " + model.getBranchCode());
            System.out.println("LOG:: In if :: ");
            LatLng branchLatLng = new LatLng(latitude, longitude);

            MarkerOptions markerOptions = new MarkerOptions().position(branchLatLng).title(model.getBranchName()).snippet(model.getBranchAddress());
            googleMap.addMarker(markerOptions);

            if (isFirst) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 13f));

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(latitude, longitude))
                        .zoom(13)
                        .bearing(90)
                        .tilt(40)
                        .build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } catch (NumberFormatException e) {
            System.out.println("LOG:: Exception:: " + e.getMessage());
        }
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
     * permissions are granted. For example, coarse granted and fine denied gives 0 + -1 = -1,
     * which leads to a request.
     */
    private void checkPermission() {
        int first = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int second = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (first + second != PackageManager.PERMISSION_GRANTED) {
            System.out.println("LOG:: In If zero");
            // The explanatory Snackbar is used only when the rationale check is true for both
            // permissions. Its ENABLE action repeats the request with code 123, which
            // onRequestPermissionsResult matches.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) && ActivityCompat.
                    shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                System.out.println("LOG:: In If one");
                Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        v -> requestPermissions(new String[]{Manifest.permission
                                .ACCESS_COARSE_LOCATION, Manifest.permission
                                .ACCESS_FINE_LOCATION}, 123)).show();
            } else {
                requestPermissions(new String[]{Manifest.permission.
                        ACCESS_COARSE_LOCATION, Manifest
                        .permission.ACCESS_FINE_LOCATION}, 123);
                System.out.println("LOG:: In If two");
            }
        } else {
            // Permissions are already held, so the spinner is shown and the map is requested
            // again, which reruns onMapReady.
            progressBar.setVisibility(View.VISIBLE);
            MapFragment mMapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);
            mMapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // grantResults follow the order of the request: index 0 is coarse location and index 1 is
        // fine location.
        if (requestCode == 123 && grantResults.length > 0) {
            boolean coarseLocation = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean fineLocation = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            // Both grants are needed to reload the map. Otherwise an indefinite Snackbar offers to
            // ask again.
            if (coarseLocation && fineLocation) {
                progressBar.setVisibility(View.VISIBLE);
                MapFragment mMapFragment = (MapFragment) getFragmentManager()
                        .findFragmentById(R.id.map);
                mMapFragment.getMapAsync(this);
            } else {
                Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        v -> requestPermissions(new String[]{Manifest.permission
                                .ACCESS_COARSE_LOCATION, Manifest.permission
                                .ACCESS_FINE_LOCATION}, 123)).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling, so the activity closes rather than staying
        // in the back stack.
        super.onBackPressed();
        finish();
    }

}

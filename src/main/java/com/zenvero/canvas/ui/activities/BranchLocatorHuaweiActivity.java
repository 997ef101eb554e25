/*
 * Shows bank branches on a Huawei map, either as one marker taken from intent extras or as the
 * full list fetched from the server. onCreate sets the map API key, hands any saved map state to
 * the MapView and asks for the map asynchronously, and each lifecycle callback is forwarded to the
 * MapView. Nothing can be drawn until onMapReady stores the map in hMap. onMapReady then reads the
 * extras and picks a mode: with "OnBranchClick" present it calls getBranches, whose callback turns
 * each branch into a marker through addMarkerOnMap; otherwise it places one marker from the
 * Latitude and Longitude extras. checkPermission and onRequestPermissionsResult request coarse and
 * fine location together under request code 123 and attach the activity to a MapFragment once both
 * are granted.
 */
package com.zenvero.canvas.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.BranchLocatorModel;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.snackbar.Snackbar;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.MapsInitializer;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class BranchLocatorHuaweiActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Key used to read the MapView's own saved state out of the activity's instance-state bundle.
     */
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    private static final String TAG = "MapViewDemoActivity";
    /**
     * Null until onMapReady runs, so addMarkerOnMap and the branch callback depend on the map
     * having been delivered first.
     */
    private HuaweiMap hMap;
    private MapView mMapView;
    /**
     * Both views are replaced every time an info window is built, so they only ever point at the
     * most recently inflated window.
     */
    private TextView tvBankName, tvBankAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei_maps);

        mMapView = findViewById(R.id.mapView);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            // A null bundle, as on a first launch, makes the MapView start from its default state.
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }
        // The key is set before the MapView is created and the map is requested, so the map is
        // initialised with it.
        MapsInitializer.setApiKey(getResources().getString(R.string.google_maps_key_huawei));
        mMapView.onCreate(mapViewBundle);
        // The map arrives later through onMapReady on this activity.
        mMapView.getMapAsync(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy notify the MapView before calling super, the reverse of start
        // and resume, which call super first.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapReady(HuaweiMap huaweiMap) {
        Log.d(TAG, "onMapReady: ");
        hMap = huaweiMap;
        hMap.getUiSettings().setZoomControlsEnabled(true);
        // getInfoWindow returns null, so the map keeps its default window frame and uses
        // getInfoContents for the inner view.
        hMap.setInfoWindowAdapter(new HuaweiMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(@NonNull Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(@NonNull Marker marker) {
                // A new view is inflated with no parent on every call, and it is filled from the
                // tapped marker's title and snippet.
                View infoWindow = getLayoutInflater().inflate(R.layout.marker, null);
                tvBankName = infoWindow.findViewById(R.id.info);
                tvBankAddress = infoWindow.findViewById(R.id.info_snippet);
                tvBankName.setText(marker.getTitle());
                tvBankAddress.setText(marker.getSnippet());
                return infoWindow;
            }
        });


        // With no extras at all, no marker is added and the camera is left where the map starts.
        if (getIntent().getExtras() != null) {
            String latitude = getIntent().getExtras().getString("Latitude");
            String longitude = getIntent().getExtras().getString("Longitude");
            String branchName = getIntent().getExtras().getString("BranchName");
            String branchAddress = getIntent().getExtras().getString("BranchAddress");
            String alertCode = getIntent().getExtras().getString("OnBranchClick");

            // The mere presence of "OnBranchClick", whatever its value, selects list mode, and any
            // coordinate extras are then ignored.
            if (alertCode != null) {
                if (isNetworkAvailable()) {
                    try {
                        // The JSONException here can only come from building the request body;
                        // network and parsing errors are handled inside the callback.
                        getBranches(hMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    createAlert(BranchLocatorHuaweiActivity.this, getString(R.string.no_internet_connection));
                }
            } else {
                try {
                    // If either coordinate is missing, nothing is shown and no alert is raised.
                    if (latitude != null && longitude != null) {
                        try {
                            assert latitude != null;
                            double dLatitude = Double.parseDouble(latitude);
                            assert longitude != null;
                            double dLongitude = Double.parseDouble(longitude);
                            // The camera jumps to zoom 15, then animates one step in and back to
                            // 15 over 2000 ms, ending on the branch.
                            hMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(dLatitude, dLongitude), 15));
                            hMap.animateCamera(CameraUpdateFactory.zoomIn());
                            hMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
                            System.out.println("LOG:: In if :: ");
                            LatLng firstMarkerLatLong = new LatLng(dLatitude, dLongitude);
                            hMap.addMarker(new MarkerOptions().position(firstMarkerLatLong).title(branchName).snippet(branchAddress));

                        } catch (NumberFormatException e) {
                            System.out.println("LOG:: Exception:: " + e.getMessage());
                            createAlert(BranchLocatorHuaweiActivity.this, getLanguageContent().getCommonNew().getLblCommon45());

                        }
                    }
                } catch (NullPointerException e) {
                    createAlert(BranchLocatorHuaweiActivity.this, getLanguageContent().getCommonNew().getLblCommon45());

                }
            }

        }
    }

    /**
     * Posts {"languageCode", "searchTerm": "", "type": 1} as a string, and the result arrives
     * later in one of the two callbacks below.
     */
    private void getBranches(HuaweiMap huaweiMaps) throws JSONException {
        LanguageApi mLanguageApi = Constants.getInterface();
        JSONObject message = new JSONObject();
        message.put("languageCode", getLanguageContent().getLanguageCode());
        message.put("searchTerm", "");
        message.put("type", 1);
        mLanguageApi.getBranches(message.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                System.out.println("LOG:: Response body:: " + response.body());
                // A null body or a non-2xx status is dropped silently, and no alert is shown for
                // it.
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new org.json.JSONObject(response.body());
                        // A missing key makes getString throw, which lands in the catch below, so
                        // no markers are added and no alert is shown.
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        // The comparison is exact and case-sensitive, so "success" is treated as
                        // an error status.
                        if (statusMessage.equals("Success")) {
                            JSONArray branchLists = jsonObject.getJSONArray("branchesList");
                            for (int i = 0; i < branchLists.length(); i++) {
                                JSONObject branchListObject = (JSONObject) branchLists.get(i);
                                BranchLocatorModel branchLocatorModel = new BranchLocatorModel();
                                branchLocatorModel.setId(branchListObject.getInt("id"));
                                branchLocatorModel.setBranchCode(branchListObject.getString("branchCode"));
                                branchLocatorModel.setBranchName(branchListObject.getString("branchName"));
                                branchLocatorModel.setBranchAddress(branchListObject.getString("branchAddress"));
                                branchLocatorModel.setPhone(branchListObject.getString("phone"));
                                branchLocatorModel.setFax(branchListObject.getString("fax"));
                                branchLocatorModel.setLatitude(branchListObject.getString("latitude"));
                                branchLocatorModel.setLongitude(branchListObject.getString("longitude"));
                                branchLocatorModel.setLanguageCode(branchListObject.getString("languageCode"));
                                // Only index 0 moves the camera. If the first branch's coordinates
                                // fail to parse, the other markers are still added but the camera
                                // stays put.
                                addMarkerOnMap(branchLocatorModel, i == 0);

                            }
                            System.out.println("LOG: Branch List:; " + branchLists.length());
                        } else {
                            // An alert appears only when messageCode maps to non-empty text;
                            // otherwise the failure passes silently.
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                createAlert(BranchLocatorHuaweiActivity.this, getErrorCode(messageCode));
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // On a network failure, the map is centred on the device's last known position if
                // one is available.
                LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                String bestProvider = mLocationManager.getBestProvider(new Criteria(), false);
                // Passing false to getBestProvider lets it return a provider even when that
                // provider is disabled.
                assert bestProvider != null;
                @SuppressLint("MissingPermission") Location location = null;
                try {
                    // Without location permission a SecurityException is thrown and swallowed, so
                    // location stays null and the camera does not move.
                    location = mLocationManager.getLastKnownLocation(bestProvider);
                } catch (SecurityException ignored) {
                }
                if (location != null) {
                    LatLng myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // The second animation, to zoom 17 with bearing 90 and tilt 40, is started
                    // straight after this one and takes over from it.
                    huaweiMaps.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(location.getLatitude(), location.getLongitude()), 15));
                    CameraPosition cameraPosition =
                            new CameraPosition.Builder().target(myLatLng).zoom(17).bearing(90).tilt(40).build();

                    huaweiMaps.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                // The failure alert is shown whether or not a location was found.
                createAlert(BranchLocatorHuaweiActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Adds one marker titled with the branch name and addressed with its snippet, and for the
     * first branch only it also centres the camera.
     */
    private void addMarkerOnMap(BranchLocatorModel model, boolean isFirst) {
        try {
            double dLatitude = Double.parseDouble(model.getLatitude());
            double dLongitude = Double.parseDouble(model.getLongitude());
            System.out.println("LOG:: Before if :: " + model.getBranchName());
            System.out.println("LOG:: Before if :: " + model.getBranchCode());

            System.out.println("LOG:: In if :: ");
            LatLng firstMarkerLatLong = new LatLng(dLatitude, dLongitude);
            hMap.addMarker(new MarkerOptions().position(firstMarkerLatLong).title(model.getBranchName()).snippet(model.getBranchAddress()));
            if (isFirst) {
                // The first branch is framed at zoom 13, then rotated to bearing 90 and tilted 40
                // degrees at the same zoom.
                hMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(dLatitude, dLongitude), 13));
                CameraPosition cameraPosition =
                        new CameraPosition.Builder().target(new LatLng(dLatitude, dLongitude)).zoom(13).bearing(90).tilt(40).build();
                hMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }

        } catch (NumberFormatException e) {
            // A branch with unparsable coordinates is skipped without an alert, and the loop in
            // getBranches moves on to the next branch.
            System.out.println("LOG:: Exception:: " + e.getMessage());

        }
    }

    private void checkPermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted; one denial gives -1 and two give -2.
        int fineLocationPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        fineLocationPermissionCheck += ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (fineLocationPermissionCheck != 0) {
            System.out.println("LOG:: In If zero");

            // The snackbar explanation appears only when the rationale flag is set for both
            // permissions; otherwise the system dialog is requested directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale
                    (this, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                System.out.println("LOG:: In If one");

                Snackbar.make(findViewById(android.R.id.content),
                        "Please Grant Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(
                                        new String[]{
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                        }, 123 /*request code*/);
                            }
                        }).show();
            } else {
                requestPermissions(
                        new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        }, 123 /*request code*/);
                System.out.println("LOG:: In If two");
            }
        } else {
            // When both permissions are already held, the MapFragment with id map is looked up and
            // told to deliver its map to this activity.
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results come in request order, so index 0 is coarse location and index 1 is fine
        // location.
        if (requestCode == 123 && grantResults.length > 0) {
            boolean accessBackgroundLocationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean accessFineLocation = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (accessBackgroundLocationAccepted && accessFineLocation) {
                //Do something with granted permission
                MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            } else {
                // A denial of either permission shows a persistent snackbar whose ENABLE action
                // asks for both permissions again.
                Snackbar.make(findViewById(android.R.id.content),
                        "Please Grant Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(
                                        new String[]{
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                        }, 123 /*request code*/);
                            }
                        }).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is finished explicitly after the default back handling.
        finish();
    }
}

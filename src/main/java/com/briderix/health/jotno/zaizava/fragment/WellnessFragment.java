/*
 * Shows one of three wellness sub-screens, picked by the "type" argument set in newInstance.
 * "Location" gives a map at fixed coordinates, "Pediatrician" gives a doctor list loaded from the
 * server, and "Lab Tests" gives a locally built list. Each branch looks up and shows only its own
 * views, so the fields of the other branches stay null. The map path forwards onCreate and
 * onResume to the MapView and waits for onMapReady. The doctor path shows a blocking progress
 * dialog, sends a Volley GET and fills the list in the response callback.
 */
package com.briderix.health.jotno.zaizava.fragment;

import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.Message;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.DoctorAdapter;
import com.briderix.health.jotno.model.DoctorModel;
import com.briderix.health.jotno.zaizava.adapter.ListAdapter_Zaizava;
import com.briderix.health.jotno.zaizava.model.ModelItem_Zaizava;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WellnessFragment extends Fragment implements OnMapReadyCallback {

    private LinearLayout LLPedatrician, LLLabTests, LLLocation;
    private MapView mMapView;
    /**
     * The same coordinates feed the geocoder lookup in settingMapView and the marker and camera in
     * onMapReady.
     */
    private double latitude = 12.9586, longitude = 80.2492;
    private String[] name, timings = {"9 AM - 4 PM"}, degree = {"M.B.B.S"}, number, email;
    private String[] testName = {"Baby Test", "Baby Test", "Baby Test", "Baby Test"}, hospitalName = {"Anand Care", "Anand Care", "Anand Care", "Anand Care"}, hospitalLocation = {"Velacherry", "Tambaram", "Madambakkam", "Ambattur"};
    private DoctorAdapter doctorAdapter;
    private String type;
    /**
     * Doctor rows for the Pediatrician screen, refilled on each response. The Lab Tests branch
     * uses its own local list of a different type.
     */
    private ArrayList<DoctorModel> arrayList = new ArrayList<>();
    private RecyclerView RVPedatrician, RVLabTests;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_wellness, container, false);

        // Needs the arguments from newInstance. Matching ignores case, and an unmatched type
        // leaves every section at its layout default.
        type = getArguments().getString("type");
        if (type.equalsIgnoreCase("Location")) {
            LLLocation = (LinearLayout) view.findViewById(R.id.wellness_location);
            mMapView = (MapView) view.findViewById(R.id.mapView);
            // MapView needs the fragment's lifecycle forwarded by hand, and onCreate must run
            // before settingMapView asks for the map.
            mMapView.onCreate(savedInstanceState);
            settingMapView();
            LLLocation.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase("Pediatrician")) {
            LLPedatrician = (LinearLayout) view.findViewById(R.id.layout_pedatrician);
            LLPedatrician.setVisibility(View.VISIBLE);
            RVPedatrician = (RecyclerView) view.findViewById(R.id.pedatrician_recycler_view);
            LinearLayoutManager linearManager = new LinearLayoutManager(getContext());
            linearManager.setOrientation(LinearLayoutManager.VERTICAL);
            RVPedatrician.setLayoutManager(linearManager);

            // The list stays empty until the response arrives and sets an adapter.
            makeJsonObjectRequest();
        } else if (type.equalsIgnoreCase("Lab Tests")) {
            LLLabTests = (LinearLayout) view.findViewById(R.id.layout_lab_tests);
            LLLabTests.setVisibility(View.VISIBLE);
            RVLabTests = (RecyclerView) view.findViewById(R.id.lab_tests_recycler_view);
            LinearLayoutManager layout_manager = new LinearLayoutManager(getContext());
            layout_manager.setOrientation(LinearLayoutManager.VERTICAL);
            RVLabTests.setLayoutManager(layout_manager);
            // A local list that shadows the DoctorModel field of the same name.
            ArrayList<ModelItem_Zaizava> arrayList = new ArrayList<>();

            // The four arrays are read by the same index, so they must keep equal lengths. With
            // four entries each, this gives four rows, each labelled "Test Name: Baby Test".
            for (int i = 0; i < testName.length; i++) {
                ModelItem_Zaizava labTest = new ModelItem_Zaizava();
                labTest.setTest_name("Test Name: " + testName[i]);
                labTest.setHospital_name(hospitalName[i]);
                labTest.setHospital_location(hospitalLocation[i]);
                arrayList.add(labTest);
            }
            ListAdapter_Zaizava listAdapter_zaizava = new ListAdapter_Zaizava(getActivity(), arrayList, 2);
            RVLabTests.setAdapter(listAdapter_zaizava);

        }


        return view;
    }

    /**
     * Stores type under the key that onCreateView reads back. A fragment created any other way has
     * null arguments.
     */
    public static WellnessFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type", type);
        WellnessFragment fragment = new WellnessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void settingMapView() {

        // Resumes the MapView at once, since it draws nothing until it is resumed.
        mMapView.onResume();
        try {
            // Initializes the Maps classes so CameraUpdateFactory can be used in onMapReady.
            // getMapAsync then calls onMapReady on this fragment once the map is ready.
            MapsInitializer.initialize(getActivity());
            mMapView.getMapAsync(this);
            Geocoder geocoder = new Geocoder(getActivity());
            try {
                // A synchronous lookup of at most one address on the calling thread. IOException
                // is caught just below, while an empty result list makes get(0) throw
                // IndexOutOfBoundsException, which the outer catch absorbs.
                List<Address> address = geocoder.getFromLocation(latitude, longitude, 1);
                address.get(0).getAddressLine(0);
                address.get(0).getLocality();
                address.get(0).getAdminArea();
                address.get(0).getCountryName();
                address.get(0).getPostalCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setIndoorEnabled(false);
            LatLng latLng = new LatLng(latitude, longitude);
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.title("Jotno");
            options.snippet("Example Vendor");
            googleMap.addMarker(options);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setScrollGesturesEnabled(true);
            // Zoom is fixed: gestures and controls are off and the camera animates to level 16 on
            // the marker, while panning stays on.
            googleMap.getUiSettings().setZoomGesturesEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            try {
                // Turns on the my-location layer even though its button is hidden. Without
                // location permission this throws SecurityException, and the user sees a toast
                // instead.
                googleMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                Toast.makeText(getActivity(), "Security Exception", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void makeJsonObjectRequest() {
        // Not cancelable, so the user cannot dismiss it. Both the response and the error callback
        // dismiss it.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();

        // The URL is the configured endpoint from Config with a fixed code appended.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                new Config().DOCTOR_SPECIALIZATION_URL +
                        "DSP16", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("getresponce", response.toString());
                        try {

                            // Dismissed first so that a parse failure below still closes the
                            // dialog.
                            pDialog.dismiss();
                            JSONObject jbj = new JSONObject(response.toString());

                            // Expects a "data" array. A missing key throws before the clear, so
                            // the catch leaves the previous rows in place.
                            JSONArray jar = jbj.getJSONArray("data");
                            name = new String[jar.length()];
                            number = new String[jar.length()];
                            email = new String[jar.length()];
                            // Cleared so that a repeated request replaces the doctor rows instead
                            // of adding to them.
                            arrayList.clear();

                            for (int i = 0; i < jar.length(); i++) {
                                // full_name is required, because getString throws if it is absent
                                // and the catch ends the loop. A non-object entry makes
                                // optJSONObject return null and also ends the loop. Phone and
                                // email fall back to empty strings through optString.
                                String username = jar.optJSONObject(i).getString("full_name");
                                String userphone = jar.optJSONObject(i).optString("phone");
                                String useremail = jar.optJSONObject(i).optString("email");

                                DoctorModel doctorModel = new DoctorModel();
                                doctorModel.setName(username);
                                // Degree and timings are fixed text, not read from the response.
                                doctorModel.setDegree("no data");
                                doctorModel.setEmail(useremail);
                                doctorModel.setTimings("9am to 12pm");
                                doctorModel.setNumber(userphone);

                                arrayList.add(doctorModel);
                                // A new adapter over the list so far is set on each pass, so with
                                // three entries the view ends up holding one adapter over all
                                // three rows.
                                doctorAdapter = new DoctorAdapter(getActivity(), arrayList);
                                RVPedatrician.setAdapter(doctorAdapter);

                                Log.e("get the values", username);

                            }

                        } catch (Exception e) {
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // The toast uses the dialog's context, and the same message shows whatever kind of
                // VolleyError arrived.
                Toast.makeText(pDialog.getContext(), Message.ErrorMsg, Toast.LENGTH_SHORT).show();
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }

        });

        // Each attempt gets 3000 ms, with Volley's default retry count and backoff: one retry,
        // with the timeout growing to 3000 + 3000 × 1 = 6000 ms.
        int socketTimeout = 3000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // The request is added to the queue returned by Config.requestQueue, which sends it
        // asynchronously, so the callbacks above run later.
        Config.requestQueue(getContext()).add(jsonObjReq);
    }
}

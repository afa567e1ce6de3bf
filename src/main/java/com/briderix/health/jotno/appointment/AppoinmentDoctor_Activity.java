/*
 * Lists doctors or diagnostic providers fetched from the server and opens the booking screen for
 * the tapped row. onCreate reads the launch extras, picks a request type from the mode in "value"
 * and calls loadDoctorDatas. That method shows a blocking progress dialog, sends a Volley GET and
 * turns the JSON reply into ModelItem rows in doctorList before binding them to the RecyclerView.
 * The item touch listener reads doctorList by adapter position, so rows can be tapped only after a
 * reply has been parsed and the adapter set. Each booking intent carries doctorId, patientId and
 * the mode, plus extras that depend on the mode.
 */
package com.briderix.health.jotno.appointment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.model.ModelItem;
import com.briderix.health.jotno.utils.Config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppoinmentDoctor_Activity extends AppCompatActivity {

    private LinearLayout Ll_search, Ll_findText;
    private RecyclerView Rv_appointment;
    /**
     * doctorList is replaced with a new list at the start of every reply and is the same list
     * handed to the adapter, so adapter positions index it directly in the tap handler.
     */
    private ArrayList<ModelItem> Lablist, doctorList;
    private ListAdapter adapter;
    private SharedPreferences sharedPreferences;
    /**
     * value holds the screen mode, one of "doctor", "diagnosis", "doctorreferal" or
     * "diagonosticsreferal", compared ignoring case here and again in the tap handler;
     * specialisationCode reaches the server only in the two doctor modes.
     */
    private String specialisation, value, specialisationCode;
    private Config config = new Config();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointments1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Ll_search = (LinearLayout) findViewById(R.id.Ll_search);
        Ll_findText = (LinearLayout) findViewById(R.id.Ll_findText);

        // Both search containers are hidden, so this screen uses the layout only for its result
        // list.
        Ll_search.setVisibility(View.GONE);
        Ll_findText.setVisibility(View.GONE);

        Rv_appointment = (RecyclerView) findViewById(R.id.Rv_appointment);
        value = getIntent().getStringExtra("value");
        specialisationCode = getIntent().getStringExtra("specialisationCode");
        specialisation = getIntent().getStringExtra("specialisation");

        // The "SquareGroup" preferences supply the userId that each booking intent sends as
        // patientId; an empty string is sent when none is stored.
        sharedPreferences = getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        Rv_appointment.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        Rv_appointment.setLayoutManager(layoutManager);

        // The two doctor modes request by specialisation code (type 1), while the two diagnosis
        // modes use type 2, which ignores its code argument, so "" is passed. A value matching
        // none of the four modes sends no request and the list stays empty.
        if (value.equalsIgnoreCase("doctor")) {
            getSupportActionBar().setTitle(specialisation);
            loadDoctorDatas(specialisationCode, 1);
        } else if (value.equalsIgnoreCase("diagnosis")) {
            getSupportActionBar().setTitle(specialisation);
            Lablist = new ArrayList<>();
            loadDoctorDatas("", 2);
        } else if (value.equalsIgnoreCase("doctorreferal")) {
            getSupportActionBar().setTitle(specialisation);
            loadDoctorDatas(specialisationCode, 1);
        } else if (value.equalsIgnoreCase("diagonosticsreferal")) {
            getSupportActionBar().setTitle(specialisation);
            Lablist = new ArrayList<>();
            loadDoctorDatas("", 2);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Rv_appointment.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // The detector returns true only from onSingleTapUp, so onTouchEvent reports true for
            // a completed tap and not for scrolls or flings, which keeps normal list scrolling
            // working.
            GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // A row opens only when the touch lands on a child view and completes a single
                // tap; getChildAdapterPosition turns that view into the index into doctorList.
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    // The mode is read again from the field, so the same four values decide which
                    // extras the booking screen receives.
                    if (AppoinmentDoctor_Activity.this.value.equalsIgnoreCase("doctor")) {
                        Intent i = new Intent(AppoinmentDoctor_Activity.this, AppointmentBooking_Activity.class);
                        i.putExtra("doctorId", doctorList.get(position).getAppointment_doctorId());
                        i.putExtra("patientId", sharedPreferences.getString("userId", ""));
                        i.putExtra("value", "doctor");
                        startActivity(i);

                    } else if (AppoinmentDoctor_Activity.this.value.equalsIgnoreCase("diagnosis")) {
                        Intent i = new Intent(AppoinmentDoctor_Activity.this, AppointmentBooking_Activity.class);
                        i.putExtra("doctorId", doctorList.get(position).getAppointment_doctorId());
                        i.putExtra("patientId", sharedPreferences.getString("userId", ""));
                        i.putExtra("value", "diagnosis");
                        // Diagnosis bookings pass on the "list_value" string list this activity
                        // was started with, unchanged.
                        i.putStringArrayListExtra("list_value", AppoinmentDoctor_Activity.this.getIntent().getStringArrayListExtra("list_value"));
                        startActivity(i);
                    } else if (AppoinmentDoctor_Activity.this.value.equalsIgnoreCase("doctorreferal")) {
                        Intent i = new Intent(AppoinmentDoctor_Activity.this, AppointmentBooking_Activity.class);
                        i.putExtra("doctorId", doctorList.get(position).getAppointment_doctorId());
                        i.putExtra("patientId", sharedPreferences.getString("userId", ""));
                        i.putExtra("value", "doctorreferal");
                        // Both referral modes pass on the "appointmentId" extra this activity
                        // received, unchanged.
                        i.putExtra("appointmentId", AppoinmentDoctor_Activity.this.getIntent().getStringExtra("appointmentId"));
                        startActivity(i);
                    } else if (AppoinmentDoctor_Activity.this.value.equalsIgnoreCase("diagonosticsreferal")) {
                        Intent i = new Intent(AppoinmentDoctor_Activity.this, AppointmentBooking_Activity.class);
                        i.putExtra("doctorId", doctorList.get(position).getAppointment_doctorId());
                        i.putExtra("patientId", sharedPreferences.getString("userId", ""));
                        i.putExtra("value", "diagonosticsreferal");
                        i.putExtra("appointmentId", AppoinmentDoctor_Activity.this.getIntent().getStringExtra("appointmentId"));
                        startActivity(i);
                    }
                }
                // Returning false never intercepts the gesture, so the RecyclerView and its rows
                // keep receiving every touch, including the tap that started the booking screen.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    /**
     * The toolbar's up arrow behaves like the back button; every item still falls through to the
     * default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * code is appended to the URL only when requestType is 1. Only spaces are encoded, for example
     * "Internal Medicine" becomes "Internal%20Medicine"; other characters go through unchanged.
     */
    private void loadDoctorDatas(final String code, final int requestType) {
        // The dialog cannot be dismissed by the user, so the screen stays blocked until the
        // success or the error listener dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setTitle("Please wait");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Only requestType values 1 and 2 assign a URL.
        String URL = null;
        if (requestType == 1) {
            // The space replacement runs over the whole URL, base included, after code has been
            // appended.
            URL = (config.DOCTOR_SPECIALIZATION_URL + code).replace(" ", "%20");
            Log.e("DOCTOR_SPECIALIZATION", URL);
        } else if (requestType == 2) {
            // Type 2 always searches with the fixed key "DICE" and never uses code.
            URL = (config.SEARCH_KEY_URL + "DICE").replace(" ", "%20");
            Log.e("Diagnose", URL);
        }
        // Volley delivers both listeners on the main thread, so they can update views directly.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // A fresh list is created for every reply, so rows from an earlier reply are never
                // mixed in.
                doctorList = new ArrayList<>();
                try {
                    // Type 1 replies are an object whose "message" must equal "Success" ignoring
                    // case; each entry of its "data" array maps global_edoc_id, full_name, phone
                    // and email onto one ModelItem, and optString reads missing keys as empty
                    // strings.
                    if (requestType == 1) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optString("message").equalsIgnoreCase("Success")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                                String id = jsonObject1.optString("global_edoc_id");
                                String full_name = jsonObject1.optString("full_name");
                                String phone = jsonObject1.optString("phone");
                                String email = jsonObject1.optString("email");

                                ModelItem item = new ModelItem();
                                item.setAppointment_doctorName(full_name);
                                item.setAppointment_doctorPhone(phone);
                                item.setAppointment_doctorEmail(email);
                                item.setAppointment_doctorId(id);
                                doctorList.add(item);
                            }


                            adapter = new ListAdapter(AppoinmentDoctor_Activity.this, doctorList, 6);
                            Rv_appointment.setAdapter(adapter);

                        } else {
                            // Any other message binds no new adapter and only shows a toast.
                            Toast.makeText(AppoinmentDoctor_Activity.this, "Something went wong,Please try again later", Toast.LENGTH_LONG).show();
                        }
                    } else if (requestType == 2) {
                        // Type 2 replies are a bare JSON array; only fullName and cpId are read,
                        // phone and email are set empty, and cpId becomes the row id the tap
                        // handler sends as doctorId, so an entry with cpId "17" opens booking with
                        // doctorId "17".
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            String fullName = jsonObject.optString("fullName");
                            String cpId = jsonObject.optString("cpId");
                            ModelItem item = new ModelItem();
                            item.setAppointment_doctorName(fullName);
                            item.setAppointment_doctorPhone("");
                            item.setAppointment_doctorEmail("");
                            item.setAppointment_doctorId(cpId);
                            doctorList.add(item);
                        }
                        adapter = new ListAdapter(AppoinmentDoctor_Activity.this, doctorList, 6);
                        Rv_appointment.setAdapter(adapter);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String message = null;
                // Each Volley error class maps to a user message; the checks run in order and the
                // first matching instanceof wins.
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }


                Toast.makeText(AppoinmentDoctor_Activity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        // Each attempt may wait 30000 ms, and Volley's default retry count and backoff multiplier
        // decide how many further attempts follow and how their timeouts grow.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The response may be stored in Volley's cache under this GET URL.
        stringRequest.setShouldCache(true);
        // Config.requestQueue supplies the queue the request runs on.
        RequestQueue requestQueue = Config.requestQueue(this);
        requestQueue.add(stringRequest);
    }
}

/*
 * Shows one care provider's details and free time slots for a date, and books the slot the user
 * taps. onCreate reads the intent extras, shows today's date and calls loadProvider; picking
 * another date reloads the provider for that date. A tap on a slot calls bookSlot, which builds a
 * JSON body, chooses the endpoint from "value" and posts it. On success it opens the appointment
 * schedule screen and finishes this one. The displayed date text is shared state: loadProvider
 * sends it as the query date and bookSlot sends it as the appointment date, so both use what the
 * user sees.
 */
package com.briderix.health.jotno.appointment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.model.ModelItem;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.RecyclerTool;
import com.briderix.health.jotno.views.UI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one doctor or diagnostic centre with its time slots, and books the tapped slot on the
 * chosen date. "value" picks the booking call: doctor, diagnosis, or one of the two referrals.
 */
public class AppointmentBooking_Activity extends AppCompatActivity {

    private TextView Tv_providerName, Tv_providerDetail, Tv_bookingDate;
    private RecyclerView Rv_timeSlots;
    private ArrayList<ModelItem> slotList = new ArrayList<>();
    /**
     * Intent extras: the provider and patient ids, the booking kind, and, for referrals, the
     * appointment id that is appended to the referral URL.
     */
    private String doctorId, patientId, value, appointmentId;
    /**
     * Lab codes from the caller; only the first is sent, and only for a diagnosis booking.
     */
    private ArrayList<String> list_value;
    /**
     * Holds the chosen date; it starts as today and the date picker changes it.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * dd-MM-yyyy is both the format shown in the date field and the format sent to the server, so
     * changing it changes what both calls send.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
    private Config config = new Config();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_booking);
        getSupportActionBar().setTitle("Book Appointment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        doctorId = getIntent().getStringExtra("doctorId");
        patientId = getIntent().getStringExtra("patientId");
        value = getIntent().getStringExtra("value");
        list_value = getIntent().getStringArrayListExtra("list_value");
        appointmentId = getIntent().getStringExtra("appointmentId");

        Tv_providerName = (TextView) findViewById(R.id.Tv_providerName);
        Tv_providerDetail = (TextView) findViewById(R.id.Tv_providerDetail);
        Tv_bookingDate = (TextView) findViewById(R.id.Tv_bookingDate);
        Rv_timeSlots = (RecyclerView) findViewById(R.id.Rv_timeSlots);

        Rv_timeSlots.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        Rv_timeSlots.setLayoutManager(layoutManager);

        // The date field starts with today's date, so the first loadProvider call asks for today's
        // slots.
        Tv_bookingDate.setText(sdf.format(calendar.getTime()));
        Tv_bookingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(AppointmentBooking_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, as Calendar's are, so the values pass
                        // straight through.
                        calendar.set(year, month, dayOfMonth);
                        // The text has to be updated before loadProvider runs, because
                        // loadProvider reads the date from this view rather than from calendar.
                        Tv_bookingDate.setText(sdf.format(calendar.getTime()));
                        loadProvider();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        loadProvider();

        Rv_timeSlots.addOnItemTouchListener(new RecyclerTool(this, Rv_timeSlots, new RecyclerTool.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Indexes slotList, which loadProvider replaces on each answer, so a tap maps to
                // the slots of the date currently shown.
                bookSlot(slotList.get(position).getBookingTime());
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the chosen date; the answer is one object: {fullName, specialisationDesc, phone,
     * timeSlots:["09:00", ...]}, the slots still free on that date.
     */
    private void loadProvider() {
        final ProgressDialog progressDialog = UI.show(this);

        // Spaces are escaped to %20 after the date is appended; a dd-MM-yyyy date contains none.
        String url = (config.GET_DOC_DIA_DET_URL + doctorId + "?date=" + Tv_bookingDate.getText()).replace(" ", "%20");
        Log.e("careprovider", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // The list is replaced rather than cleared, so old slots never mix with the new
                // date's slots.
                slotList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Tv_providerName.setText(jsonObject.optString("fullName"));
                    // The speciality and the phone share one line, separated by two spaces.
                    Tv_providerDetail.setText(jsonObject.optString("specialisationDesc") + "  " + jsonObject.optString("phone"));
                    JSONArray jsonArray = jsonObject.optJSONArray("timeSlots");
                    // With no timeSlots array the list stays empty, but the adapter below is still
                    // set, so slots from a previous date are cleared.
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ModelItem item = new ModelItem();
                            item.setBookingTime(jsonArray.optString(i));
                            slotList.add(item);
                        }
                    }
                    // Passes mode 7 to ListAdapter, bound to the slots just parsed.
                    ListAdapter adapter = new ListAdapter(AppointmentBooking_Activity.this, slotList, 7);
                    Rv_timeSlots.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showError(error);
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Config.requestQueue(this).add(stringRequest);
    }

    /**
     * Posts {patientId, doctorId, appointmentDate (dd-MM-yyyy), timeSlot} (and testCode for a lab
     * test) and expects {"message":"Success"}.
     */
    private void bookSlot(String timeSlot) {
        String url = null;
        JSONObject inputs = new JSONObject();
        try {
            inputs.put("patientId", patientId);
            inputs.put("doctorId", doctorId);
            inputs.put("appointmentDate", Tv_bookingDate.getText().toString());
            inputs.put("timeSlot", timeSlot);
            // value decides the endpoint. Doctor and diagnosis have their own URLs, and both
            // referral kinds post to the referral URL with the appointment id appended.
            // "diagnosis" also adds testCode: the first entry of list_value, or an empty string
            // when there is none.
            if (value.equalsIgnoreCase("doctor")) {
                url = config.BOOK_APPOINTMENTS_URL;
            } else if (value.equalsIgnoreCase("diagnosis")) {
                url = config.TEST_APPOINTMENT_URL;
                inputs.put("testCode", list_value != null && !list_value.isEmpty() ? list_value.get(0) : "");
            } else if (value.equalsIgnoreCase("doctorreferal") || value.equalsIgnoreCase("diagonosticsreferal")) {
                url = config.REFERRAL_APPOINTMENT_POST + appointmentId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("book_url", url + " " + inputs);

        final ProgressDialog progressDialog = UI.show(this);

        // JsonObjectRequest sends inputs as the JSON body of the POST and parses the reply as a
        // JSON object.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, inputs, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                if (response.optString("message").equalsIgnoreCase("Success")) {
                    Toast.makeText(AppointmentBooking_Activity.this, "Appointment booked", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(AppointmentBooking_Activity.this, AppointmentActivity.class);
                    intent.putExtra("value", "schedule");
                    // Referral kinds map back to the two basic ones: doctor and doctorreferal open
                    // the doctor schedule, and every other kind opens the diagnosis schedule.
                    intent.putExtra("kind", value.equalsIgnoreCase("doctor") || value.equalsIgnoreCase("doctorreferal") ? "doctor" : "diagnosis");
                    startActivity(intent);
                    // finish removes this screen, so pressing back from the schedule does not
                    // return to a slot that is already booked.
                    finish();
                } else {
                    Toast.makeText(AppointmentBooking_Activity.this, response.optString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showError(error);
            }
        });
        // Zero retries: a POST that times out after 30 seconds is not sent again, so a Volley
        // retry cannot make one tap reach the server twice.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Config.requestQueue(this).add(jsonObjectRequest);
    }

    /**
     * Shared by both requests; turns the Volley error subclass into a short toast, with several
     * types sharing the connection text.
     */
    private void showError(VolleyError error) {
        String message = null;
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
        Toast.makeText(AppointmentBooking_Activity.this, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Lists the specialities of a doctor category and opens the doctor list for the one tapped.
 * onCreate reads the "typeOfDoctor" extra, sets the title, prepares the RecyclerView, starts
 * loadSpecialities and attaches the tap listener. The Volley response fills items and installs a
 * new adapter built from that same list, so a tap position indexes straight into items. A response
 * that is not "Success" and every network failure end in a toast, and the progress dialog is
 * dismissed in both callbacks.
 */
package com.briderix.health.jotno.appointment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.android.volley.toolbox.StringRequest;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.model.ModelItem;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.RecyclerTool;
import com.briderix.health.jotno.views.UI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the specialities of the static code list named by "typeOfDoctor" (DSS or DST). A tap opens
 * AppoinmentDoctor_Activity with the doctors of that speciality.
 */
public class DoctorAppointment extends AppCompatActivity {

    /**
     * Gets a fresh adapter after each successful load, not one that is refreshed in place.
     */
    private RecyclerView Rv_doctorAppointment;
    /**
     * Replaced with a new list at the start of each response, then read by the tap handler, so
     * taps see the most recent load.
     */
    private ArrayList<ModelItem> items = new ArrayList<>();
    /**
     * Supplies the base URL for the static data endpoint; the request queue itself comes from the
     * static Config.requestQueue.
     */
    private Config config = new Config();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_appointment);

        // The same code sets the title and is appended to the static data URL in loadSpecialities.
        String typeOfDoctor = getIntent().getStringExtra("typeOfDoctor");
        // Only "DSS" and "DST" set a title (the match ignores case); any other code keeps the
        // default title but is still loaded.
        if (typeOfDoctor.equalsIgnoreCase("DSS")) {
            getSupportActionBar().setTitle("Secondary Care");
        } else if (typeOfDoctor.equalsIgnoreCase("DST")) {
            getSupportActionBar().setTitle("Therapists");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Rv_doctorAppointment = (RecyclerView) findViewById(R.id.Rv_doctorAppointment);
        // Tells the RecyclerView that its own size does not change with the number of rows, which
        // lets it skip layout work when rows change.
        Rv_doctorAppointment.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        Rv_doctorAppointment.setLayoutManager(layoutManager);

        // The request is asynchronous, so the listener added below is in place before any rows can
        // appear.
        loadSpecialities(typeOfDoctor);

        // RecyclerTool turns touches on the list into onClick and onLongClick calls with the
        // touched row's adapter position.
        Rv_doctorAppointment.addOnItemTouchListener(new RecyclerTool(this, Rv_doctorAppointment, new RecyclerTool.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position is valid for items because the adapter was built from that exact
                // list.
                ModelItem item = items.get(position);
                Intent i = new Intent(DoctorAppointment.this, AppoinmentDoctor_Activity.class);
                // Sends "value" = "doctor" with the speciality's code, for the doctor query, and
                // its description, for display.
                i.putExtra("value", "doctor");
                i.putExtra("specialisationCode", item.getCode());
                i.putExtra("specialisation", item.getCode_desc());
                startActivity(i);
            }

            // A long press does nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The answer is {"message":"Success","data":[{code, code_desc}]}.
     */
    private void loadSpecialities(String code) {
        // The dialog opens before the request is queued and is closed at the start of both the
        // success and the error callback.
        final ProgressDialog progressDialog = UI.show(this);

        // The code is appended as is, so "DSS" gives STATIC_DATA_GET_URL followed by "DSS".
        String url = config.STATIC_DATA_GET_URL + code;
        Log.e("static_url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // A new list per response keeps a repeated load from adding duplicate rows.
                items = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    // Rows are parsed only when "message" equals "Success", ignoring case;
                    // otherwise the server's message is shown.
                    if (message.equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataObject = jsonArray.optJSONObject(i);
                            ModelItem item = new ModelItem();
                            // optString gives an empty string for a missing key, so an incomplete
                            // entry still becomes a row.
                            item.setCode(dataObject.optString("code"));
                            item.setCode_desc(dataObject.optString("code_desc"));
                            items.add(item);
                        }
                        ListAdapter adapter = new ListAdapter(DoctorAppointment.this, items, 5);
                        Rv_doctorAppointment.setAdapter(adapter);
                    } else {
                        Toast.makeText(DoctorAppointment.this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the dialog is already closed and the list
                    // stays as it was.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // The instanceof checks run in the order written, and the first match picks the
                // text.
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
                Toast.makeText(DoctorAppointment.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Allows 30000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Config.requestQueue(this).add(stringRequest);
    }
}

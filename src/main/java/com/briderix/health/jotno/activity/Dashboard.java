/*
 * Shows one of two read-only dashboards, chosen by the "type" intent extra: HRA section scores or
 * the latest vital signs. onCreate sets up a vertical list and the title, then getData fetches
 * from the endpoint for that type. On a "Success" answer with a non-empty data array it rebuilds
 * arrayList and hands it to ListAdapter. The HRA path turns each array entry into a row, while the
 * vitals path reads only the first entry and lets addVital add one row per field that has a value.
 * type is read both when building the URL and when parsing, so it must be set before getData runs.
 */
package com.briderix.health.jotno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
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
import com.briderix.health.jotno.views.UI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * type "DashboardHra": the HRA score per section (ListAdapter mode 18).
 * type "dashboard": the latest vital signs (ListAdapter mode 17).
 */
public class Dashboard extends AppCompatActivity {

    private RecyclerView RVDashboard;
    private SharedPreferences sharedPreferences;
    private String userId, type;
    private Config config = new Config();
    /**
     * Replaced by a new list on each successful answer; addVital appends to whatever list this
     * field holds at the time it is called.
     */
    private ArrayList<ModelItem> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");
        RVDashboard = (RecyclerView) findViewById(R.id.dashboard_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RVDashboard.setLayoutManager(linearLayoutManager);
        // Any type other than "DashboardHra", compared without case, is treated as the vital-signs
        // dashboard, both here and in getData.
        type = getIntent().getStringExtra("type");
        if (type.equalsIgnoreCase("DashboardHra")) {
            getSupportActionBar().setTitle("HRA Dashboard");
        } else {
            getSupportActionBar().setTitle("Vital Signs Dashboard");
        }
        getData();
    }

    /**
     * DashboardHra: GET GET_SCORE_URL + userId, answer
     *   {"message":"Success","data":[{"section":"Nutrition","score":70}, ...]} (score 0..100).
     * dashboard: GET VITAL_CLINICAL_GET_URL + userId, answer as for VitalSigns
     *   {"message":"Success","data":[{"height":"170","weight":"65","bmi":"22.49","systolic_pressure":"120",
     *   "diastolic_pressure":"80","pulse":"72","spo2":"98","blood_sugar":"5.4","temprature":"98"}]}; data[0] is shown.
     */
    private void getData() {
        final ProgressDialog progressDialog = UI.show(this);
        progressDialog.setMessage("Loading Datas");
        String url;
        if (type.equalsIgnoreCase("DashboardHra")) {
            url = config.GET_SCORE_URL + userId;
        } else {
            url = config.VITAL_CLINICAL_GET_URL + userId;
        }
        // Spaces in the built URL, for example from userId, are sent as %20; no other characters
        // are encoded.
        url = url.replace(" ", "%20");
        Log.e("dashboard_url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // A missing data key or an empty array is reported as "No Data Found", the
                    // same as a message other than Success.
                    if (jsonObject.optString("message").equalsIgnoreCase("Success") && jsonArray != null && jsonArray.length() > 0) {
                        // The new list is created before any rows are added, so the addVital calls
                        // below fill this list and not an earlier one.
                        arrayList = new ArrayList<>();
                        if (type.equalsIgnoreCase("DashboardHra")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject score = jsonArray.optJSONObject(i);
                                ModelItem modelItem = new ModelItem();
                                // optInt gives 0 for a missing or non-numeric score, so
                                // {"section":"Sleep"} becomes an empty bar labelled "Sleep: 0".
                                modelItem.setProgress(score.optInt("score"));
                                modelItem.setSeekBarText(score.optString("section") + ": " + score.optInt("score"));
                                arrayList.add(modelItem);
                            }
                            RVDashboard.setAdapter(new ListAdapter(Dashboard.this, arrayList, 18));
                        } else {
                            // Only data[0] is displayed; any further entries are ignored.
                            JSONObject vital = jsonArray.optJSONObject(0);
                            addVital(vital, "height", "Height", "cm", R.drawable.vital_body);
                            addVital(vital, "weight", "Weight", "kg", R.drawable.vital_body);
                            addVital(vital, "bmi", "BMI", "", R.drawable.vital_body);
                            addVital(vital, "systolic_pressure", "Systolic pressure", "mmHg", R.drawable.vital_heart);
                            addVital(vital, "diastolic_pressure", "Diastolic pressure", "mmHg", R.drawable.vital_heart);
                            addVital(vital, "pulse", "Pulse", "bpm", R.drawable.vital_heart);
                            addVital(vital, "spo2", "SpO2", "%", R.drawable.vital_other);
                            addVital(vital, "blood_sugar", "Blood sugar", "", R.drawable.vital_other);
                            // The key is spelled exactly as in the answer shown for getData; only
                            // the label uses the usual spelling.
                            addVital(vital, "temprature", "Temperature", "°F", R.drawable.vital_other);
                            RVDashboard.setAdapter(new ListAdapter(Dashboard.this, arrayList, 17));
                        }
                    } else {
                        Toast.makeText(Dashboard.this, "No Data Found", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(Dashboard.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // 30-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Config.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Adds one row for a vital sign that has a value.
     */
    private void addVital(JSONObject vital, String key, String label, String unit, int image) {
        // optString returns "" for a missing key and the text "null" for a JSON null, so both
        // checks below are needed to skip absent values.
        String value = vital.optString(key);
        if (!value.isEmpty() && !value.equalsIgnoreCase("null")) {
            ModelItem modelItem = new ModelItem();
            // ("height", "Height", "cm") with "170" gives "Height: 170 cm". ("bmi", "BMI", "")
            // with "22.49" gives "BMI: 22.49", because an empty unit adds no trailing space.
            modelItem.setTVAmount(label + ": " + value + (unit.isEmpty() ? "" : " " + unit));
            modelItem.setImageAmount(image);
            arrayList.add(modelItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as Back, and the item still goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

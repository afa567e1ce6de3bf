/*
 * Lists a patient's prescriptions, or, for the "Documents" type, only sets up an upload entry
 * point. onCreate reads the "type" extra and sets the title and buttons. For "Prescription" it
 * also calls loadPrescriptions, which issues a Volley GET keyed by the userId from shared
 * preferences. The response listener turns each JSON prescription into a ModelItem whose nested
 * list holds its drug rows, converts its date through dateFormat and installs a new ListAdapter
 * over items. A tap on a row opens PrescriptionDetailActivity with that row's drug list, which
 * relies on items and the adapter being built from the same list.
 */
package com.briderix.health.jotno.prescription;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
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
import com.briderix.health.jotno.activity.DocumentUploadActivity;
import com.briderix.health.jotno.activity.ListDocuments;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.model.ModelItem;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.ProgressDialogClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrescriptionActivity extends AppCompatActivity
{

    /**
     * These strings are reused across loop iterations in loadPrescriptions rather than being
     * locals, so a value left by one prescription can carry into the next.
     */
    private String date,endDate, created_at,doc_name,drug_name,doses,days,special_instructions;
    private ListAdapter adapter;
    private RecyclerView Rv_appointmentView;

    private Config config = new Config();
    private SharedPreferences sharedPreferences;
    private String patientId,type;
    /**
     * items is null until a load returns a non-empty array. The tap handler indexes it by adapter
     * position, which matches because the adapter is built from this same list.
     */
    private ArrayList<ModelItem> items, drugList;
    private FloatingActionButton Fab_prescription;

    private TextView TVUploadedPrescriptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_appoinmentview);

        // The launching Intent must carry a "type" extra, because it is used without a null check.
        // Only "Prescription" and "Documents" (case ignored) change the screen; any other value
        // leaves the default title and a button that does nothing.
        type = getIntent().getStringExtra("type");
        TVUploadedPrescriptions = findViewById(R.id.uploaded_prescriptions);
        if(type.equalsIgnoreCase("Prescription")) {
            setTitle("Prescription");
            TVUploadedPrescriptions.setVisibility(View.VISIBLE);
            // Past uploads are on a separate screen, which ListDocuments opens with type "Past
            // Prescriptions".
            TVUploadedPrescriptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(PrescriptionActivity.this, ListDocuments.class);
                    i.putExtra("type","Past Prescriptions");
                    startActivity(i);
                }
            });
        } else if(type.equalsIgnoreCase("Documents")) {
            // For Documents no list is loaded here, so the recycler view stays empty.
            setTitle("Uploaded Documents");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        endDate = sdf.format(currentTime);

        Rv_appointmentView = findViewById(R.id.Rv_appointmentView);
        Fab_prescription = findViewById(R.id.Fab_prescription);
        // The button starts hidden in the layout; this screen shows it for uploads.
        Fab_prescription.setVisibility(View.VISIBLE);

        // A fixed size lets the RecyclerView skip re-measuring itself when item content changes.
        Rv_appointmentView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        Rv_appointmentView.setLayoutManager(layoutManager);


        sharedPreferences = getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        // An empty string is used when no userId is stored, so the request URL then ends right
        // after PRESCRIPTION_URL.
        patientId = sharedPreferences.getString("userId","");

        if(type.equalsIgnoreCase("Prescription")) {
            loadPrescriptions();
        }

        // Both branches open DocumentUploadActivity and differ only in the type they pass on.
        Fab_prescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type.equalsIgnoreCase("Prescription")) {
                    Intent intent = new Intent(PrescriptionActivity.this, DocumentUploadActivity.class);
                    intent.putExtra("type","Prescription");
                    startActivity(intent);
                } else if(type.equalsIgnoreCase("Documents")) {
                    Intent intent = new Intent(PrescriptionActivity.this, DocumentUploadActivity.class);
                    intent.putExtra("type","Documents");
                    startActivity(intent);
                }
            }
        });

        Rv_appointmentView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // The detector reports true only when a single tap completes, so long presses, scrolls
            // and flings do not open the detail screen.
            GestureDetector gestureDetector = new GestureDetector(PrescriptionActivity.this.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Only events over a row reach the detector; touches in empty space between or
                // below rows are ignored.
                if(child != null && gestureDetector.onTouchEvent(e)) {
                    final int position = rv.getChildAdapterPosition(child);
                    ModelItem item = items.get(position);
                    Intent i = new Intent(PrescriptionActivity.this, PrescriptionDetailActivity.class);
                    // The drug list is passed as a Serializable extra, which works because both
                    // ArrayList and ModelItem are serializable. A prescription with no drug info
                    // passes an empty list.
                    i.putExtra("drugList",item.getArrayList());
                    startActivity(i);

                }
                // Returning false lets every event flow on to the list, so scrolling still works;
                // the tap is acted on here as a side effect instead of being consumed.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow in the action bar behaves like Back, and the call then still falls through
        // to the superclass.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void loadPrescriptions()
    {
            final ProgressDialogClass progressDialog = new ProgressDialogClass(this);
            progressDialog.startDialog("Loading", "Please wait...");
            // Only spaces are percent-encoded, and the rest of the patient id is appended as is.
            // For example, an id of "a b" gives PRESCRIPTION_URL followed by "a%20b".
            String url = (config.PRESCRIPTION_URL + patientId).replace(" ","%20");
            Log.e("PRESCRIPTION_URL", url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed first, so it closes whether or not parsing succeeds.
                    progressDialog.stopDialog();

                    try
                    {
                        // Throws JSONException when the body is not a JSON array. The catch below
                        // tells the user, and the list keeps its previous state.
                        JSONArray jsonArray = new JSONArray(response);
                        // An empty array leaves items and the adapter as they were and only shows
                        // a toast.
                        if (jsonArray.length() > 0)
                        {
                            // A fresh list on each non-empty load replaces the earlier one rather
                            // than adding to it.
                            items = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // optString yields an empty string for a missing createdAt.
                                // dateFormat cannot parse that, so it returns the empty string
                                // unchanged.
                                created_at = jsonObject.optString("createdAt");
                                date = dateFormat(created_at);
                                JSONObject careProvider = jsonObject.optJSONObject("careProvider");
                                doc_name = careProvider.optString("fullName");

                                String specialisation = careProvider.optString("specialisationDesc");
                                String regNo = careProvider.optString("regNo");

                                drugList = new ArrayList<>();
                                // A missing prescribedDrugInfo leaves drugList empty instead of
                                // failing.
                                JSONArray drugInfo = jsonObject.optJSONArray("prescribedDrugInfo");
                                if(drugInfo!=null) {
                                    for (int j = 0; j < drugInfo.length(); j++) {
                                        // This local doses hides the field of the same name, while
                                        // days on the next line writes to the field.
                                        String doses = drugInfo.optJSONObject(j).optString("doses");
                                        days = drugInfo.optJSONObject(j).optString("days");

                                        JSONObject drugDetail = drugInfo.optJSONObject(j).optJSONObject("drugDetail");
                                        String genericName = drugDetail.optString("genericName");
                                        String drugStrength = drugDetail.optString("drugStrength");
                                        ModelItem item1 = new ModelItem();
                                        item1.setDoses(doses);
                                        item1.setNoOfDays(days);
                                        item1.setStrength(drugStrength);
                                        item1.setDrugName(genericName);
                                        drugList.add(item1);
                                    }
                                }

                                    ModelItem item = new ModelItem();
                                    // The display name joins the doctor's name and registration
                                    // number, so fullName "X" with regNo "42" becomes "X - 42". A
                                    // missing regNo leaves "X - ".
                                    item.setPres_doctorName(doc_name + " - " + regNo);
                                    item.setPres_Date(date);
                                    item.setPres_doctorSpecialist(specialisation);
                                    // days holds the last drug's value from the inner loop. If
                                    // this prescription had no drugs, it keeps whatever an earlier
                                    // prescription left, or null if none was ever set.
                                    item.setPres_days(days);
                                    item.setArrayList(drugList);
                                    items.add(item);
                            }

                            // Installing the adapter only after the loop means a JSONException
                            // part-way through leaves the previous list on screen.
                            adapter = new ListAdapter(PrescriptionActivity.this, items, 2);
                            Rv_appointmentView.setAdapter(adapter);
                        }
                        else
                        {
                            Toast.makeText(PrescriptionActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        Toast.makeText(PrescriptionActivity.this, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    progressDialog.stopDialog();
                    String message = null;
                    // The message is chosen by the Volley error's class, tested in this order, so
                    // the first matching branch wins.
                    if (error instanceof NetworkError)
                    {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError)
                    {
                        message = "The server could not be found. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError)
                    {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError)
                    {
                        message = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError)
                    {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError)
                    {
                        message = "Connection TimeOut! Please check your internet connection.";
                    }
                    Toast.makeText(PrescriptionActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
            // The first attempt may wait 30000 ms, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = Config.requestQueue(this);
            requestQueue.add(stringRequest);
        }

    /**
     * Turns a createdAt value into day-month-year text for display, and returns the input
     * untouched when it does not parse.
     */
    private String dateFormat(String formatDate)
    {
        // The pattern needs at least the date, hour and minute. parse reads from the start and
        // ignores trailing text such as seconds, while a value holding only the date fails and is
        // returned as received.
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        Date date = null;
        try {
            date = inputFormatter.parse(formatDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // unparseable input is shown as received
        if (date == null) {
            return formatDate;
        }
        // Only the date survives, because the output pattern drops the parsed hour and minute.
        SimpleDateFormat outputFormatter = new SimpleDateFormat("dd-MM-yyyy");
        String output = outputFormatter.format(date);
        return output;
    }

}

/*
 * Loads the signed-in user's dependants from the server and lists them in a vertical RecyclerView.
 * onCreate reads the user id from the "SquareGroup" preferences, sets up the list and calls
 * getFamily once. getFamily sends a Volley GET: the success callback turns the "data" array into
 * ModelItem rows, and the error callback shows a toast. The adapter is attached only when a
 * successful, non-empty answer arrives, so until then the list stays empty. The action bar's back
 * arrow returns to the previous screen.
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
 * The patient's dependants (ListAdapter mode 19).
 */
public class MyFamily extends AppCompatActivity {

    /**
     * List of dependants; it gets a layout manager in onCreate but an adapter only after a
     * successful load.
     */
    private RecyclerView RVFamily;
    private SharedPreferences sharedPreferences;
    /**
     * Id of the signed-in user, read once in onCreate and appended to the LISTFAMILY URL; it falls
     * back to an empty string when the preference was never written.
     */
    private String userId;
    private Config config = new Config();
    /**
     * Rows shown by the adapter; getFamily swaps in a fresh list on each successful load instead
     * of appending, so a repeated load cannot duplicate rows.
     */
    private ArrayList<ModelItem> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Family");
        // The preference must be read before getFamily runs, because the request URL is built from
        // userId.
        sharedPreferences = getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");
        RVFamily = (RecyclerView) findViewById(R.id.family_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RVFamily.setLayoutManager(linearLayoutManager);
        // Last step of onCreate, so the RecyclerView and userId are both ready when the answer
        // comes back.
        getFamily();
    }

    /**
     * GET LISTFAMILY + userId, answer
     *   {"message":"Success","data":[{"patientId":"DEP001","name":"Karim Uddin","relationship":"Son"}, ...]}
     */
    private void getFamily() {
        // The dialog is dismissed first thing in both callbacks, so it closes whether the request
        // succeeds, fails, or returns text that is not JSON.
        final ProgressDialog progressDialog = UI.show(this);
        progressDialog.setMessage("Loading Datas");
        String url = config.LISTFAMILY + userId;
        Log.e("family_url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // Rows are built only when three tests pass: the message equals "Success"
                    // ignoring case, a "data" array is present, and it has at least one entry. An
                    // empty array or any other message falls through to the "No Data Found" toast.
                    if (jsonObject.optString("message").equalsIgnoreCase("Success") && jsonArray != null && jsonArray.length() > 0) {
                        arrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dependant = jsonArray.optJSONObject(i);
                            ModelItem modelItem = new ModelItem();
                            // Only the id and the relationship are copied into the row; no other
                            // field of the entry is read here.
                            modelItem.setPatientId(dependant.optString("patientId"));
                            modelItem.setRelationship(dependant.optString("relationship"));
                            arrayList.add(modelItem);
                        }
                        // A new adapter is attached for each load, bound to the list just built.
                        RVFamily.setAdapter(new ListAdapter(MyFamily.this, arrayList, 19));
                    } else {
                        Toast.makeText(MyFamily.this, "No Data Found", Toast.LENGTH_SHORT).show();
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
                // Picks a user message from the Volley error subclass; several types share the
                // same connection message.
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
                Toast.makeText(MyFamily.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Sets a 30-second timeout per attempt, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Config.requestQueue(this).add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button, and the call still returns the
        // superclass result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Collects a dependant's name and relationship, checks that both are non-blank, and posts them
 * with the stored userId as patientId. On a "Success" answer it opens MyFamily and closes itself.
 * The click listener gates addDependant, which builds the JSON body, shows a progress dialog from
 * UI.show and queues the request on the queue returned by Config.requestQueue. Both callbacks
 * dismiss that dialog first, and server or network failures end in a toast.
 */
package com.briderix.health.jotno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.views.UI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a dependant (name and relationship) to the patient's family, then shows the family.
 */
public class AddDependants extends AppCompatActivity {

    /**
     * Each layout holds the error text for its edit field, and the error is cleared with
     * setErrorEnabled(false) once that field passes.
     */
    private TextInputLayout layout_dependant_name, layout_relationship;
    private EditText Et_dependant_name, Et_relationship;
    private Button Bt_add;
    private SharedPreferences sharedPreferences;
    private String userId;
    private Config config = new Config();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dependants);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Dependants");
        sharedPreferences = getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        // userId is read once, from the same "SquareGroup" preferences that MainActivity fills at
        // login; with nothing stored it is "" and is sent that way.
        userId = sharedPreferences.getString("userId", "");
        layout_dependant_name = (TextInputLayout) findViewById(R.id.layout_dependant_name);
        layout_relationship = (TextInputLayout) findViewById(R.id.layout_relationship);
        Et_dependant_name = (EditText) findViewById(R.id.Et_dependant_name);
        Et_relationship = (EditText) findViewById(R.id.Et_relationship);
        Bt_add = (Button) findViewById(R.id.Bt_add_dependant);
        Bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order, so only the first blank one shows an error; input
                // of only spaces counts as blank because of trim.
                if (Et_dependant_name.getText().toString().trim().isEmpty()) {
                    layout_dependant_name.setError("Please fill this field");
                } else {
                    // Clearing the name error here stops an old message from staying after the
                    // user fixes the field.
                    layout_dependant_name.setErrorEnabled(false);
                    if (Et_relationship.getText().toString().trim().isEmpty()) {
                        layout_relationship.setError("Please fill this field");
                    } else {
                        layout_relationship.setErrorEnabled(false);
                        addDependant();
                    }
                }
            }
        });
    }

    /**
     * POST ADDDEPENDANTS with {"patientId":<userId>, "name":..., "relationship":...}.
     * Answer: {"message":"Success","data":{"patientId":"DEP001","name":...,"relationship":...}}
     * or {"message":"<error text>"}, which is shown as a toast.
     */
    private void addDependant() {
        JSONObject inputs = new JSONObject();
        try {
            inputs.put("patientId", userId);
            // Values are trimmed the same way as in the check, so the surrounding spaces that
            // passed validation are not sent.
            inputs.put("name", Et_dependant_name.getText().toString().trim());
            inputs.put("relationship", Et_relationship.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = config.ADDDEPENDANTS;
        Log.e("ADDDEPENDANTS_url", url);
        // Every callback below dismisses this dialog before doing anything else, so it does not
        // stay on screen after the request ends.
        final ProgressDialog progressDialog = UI.show(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, inputs, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                // Only the message text decides success, compared without case, so "success" also
                // passes; the returned data object is not read.
                if (response.optString("message").equalsIgnoreCase("Success")) {
                    Toast.makeText(AddDependants.this, "Dependant added", Toast.LENGTH_SHORT).show();
                    // finish() after starting MyFamily takes this form off the back stack, so Back
                    // from the family list does not return to it.
                    startActivity(new Intent(AddDependants.this, MyFamily.class));
                    finish();
                } else {
                    Toast.makeText(AddDependants.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // The first matching Volley error type picks the text, so the order of these
                // checks decides the message for an error that matches more than one type.
                String message = null;
                if (volleyError instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(AddDependants.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Sets a 30-second timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
                , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Config.requestQueue(this).add(jsonObjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like Back, and the item is still handed to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Lets a signed-in user replace their password. The submit handler checks the typed old password
 * against the one cached in shared preferences, then requires a new password of at least six
 * characters and a matching confirmation. Only when all three pass does it call
 * PostData_changePassword. That method posts the email and the old and new secrets as JSON through
 * the Volley queue from Config, showing a progress dialog until a reply arrives. A SUCCESS return
 * code clears the stored user id and restarts at MainActivity in a fresh task; any other reply is
 * shown as a bad old password, and request failures become a toast.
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

public class ChangePassword extends AppCompatActivity {

    private TextInputLayout layout_old_password, layout_new_password, layout_confirm_new_password;
    private EditText Et_old_password, Et_new_password, Et_confirm_new_password;
    private SharedPreferences sharedPreferences;
    /**
     * Both are loaded once in onCreate from the "emailData" and "passwordData" preference keys,
     * and each falls back to an empty string when its key is missing.
     */
    private String email, password;
    private Button Bt_submit;
    /**
     * This instance is used only to read the CHANGE_PASSWORD endpoint; the request queue is
     * reached statically.
     */
    private Config config = new Config();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        Bt_submit = (Button) findViewById(R.id.Bt_submit);
        layout_old_password = (TextInputLayout) findViewById(R.id.layout_old_password);
        layout_new_password = (TextInputLayout) findViewById(R.id.layout_new_password);
        layout_confirm_new_password = (TextInputLayout) findViewById(R.id.layout_confirm_new_password);
        Et_old_password = (EditText) findViewById(R.id.Et_old_password);
        Et_new_password = (EditText) findViewById(R.id.Et_new_password);
        Et_confirm_new_password = (EditText) findViewById(R.id.Et_confirm_new_password);
        sharedPreferences = getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        email = sharedPreferences.getString("emailData", "");
        password = sharedPreferences.getString("passwordData", "");
        Bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order old, new, confirm and stop at the first failing field, so
                // later fields keep whatever error state they had from an earlier tap.
                if (Et_old_password.getText().toString().equals(password)) {
                    layout_old_password.setErrorEnabled(false);
                    // EditText.length() counts the characters of the current text, so "abc123" (6)
                    // passes and "abc12" (5) fails.
                    if (Et_new_password.length() >= 6) {
                        layout_new_password.setErrorEnabled(false);
                        if (Et_confirm_new_password.getText().toString().equals(Et_new_password.getText().toString())) {
                            layout_confirm_new_password.setErrorEnabled(false);
                            PostData_changePassword();
                        } else {
                            layout_confirm_new_password.setError("Confirm password mismatch");
                        }
                    } else {
                        layout_new_password.setError("password need minimum 6 digit");
                    }
                } else {
                    layout_old_password.setError("Invalid Old Password");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Called only after all three fields pass validation. The new secret is read from the
     * confirmation field, which equals the new-password field at that point.
     */
    public void PostData_changePassword() {
        JSONObject inputs = new JSONObject();
        try {
            inputs.put("email", email);
            inputs.put("oldSecret", Et_old_password.getText().toString());
            inputs.put("secret", Et_confirm_new_password.getText().toString());
            inputs.put("system", "PATI");
            inputs.put("success", true);
            inputs.put("optType", "EMAIL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = config.CHANGE_PASSWORD;
        Log.e("CHANGE_PASSWORD_url", url);
        // Both the success and the error callback dismiss the dialog as their first step, so every
        // completed request closes it.
        final ProgressDialog progressDialog = UI.show(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, inputs, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                // optString returns an empty string when returnCode is absent, so a reply without
                // that field falls to the else branch instead of throwing.
                if (response.optString("returnCode").equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(ChangePassword.this, "Password changed successfully", Toast.LENGTH_SHORT).show();
                    // Removing userId is the same step the log-out menu action takes. The
                    // clear-task flags then drop this screen and all earlier ones, so back cannot
                    // return into them.
                    sharedPreferences.edit().remove("userId").apply();
                    Intent intent = new Intent(ChangePassword.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    layout_old_password.setError("Invalid Old Password");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // The text is chosen by the Volley error's class, tested in the order below.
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
                Toast.makeText(ChangePassword.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Replaces the default timeout with 30000 ms per attempt, keeping Volley's default retry
        // count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
                , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queues the request on the shared queue from Config; the reply comes back later through
        // the listeners above.
        Config.requestQueue(this).add(jsonObjectRequest);
    }


}

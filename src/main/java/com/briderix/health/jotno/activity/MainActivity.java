/*
 * Signs the patient in and keeps the session in the "SquareGroup" preferences that the other
 * screens read userId from. onCreate skips the form when a userId is already stored and opens
 * DiamoundActivity. Otherwise the login button checks that email and password are filled and then
 * calls login. A "Success" answer carrying a data object is saved field by field before the home
 * screen starts and this screen finishes; any other answer shows its message.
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
 * The login screen. With a userId already stored it goes straight to the home screen.
 */
public class MainActivity extends AppCompatActivity {

    private TextInputLayout layout_email, layout_password;
    private EditText Et_email, Et_password;
    private Button Bt_login;
    private SharedPreferences sharedPreferences;
    private Config config = new Config();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        // This check runs before setContentView, and the return stops the rest of onCreate, so no
        // views are looked up for a screen that is closing. An empty string counts as logged out.
        if (!sharedPreferences.getString("userId", "").isEmpty()) {
            startActivity(new Intent(this, DiamoundActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Login");
        layout_email = (TextInputLayout) findViewById(R.id.layout_email);
        layout_password = (TextInputLayout) findViewById(R.id.layout_password);
        Et_email = (EditText) findViewById(R.id.Et_email);
        Et_password = (EditText) findViewById(R.id.Et_password);
        Bt_login = (Button) findViewById(R.id.Bt_login);
        Bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is checked after trimming but the password is not, so a password made
                // only of spaces passes and is sent as typed.
                if (Et_email.getText().toString().trim().isEmpty()) {
                    layout_email.setError("Please fill this field");
                } else {
                    // Clearing the email error here stops an old message from staying once the
                    // field is filled.
                    layout_email.setErrorEnabled(false);
                    if (Et_password.getText().toString().isEmpty()) {
                        layout_password.setError("Please fill this field");
                    } else {
                        layout_password.setErrorEnabled(false);
                        login();
                    }
                }
            }
        });
    }

    /**
     * POST LOGIN_URL with {"email":..., "password":...}.
     * Answer: {"message":"Success","data":{"id":..., "email":..., "gender":"GEN01"|"GEN02", "age":34, ...}}
     * or {"message":"<error text>"}, which is shown as a toast.
     */
    private void login() {
        // Final so that the success callback stores exactly the values that were sent.
        final String email = Et_email.getText().toString().trim();
        final String password = Et_password.getText().toString();
        JSONObject inputs = new JSONObject();
        try {
            inputs.put("email", email);
            inputs.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = config.LOGIN_URL;
        Log.e("LOGIN_URL", url);
        final ProgressDialog progressDialog = UI.show(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, inputs, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                // Both conditions are needed: the fields below are read from data, and a Success
                // answer without data falls through to the toast.
                if (response.optString("message").equalsIgnoreCase("Success") && response.optJSONObject("data") != null) {
                    JSONObject patient = response.optJSONObject("data");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // optString gives "" when id is missing, and an empty userId stored here makes
                    // the next launch show the login form again.
                    editor.putString("userId", patient.optString("id"));
                    editor.putString("emailData", email);
                    // The typed credentials are stored alongside the profile under emailData and
                    // passwordData.
                    editor.putString("passwordData", password);
                    // The gender code is stored as sent, e.g. "GEN01"; optInt stores 0 when age is
                    // missing.
                    editor.putString("gender_select", patient.optString("gender"));
                    editor.putInt("age", patient.optInt("age"));
                    // apply updates the in-memory preferences at once and writes them to disk
                    // later, so the next screen already sees the new userId.
                    editor.apply();
                    // finish removes the login screen from the back stack, so Back from the home
                    // screen does not return here.
                    startActivity(new Intent(MainActivity.this, DiamoundActivity.class));
                    finish();
                } else {
                    // A missing message gives an empty toast text.
                    Toast.makeText(MainActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // The first matching Volley error type picks the text shown.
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
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // 30-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
                , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Config.requestQueue(this).add(jsonObjectRequest);
    }
}

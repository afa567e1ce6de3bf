/*
 * Shows a refer-doctor form with name, mobile and email fields and a searchable speciality
 * spinner, and fills the spinner from a chain of three static-data requests. onCreate wires the
 * views, shows a blocking progress dialog and starts the chain with code DSP. Each successful
 * response appends its entries to the shared list behind the spinner adapter and then requests the
 * next code, first DST and then DSG. The submit button checks the fields in a fixed order and
 * reports only the first problem it finds.
 */
package com.briderix.health.jotno.activity;

import android.app.ProgressDialog;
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
import com.android.volley.toolbox.StringRequest;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.Spinadapter;
import com.briderix.health.jotno.model.DoctorModel;
import com.briderix.health.jotno.utils.Config;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferDoctor_Activity extends AppCompatActivity implements View.OnClickListener {
    private EditText usernametext, usermobiletext, useremailtext;

    private TextInputLayout usenameTextInputLayout, mobileTextInputLayout, emailTextInputLayout;

    private Button submitbtn;
    private SearchableSpinner referdoctorspinnerid;

    /**
     * Backing list for the spinner adapter. The response handler appends to this same instance and
     * then calls notifyDataSetChanged, so entries appear in the order the codes are fetched: DSP,
     * then DST, then DSG.
     */
    private ArrayList<DoctorModel> arrayList = new ArrayList<DoctorModel>();
    private Spinadapter adapter;


    /**
     * Starts as the placeholder item built in onCreate. The response loop reassigns it to each
     * parsed entry, so after the first response it holds the last entry added.
     */
    private DoctorModel doctorModel;
    private Config config = new Config();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_doctor);


        usernametext = (EditText) findViewById(R.id.username);
        usermobiletext = (EditText) findViewById(R.id.usermobile);
        useremailtext = (EditText) findViewById(R.id.useremail);

        usenameTextInputLayout = (TextInputLayout) findViewById(R.id.layout_doctor_name);
        mobileTextInputLayout = (TextInputLayout) findViewById(R.id.layout_doctor_mobile);
        emailTextInputLayout = (TextInputLayout) findViewById(R.id.layout_doctor_emailId);

        submitbtn = (Button) findViewById(R.id.btnReferDoctorRegistration);

        referdoctorspinnerid = (SearchableSpinner) findViewById(R.id.referdoctorspinner);




        //SearchDoctor Spinner
        adapter = new Spinadapter(this, arrayList);
        referdoctorspinnerid.setAdapter(adapter);

        submitbtn.setOnClickListener(this);
        getSupportActionBar().setTitle("Refer Doctor");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        referdoctorspinnerid.setTitle("Item Speciality");

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The user can't dismiss this dialog. It closes only when the DSG response arrives or a
        // step fails.
        progressDialog.setMessage("Loading Genders");
        progressDialog.setTitle("Please wait");
        progressDialog.show();

        // The placeholder must exist before getSpecialities runs, since the first successful
        // response inserts this object at index 0 while the list is still empty.
        doctorModel = new DoctorModel();
        doctorModel.setCode("dummy");
        doctorModel.setCodedesc("Please select speciality");
        getSpecialities("DSP");

    }

    @Override
    public void onClick(View v) {
        // Checks run in the order name, mobile, email, speciality. Each branch clears the errors
        // of the fields checked before it, so once one field is filled the message moves on to the
        // next.
        if (usernametext.getText().toString().length() == 0) {
            validate(usernametext, usenameTextInputLayout);
        } else if (usermobiletext.getText().toString().length() == 0) {
            validate(usermobiletext, mobileTextInputLayout);
            usenameTextInputLayout.setError(null);
        } else if (useremailtext.getText().toString().length() == 0) {
            validate(useremailtext, emailTextInputLayout);
            usenameTextInputLayout.setError(null);
            mobileTextInputLayout.setError(null);

        } else if (referdoctorspinnerid.getSelectedItem() == null || referdoctorspinnerid.getSelectedItem().toString().equalsIgnoreCase("Please select speciality")) {
            usenameTextInputLayout.setError(null);
            mobileTextInputLayout.setError(null);
            emailTextInputLayout.setError(null);
            emailTextInputLayout.setError(null);
            Toast.makeText(ReferDoctor_Activity.this, "please select speciality", Toast.LENGTH_SHORT).show();

        } else{

            usenameTextInputLayout.setError(null);
            mobileTextInputLayout.setError(null);
            emailTextInputLayout.setError(null);
            Toast.makeText(ReferDoctor_Activity.this, "Success", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves focus to the empty field and shows the error on its layout; it always returns false.
     */
    private boolean validate(EditText editText, TextInputLayout textInputLayout) {
        editText.requestFocus();
        textInputLayout.setError("Please fill this field");
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen
        // through onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches one static-data list by appending the code to STATIC_DATA_GET_URL, so DSP makes the
     * URL end in DSP. The code must be final because the anonymous listeners read it after this
     * method returns.
     */
    public void getSpecialities(final String code) {

        String url = config.STATIC_DATA_GET_URL + code;
        Log.e("static_url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only DSG, the last step of the chain, dismisses the dialog when its response
                // arrives, before the body is parsed. The earlier steps leave the dialog showing
                // while the next request is made.
                if (code.equalsIgnoreCase("DSG")) {

                    Log.e("getDSG", code);
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    // Any message other than Success, compared ignoring case, stops the chain,
                    // closes the dialog and shows the server's message.
                    if (message.equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // the placeholder entry goes in only once, at the top of the list
                        if (arrayList.isEmpty()) {
                            arrayList.add(doctorModel);
                        }
                        // Each element becomes a DoctorModel built from its code and code_desc
                        // fields. optString yields an empty string when a field is missing.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataObject = jsonArray.optJSONObject(i);
                            String code = dataObject.optString("code");
                            String code_description = dataObject.optString("code_desc");
                            doctorModel = new DoctorModel();
                            doctorModel.setCode(code);
                            doctorModel.setCodedesc(code_description);
                            arrayList.add(doctorModel);
                        }
                        Log.e("getoutput", String.valueOf(arrayList));
                        adapter.notifyDataSetChanged();

                        // Here code is again the request code, because the loop's local code is
                        // out of scope. DSP leads to DST, DST leads to DSG, and DSG ends the
                        // chain.
                        if (code.equalsIgnoreCase("DSP")) {
                            getSpecialities("DST");
                            Log.e("methods", "DSP");
                        } else if (code.equalsIgnoreCase("DST")) {
                            getSpecialities("DSG");
                            Log.e("methods", "DSG");
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(ReferDoctor_Activity.this, message, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request ends the chain at that step. Entries added by earlier steps
                // stay in the spinner.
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
                Toast.makeText(ReferDoctor_Activity.this, message, Toast.LENGTH_SHORT).show();

            }
        });
        // Allows 30000 ms for the first attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every step of the chain goes through the app's one request queue.
        Config.requestQueue(this).add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so both the back button and the up arrow close this screen.
        finish();
    }

}

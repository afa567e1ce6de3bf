/*
 * Shows a form of a patient's vital signs, fills it from the server's stored record and posts
 * edited values back. onCreate reads the patient id from shared preferences and starts a GET
 * through senGetVitalData(2); its answer fills the fields from the first record and makes the
 * first menu item visible. Two text watchers recompute BMI from height in centimetres and from
 * weight when the edited field holds at least two characters. The submit button checks the fields
 * in groups, copies accepted text into the string fields, and calls senGetVitalData(1) to POST
 * them only when no group was rejected. Both requests store their dialog in one field, which
 * onDestroy closes.
 */
package com.briderix.health.jotno.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.ProgressDialogClass;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VitalSigns extends AppCompatActivity implements View.OnClickListener {

    /**
     * The nine input fields, read by onClick and by the watchers and filled by the GET response.
     */
    private EditText Et_height, Et_weight, Et_bmi, Et_bloodPressure, ETDiastolic, Et_spo2, Et_pulse, Et_bloodSugar,edittemperature;
    private TextInputLayout Tl_height, Tl_weight, Tl_bloodPressure, Tl_spo2, Tl_pulse, Tl_bloodSugar,TLDiastolic,TlTemperature,temperature;
    private Button Bt_submit;
    /**
     * The request URLs are read from this instance, while the request queue comes from the static
     * Config.requestQueue.
     */
    private Config config=new Config();
    private SharedPreferences sharedPreferences;
    private String patientId;
    private JSONObject jsonObject;
    /**
     * height, weight, bmi and roundedbmi are scratch values that both watchers overwrite on each
     * recalculation; height ends in metres, not in the centimetres typed.
     */
    private double height,weight,bmi,roundedbmi,pulse,spo2,blood_sugar;
    /**
     * Strings copied from the fields by onClick and read into the POST body; each one is reset or
     * reassigned on every submit before it is sent.
     */
    private String heightValue,weightValue,bmiValue,systolicValue,pulseValue,diastolicValue,spo2Value,bloodSugarValue,temperatureValue;

    /**
     * The first item of the toolbar menu, null until onCreateOptionsMenu runs; the GET response
     * checks it for null before showing it.
     */
    private MenuItem menuItem;
    /**
     * Set once a stored record has filled the form, so that a menu built later starts with its
     * first item visible.
     */
    private boolean recordLoaded;
    /** The dialog of the request under way, closed with the screen. */
    private ProgressDialogClass progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.activity_vital_signs);

        getSupportActionBar().setTitle("Vital Signs");
        Et_height = (EditText) findViewById(R.id.Et_height);
        Et_weight = (EditText) findViewById(R.id.Et_weight);
        Et_bmi = (EditText) findViewById(R.id.Et_bmi);
        Et_bloodPressure = (EditText) findViewById(R.id.Et_bloodPressure);
        Et_spo2 = (EditText) findViewById(R.id.Et_spo2);
        Et_pulse = (EditText) findViewById(R.id.Et_pulse);
        ETDiastolic = (EditText) findViewById(R.id.Et_diastolic);
        Et_bloodSugar = (EditText) findViewById(R.id.Et_bloodSugar);
        Bt_submit = (Button) findViewById(R.id.Bt_submit);
        edittemperature=(EditText)findViewById(R.id.Et_temperature);

        Tl_height = (TextInputLayout) findViewById(R.id.Tl_height);
        Tl_weight = (TextInputLayout) findViewById(R.id.Tl_weight);
        Tl_bloodPressure = (TextInputLayout) findViewById(R.id.Tl_bloodPressure);
        Tl_pulse = (TextInputLayout) findViewById(R.id.Tl_pulse);
        Tl_spo2 = (TextInputLayout) findViewById(R.id.Tl_spo2);
        Tl_bloodSugar = (TextInputLayout) findViewById(R.id.Tl_bloodSugar);
        TLDiastolic=(TextInputLayout)findViewById(R.id.Tl_diastolic);
        TlTemperature=(TextInputLayout)findViewById(R.id.Tl_temperature);


        getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // To hide keyboard

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no stored "userId" the id is "", so the GET URL is the bare base URL and the POST
        // sends "" as both ids.
        sharedPreferences = getSharedPreferences("SquareGroup",MODE_PRIVATE);
        patientId = sharedPreferences.getString("userId","");

        // The activity is the click listener, so onClick has to filter by view id.
        Bt_submit.setOnClickListener(this);

        // To get data from the server and display in EditText field(s)
        senGetVitalData(2);

        // TextWatcher method to calculate BMI when user enter the values of weight, and height
        Et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fewer than two characters in the edited field skips the work, for example a
                // weight of "7" while it is being typed; the other field is not length-checked
                // here.
                if(editable != null && editable.length()>=2)
                {
                    try
                    {
                        // Both fields are parsed on every change, so an empty or non-numeric
                        // height or weight throws NumberFormatException, which is caught below and
                        // leaves the BMI field unchanged.
                        height = Double.parseDouble(Et_height.getText().toString());
                        weight = Double.parseDouble(Et_weight.getText().toString());

                        // Since height is in CM(centi-meter) formula gives cm^2 to change into meter^2 value cm^2 * 0.0001 or cm * 0.01 * cm * 0.01
                        height = height*0.01;
                        double meeterSquare = height*height;

                        // Weight over height in metres squared, for example 65 / (1.70 × 1.70) =
                        // 65 / 2.89 ≈ 22.4913.
                        bmi = weight/meeterSquare;
                        // Cutting to three decimals first turns 22.4913 into 22.491, and round
                        // then gives 22.49; the format writes a decimal point in any locale, so
                        // parseDouble can read it back.
                        bmi = Double.parseDouble(String.format(Locale.US,"%.3f",bmi));
                        roundedbmi = round(bmi,2);

                        Et_bmi.setText(String.valueOf(roundedbmi));
                    }
                    catch (NumberFormatException e)
                    {
                        // A failed parse is only logged, so the previous BMI text stays in its
                        // field.
                        e.printStackTrace();
                    }
                }
            }
        });

        // Same calculation as the weight watcher, so the BMI updates whichever of the two fields
        // is edited last; any change to the formula must be made in both.
        Et_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable != null && editable.length()>=2)
                {

                    try
                    {
                        // When the GET response sets the height before the weight, this parse of
                        // the still empty weight fails and the catch skips the update.
                        height = Double.parseDouble(Et_height.getText().toString());
                        weight = Double.parseDouble(Et_weight.getText().toString());

                        height = height*0.01;
                        double meeterSquare = height*height;

                        bmi = weight/meeterSquare;
                        bmi = Double.parseDouble(String.format(Locale.US,"%.3f",bmi));
                        roundedbmi = round(bmi,2);

                        Et_bmi.setText(String.valueOf(roundedbmi));
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives here as android.R.id.home and behaves like the
        // back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        else if(id== R.id.clear)
        {
            // Clearing leaves each field with no text, so the watchers' two-character check stops
            // them from recalculating; the BMI is cleared here for that reason.
            Et_height.getText().clear();
            Et_weight.getText().clear();
            Et_pulse.getText().clear();
            Et_spo2.getText().clear();
            Et_bloodSugar.getText().clear();
            Et_bloodPressure.getText().clear();
            ETDiastolic.getText().clear();
            Et_bmi.getText().clear();
            edittemperature.getText().clear();
        }

        // The superclass result is returned for the handled items as well as for others.
        return super.onOptionsItemSelected(item);
    }

    // METHOD TO CONSUME THE WEB SERVICE
    private void senGetVitalData(final int check){
        // Only check values 1 (POST) and 2 (GET) do anything; any other value sends no request.
        String url;

        // If check == 1 it will POST the entered values to the server.
        // If check = 2 it will GET the Vital Sign values (if any) from the server and display in the EditText field(s).
        if (check == 1) {

            // A fresh body is built on every POST from the values that onClick has just set.
            jsonObject = new JSONObject();
            try {
                // The stored patient id fills both patient_id and user_id.
                jsonObject.put("patient_id",patientId);
                jsonObject.put("user_id",patientId);
                jsonObject.put("user_type","USR01");
                // Groups that were empty or rejected on this submit send "" here, because onClick
                // reset them first.
                jsonObject.put("height", heightValue);
                jsonObject.put("weight", weightValue);
                jsonObject.put("bmi", bmiValue);
                jsonObject.put("systolic_pressure", systolicValue);
                jsonObject.put("diastolic_pressure", diastolicValue);
                jsonObject.put("pulse", pulseValue);
                jsonObject.put("spo2", spo2Value);
                jsonObject.put("blood_sugar", bloodSugarValue);
                // The key is spelled "temprature", the same spelling the GET response is read
                // with, so both sides have to change together.
                jsonObject.put("temprature",temperatureValue);
                jsonObject.put("comments","");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The full request body goes to the error log on every save.
            Log.e("vitalSigns", String.valueOf(jsonObject));

            // Spaces in the URL are encoded as %20 before sending.
            url = config.VITAL_CLINICAL_POST_URL.replace(" ", "%20");
            Log.e("VitalClinical_Post_URL", url);

            // The new dialog replaces the one in the field, and both listeners below close
            // whatever dialog the field holds when they run.
            progressDialog = new ProgressDialogClass(this);
            progressDialog.startDialog("Loading","Please wait...");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    // The dialog is closed before parsing, so a JSONException below still leaves
                    // the screen usable.
                    progressDialog.stopDialog();
                    String data;

                    try {
                        // The comparison ignores case; a missing "message" key throws
                        // JSONException and shows no toast.
                        if (response.getString("message").equalsIgnoreCase("Success"))
                        {
                            // On success the server's "data" string is shown as the confirmation
                            // text.
                            data = response.getString("data");

                            Toast.makeText(VitalSigns.this, data, Toast.LENGTH_SHORT).show();

                        }
                        else
                        {
                            Toast.makeText(VitalSigns.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.stopDialog();

                    // Error types not listed below leave txt null.
                    String txt= null;
                    if (error instanceof NetworkError) {
                        txt= "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        txt= "The server could not be found. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        txt= "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        txt= "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        txt= "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        txt= "Connection TimeOut! Please check your internet connection.";
                    }

                    Toast.makeText(VitalSigns.this, txt, Toast.LENGTH_SHORT).show();
                }
            });
            // Each attempt may wait 30000 ms, with Volley's default retry count and backoff
            // multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            RequestQueue requestQueue = Config.requestQueue(this);
            requestQueue.add(jsonObjectRequest);
        }

        else if (check == 2) {

            // The id is appended straight to the base URL, and the space encoding runs after that,
            // so it applies to the id too.
            String url2 = config.VITAL_CLINICAL_GET_URL + patientId;
            url2 = url2.replace(" ","%20");
            Log.e("VitalClinical_Get_URL", url2);

            progressDialog = new ProgressDialogClass(this);
            progressDialog.startDialog("Loading","Please wait...");

            // A StringRequest is used here, so the body is parsed by hand below and a malformed
            // body ends in the JSONException catch instead of a Volley ParseError.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url2, new Response.Listener<String>() {
                // The bmi value is shown with a decimal point whatever the device locale, as the
                // watchers write it and as it is sent back.
                @SuppressLint("DefaultLocale")
                @Override
                public void onResponse(String response) {

                    // Closed first, so an answer that fails to parse still removes the dialog.
                    progressDialog.stopDialog();

                    try {
                        // A body that is not a JSON object throws here; the form is then left as
                        // it was, with no toast.
                        JSONObject respObject = new JSONObject(response);
                        String message = respObject.getString("message");
                        String height = null, weight = null, bmi = null, pulse = null, temperature=null;
                        String systolic_pressure = null, diastolic_pressure = null, spo2 = null, blood_sugar = null;

                        // If api finds the values in the database
                        if (message.equalsIgnoreCase("Success"))
                        {

                            // A "data" value that is missing or not an array throws JSONException,
                            // so the form is not touched.
                            JSONArray jsonArray = respObject.getJSONArray("data");

                            if (jsonArray != null && jsonArray.length() > 0)
                            {
                                // Only the first record is shown
                                int i = 0;
                                // i is fixed at 0 and the array was just checked to be non-empty,
                                // so this branch runs whenever the outer one does.
                                if (i < jsonArray.length())
                                {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    // A missing key and a JSON null both give "", so no field shows
                                    // the text "null".
                                    height = jsonObject1.isNull("height") ? "" : jsonObject1.optString("height");
                                    weight = jsonObject1.isNull("weight") ? "" : jsonObject1.optString("weight");
                                    bmi = jsonObject1.isNull("bmi") ? "" : jsonObject1.optString("bmi");

                                    // To check null pointer exception for optString("bmi") that may be empty or null
                                    if (bmi != null && !bmi.isEmpty() && !bmi.equals("null"))
                                    {
                                        // A stored bmi is shown with two decimals, for example
                                        // "22.4913" becomes "22.49" and "22.5" becomes "22.50".
                                        bmi = String.format(Locale.US,"%.2f",Double.valueOf(bmi));
                                    }

                                    systolic_pressure = jsonObject1.isNull("systolic_pressure") ? "" : jsonObject1.optString("systolic_pressure");
                                    pulse = jsonObject1.isNull("pulse") ? "" : jsonObject1.optString("pulse");
                                    spo2 = jsonObject1.isNull("spo2") ? "" : jsonObject1.optString("spo2");
                                    blood_sugar = jsonObject1.isNull("blood_sugar") ? "" : jsonObject1.optString("blood_sugar");
                                    temperature=jsonObject1.isNull("temprature") ? "" : jsonObject1.optString("temprature");
                                    diastolic_pressure = jsonObject1.isNull("diastolic_pressure") ? "" : jsonObject1.optString("diastolic_pressure");
                                }

                                // Each setText fires the watchers; once the weight is set, the
                                // weight watcher computes a BMI, and setting the bmi field
                                // afterwards replaces it with the server's value, or with "" when
                                // none is stored.
                                Et_height.setText(height);
                                Et_weight.setText(weight);
                                Et_bmi.setText(bmi);
                                Et_bloodPressure.setText(systolic_pressure);
                                Et_pulse.setText(pulse);
                                Et_spo2.setText(spo2);
                                Et_bloodSugar.setText(blood_sugar);
                                ETDiastolic.setText(diastolic_pressure);

                                // The first menu item is shown only once a stored record has
                                // filled the form; a menu made after the answer shows it too.
                                recordLoaded = true;
                                if (menuItem != null) menuItem.setVisible(true);
                                edittemperature.setText(temperature);

                            }
                            else
                                {
                                // An empty "data" array leaves recordLoaded false, so the first
                                // menu item stays hidden.
                                Toast.makeText(VitalSigns.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            }

                        }
                        else
                            {
                            //If api does not find the entry in the database.
                            Toast.makeText(VitalSigns.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    progressDialog.stopDialog();

                    String txt= null;
                    if (error instanceof NetworkError) {
                        txt= "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        txt= "The server could not be found. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        txt= "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        txt= "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        txt= "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        txt= "Connection TimeOut! Please check your internet connection.";
                    }

                    Toast.makeText(VitalSigns.this, txt, Toast.LENGTH_SHORT).show();

                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            RequestQueue requestQueue = Config.requestQueue(this);
            requestQueue.add(stringRequest);
        }

    }

    //CHECK EMPTY EDIT TEXT
    @Override
    public void onClick(View view) {
        // Only the submit button is registered in onCreate, but the id check keeps other views
        // from starting a save.
        if (view.getId() == R.id.Bt_submit) {

            // All nine fields empty stops the save with a long toast; a single filled field is
            // enough to go on.
            if (     Et_height.getText().toString().length()<=0
                    && Et_weight.getText().toString().length()<=0
                    && Et_bmi.getText().toString().length()<=0
                    && Et_bloodPressure.getText().toString().length()<=0
                    && ETDiastolic.getText().toString().length()<=0
                    && Et_pulse.getText().toString().length()<=0
                    && Et_spo2.getText().toString().length()<=0
                    && Et_bloodSugar.getText().toString().length()<=0
                     && edittemperature.getText().toString().length()<=0) {

                Toast.makeText(VitalSigns.this, "Please give atleast one value to save", Toast.LENGTH_LONG).show();
            }
            else
            {

                // Each checked group adds 1 when accepted or 0 when rejected, and the POST is sent
                // only if no 0 was added; when no checked group had input, the list stays empty
                // and the POST still goes out.
                // Groups left empty send "", not the values of an earlier save.
                heightValue = weightValue = bmiValue = systolicValue = diastolicValue = pulseValue = spo2Value = "";
                // Collects one entry per checked group, 1 for accepted and 0 for rejected; groups
                // without input add nothing.
                ArrayList<Integer> id = new ArrayList<>();
                // Height, weight and BMI form one group, checked when height or weight has text; a
                // filled BMI alone does not start this check.
                if(Et_height.getText().toString().length()>0 || Et_weight.getText().toString().length()>0)
                {
                    // All three are needed, so a BMI that neither watcher produced, or that was
                    // cleared, blocks the group.
                    if (Et_height.getText().toString().length()>0 && Et_weight.getText().toString().length()>0 && Et_bmi.getText().toString().length()>0)
                    {

                        // The limits include their ends: a height of 210 and a weight of 200 pass,
                        // 210.5 does not.
                        if (Double.parseDouble(Et_height.getText().toString()) <=210 && Double.parseDouble(Et_weight.getText().toString()) <=200) {

                            id.add(1);
                            weightValue = Et_weight.getText().toString();
                            heightValue = Et_height.getText().toString();
                            bmiValue = Et_bmi.getText().toString();
                        }
                        else
                        {
                            // When both values are over their limits, only the height message is
                            // shown, since the weight check is in the else branch.
                            if(Double.parseDouble(Et_height.getText().toString())>210)
                            {
                                id.add(0);
                                Toast.makeText(VitalSigns.this, "please enter the Height value below 210", Toast.LENGTH_SHORT).show();
                            }
                            else if(Double.parseDouble(Et_weight.getText().toString())>200)
                            {
                                id.add(0);
                                Toast.makeText(VitalSigns.this, "please enter the Weight value below 200", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else
                    {
                        // Missing values are reported in the order weight, height, BMI, and only
                        // the first one found is shown.
                        if(Et_weight.getText().toString().length()==0) {
                            heightValue = "";
                            id.add(0);
                            Toast.makeText(VitalSigns.this, "please fill the Weight value", Toast.LENGTH_SHORT).show();
                        }
                        else if(Et_height.getText().toString().length()==0)
                        {
                            Toast.makeText(VitalSigns.this, "please fill the Height value", Toast.LENGTH_SHORT).show();
                            id.add(0);
                            weightValue = "";
                        }
                        else if (Et_bmi.getText().toString().length()==0)
                        {
                            Toast.makeText(VitalSigns.this, "please fill the bmi value", Toast.LENGTH_SHORT).show();
                            id.add(0);
                            bmiValue = "";
                        }
                    }
                }


                // Systolic and diastolic form a group that is checked when either field has text,
                // and then both are required.
                if( Et_bloodPressure.getText().toString().length()>0 || ETDiastolic.getText().toString().length()>0)
                {
                    if(Et_bloodPressure.getText().toString().length()>0 && ETDiastolic.getText().toString().length()>0)
                    {

                        // Inclusive limits: systolic 250 and diastolic 150 pass, 251 or 151 fail.
                        if (Double.parseDouble(Et_bloodPressure.getText().toString())<=250 && Double.parseDouble(ETDiastolic.getText().toString())<=150) {
                            id.add(1); systolicValue = Et_bloodPressure.getText().toString();
                            diastolicValue = ETDiastolic.getText().toString();
                        }
                        else
                        {
                           // As with height, when both values are too high only the systolic
                           // message is shown.
                           if(Double.parseDouble(Et_bloodPressure.getText().toString())>250)
                            {
                                id.add(0);
                                Toast.makeText(VitalSigns.this, "please enter the systolic value below 250", Toast.LENGTH_SHORT).show();
                            }else if(Double.parseDouble(ETDiastolic.getText().toString())>150)
                            {
                                id.add(0);
                                Toast.makeText(VitalSigns.this, "please enter the diastolic value below 150", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else
                    {
                         // The diastolic field is checked first, so with only a systolic value the
                         // diastolic message is shown.
                         if (ETDiastolic.getText().toString().length()==0) {
                             Toast.makeText(VitalSigns.this, "please fill the diastolic value", Toast.LENGTH_SHORT).show();
                            id.add(0);
                            systolicValue = "";
                        } else if(Et_bloodPressure.getText().toString().length()==0){
                             id.add(0);
                             Toast.makeText(VitalSigns.this, "please fill the systolic value", Toast.LENGTH_SHORT).show();
                             diastolicValue = "";
                         }

                    }
                }
                // This group is checked when pulse or spo2 has text; both are then required.
                if( Et_pulse.getText().toString().length()>0 || Et_spo2.getText().toString().length()>0)
                {
                    if( Et_pulse.getText().toString().length()>0 &&  Et_spo2.getText().toString().length()>0)
                    {
                        // Inclusive limits: pulse up to 180 and spo2 up to 100 pass.
                        if(Double.parseDouble(Et_pulse.getText().toString())<=180 && Double.parseDouble(Et_spo2.getText().toString())<=100) {

                            id.add(1); pulseValue = Et_pulse.getText().toString();
                            spo2Value = Et_spo2.getText().toString();
                        }
                        else
                        {
                            // If both are too high, only the pulse message is shown.
                            if(Double.parseDouble(Et_pulse.getText().toString())>180)
                            {
                                id.add(0);
                                Toast.makeText(VitalSigns.this, "please enter the pulse value below 180 ", Toast.LENGTH_SHORT).show();
                            }
                            else if(Double.parseDouble(Et_spo2.getText().toString())>100)
                            {
                                id.add(0);
                                Toast.makeText(VitalSigns.this, "please enter the spo2 value below 100", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else
                    {
                        // With only spo2 filled the pulse message is shown, and with only pulse
                        // filled the spo2 message.
                        if (Et_pulse.getText().toString().length()==0) {
                            id.add(0);
                            Toast.makeText(VitalSigns.this, "please fill the pulse value", Toast.LENGTH_SHORT).show();
                            spo2Value = "";
                        } else if (Et_spo2.getText().toString().length()==0) {
                            id.add(0);
                            Toast.makeText(VitalSigns.this, "please fill the spo2 value", Toast.LENGTH_SHORT).show();
                            pulseValue = "";
                        }


                    }
                }

                // Blood sugar has no range check; any text is accepted and counted as a passed
                // group.
                if(Et_bloodSugar.getText().toString().length()>0 )
                {
                    id.add(1); bloodSugarValue = Et_bloodSugar.getText().toString();
                }
                else
                    bloodSugarValue = "";
                   // Temperature is checked on its own, like blood sugar, but against an upper
                   // limit.
                   if(edittemperature.getText().toString().length()>0 )
                    {
                        // Inclusive limit: 106 passes, 106.1 is rejected with a toast and blocks
                        // the save.
                        if(Double.parseDouble(edittemperature.getText().toString())<=106) {
                            id.add(1);
                            temperatureValue = edittemperature.getText().toString();
                        }else {
                            id.add(0);
                            Toast.makeText(VitalSigns.this, "please enter the Temperature Value below 106 ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                        temperatureValue ="";


                // Every group is checked before this point, so several rejection toasts can queue
                // from one tap.
                if(!id.contains(0))
                    senGetVitalData(1);
            }

        }
    }

    // MENU ITEMS IN THE TOOLBAR
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from the menu_vital_sign resource.
        getMenuInflater().inflate(R.menu.menu_vital_sign,menu);
        // The first item is kept so the GET response can show it once a record arrives.
        menuItem = menu.getItem(0);
        // Hidden until a stored record has loaded; a menu rebuilt later picks up the current
        // state.
        menuItem.setVisible(recordLoaded);

        return super.onCreateOptionsMenu(menu);
    }

    // Hide the skip item
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the skip item from the resource is removed
        // before every display.
        menu.removeItem(R.id.skip);
        return super.onPrepareOptionsMenu(menu);
    }

    // A dialog still showing when the screen goes would leak its window, and closing it later throws.
    @Override
    protected void onDestroy() {
        // The field holds only the dialog of the latest request, and it is null when no request
        // has started.
        if (progressDialog != null) progressDialog.stopDialog();
        super.onDestroy();
    }

    // METHOD TO ROUND OFF THE BMI VALUE TO THE GIVEN DECIMAL PLACES
    public static double round(double value, int places) {
        // A negative number of places is rejected before any arithmetic.
        if (places < 0) throw new IllegalArgumentException();

        // The factor is 10 to the given power, for example 100 for two places.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        // Scaled and rounded half up to a whole number, for example 22.491 × 100 = 2249.1 rounds
        // to 2249; a product beyond the long range is clamped to Long.MAX_VALUE or Long.MIN_VALUE.
        long tmp = Math.round(value);
        // Dividing back gives the rounded value, 2249 / 100 = 22.49.
        return (double) tmp / factor;
    }
}

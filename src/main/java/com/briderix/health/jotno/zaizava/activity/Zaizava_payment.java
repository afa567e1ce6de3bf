/*
 * Collects a customer's billing details on a form, checks the required fields in a fixed order,
 * and posts an invoice-generation request to the payment URL held by Config. onCreate reads the
 * "type" and "amount" extras from the launching Intent and wires the save button, whose handler
 * calls savePayment only when customer name, email, phone, address, city and zip code are all
 * non-empty. savePayment shows a blocking progress dialog and sends a form-encoded POST carrying a
 * timestamp-based MD5 token plus the form values. A response with status "200" hides the save
 * button and opens PaymentWebView with the type and the returned invoice id, while a failed
 * request shows a toast chosen by the Volley error class.
 */
package com.briderix.health.jotno.zaizava.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.subscription.PaymentWebView;
import com.briderix.health.jotno.utils.Config;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Zaizava_payment extends AppCompatActivity {

    private TextView TVAmount;
    /**
     * Each EditText is paired by name with a TextInputLayout below it, and the layout is where the
     * validation error for that field is shown.
     */
    private EditText ETClients,ETCustomerName,ETEmail,ETPhone,ETCustomerAddress,ETCity,ETState,ETZipCode,ETCountryName,
    ETProductName,ETProductDescription,ETAmount,ETCurrency,ETRedirectUrl;
    private TextInputLayout TILClients,TILCustomerName,TILEmail,TILPhone,TILCustomerAddress,TILCity,TILState,TILZipCode,TILCountryName,
    TILProductName,TILProductDescription,TILAmount,TILCurrency,TILRedirectUrl;
    private Button BTSave;
    /**
     * type is forwarded to PaymentWebView and also posted as the product name and description;
     * amount is both displayed and posted.
     */
    private String type;
    private double amount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaizava_payment);

        // Keeps the soft keyboard closed when the screen opens, so the form is not covered until
        // the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Toolbar toolbar = findViewById(R.id.payment_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar above, so these
        // calls must come after it; taps on the enabled up arrow are handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        type = getIntent().getStringExtra("type");
        // A missing "amount" extra falls back to 0, which is then shown and sent as "0.0".
        amount = getIntent().getDoubleExtra("amount",0);
        TVAmount = findViewById(R.id.amount);

        ETClients = findViewById(R.id.input_clients);
        ETCustomerName = findViewById(R.id.input_customer_name);
        ETEmail = findViewById(R.id.input_mail);
        ETPhone = findViewById(R.id.input_phone);
        ETCustomerAddress = findViewById(R.id.input_customer_address);
        ETCity = findViewById(R.id.input_city);
        ETState = findViewById(R.id.input_state);
        ETZipCode = findViewById(R.id.input_code);
        ETCountryName = findViewById(R.id.input_country);
        ETProductName = findViewById(R.id.input_product);
        ETProductDescription = findViewById(R.id.input_description);
        ETAmount = findViewById(R.id.input_amount);
        ETCurrency = findViewById(R.id.input_currency);
        ETRedirectUrl = findViewById(R.id.input_redirect);

        TILClients = findViewById(R.id.layout_clients);
        TILCustomerName = findViewById(R.id.layout_customer_name);
        TILEmail = findViewById(R.id.layout_mail);
        TILPhone = findViewById(R.id.layout_phone);
        TILCustomerAddress = findViewById(R.id.layout_customer_address);
        TILCity = findViewById(R.id.layout_city);
        TILState = findViewById(R.id.layout_state);
        TILZipCode = findViewById(R.id.layout_code);
        TILCountryName = findViewById(R.id.layout_country);
        TILProductName = findViewById(R.id.layout_product);
        TILProductDescription = findViewById(R.id.layout_description);
        TILAmount = findViewById(R.id.layout_amount);
        TILCurrency = findViewById(R.id.layout_currency);
        TILRedirectUrl = findViewById(R.id.layout_redirect);

        BTSave = (Button)findViewById(R.id.save);
        BTSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks are nested, so each field is tested only when every earlier one is
                // filled, and a click sets at most one error, at the first empty field. Clearing
                // the error on each field that passes removes messages left by earlier clicks.
                // isEmpty does not trim, so a field holding only spaces passes. State, country,
                // currency and redirect URL are never checked and may be sent empty.
                if(!ETCustomerName.getText().toString().isEmpty())
                {
                    TILCustomerName.setErrorEnabled(false);
                    if(!ETEmail.getText().toString().isEmpty()) {
                        TILEmail.setErrorEnabled(false);
                        if(!ETPhone.getText().toString().isEmpty()) {
                            TILPhone.setErrorEnabled(false);
                            if(!ETCustomerAddress.getText().toString().isEmpty()) {
                                TILCustomerAddress.setErrorEnabled(false);
                                if(!ETCity.getText().toString().isEmpty()) {
                                    TILCity.setErrorEnabled(false);

                                    if(!ETZipCode.getText().toString().isEmpty()) {
                                        TILZipCode.setErrorEnabled(false);

                                        // Reached only after all six required fields have passed
                                        // the chain above.
                                        savePayment();
                                    }
                                    else{
                                        TILZipCode.setErrorEnabled(true);
                                        TILZipCode.setError("Please fill the field");
                                    }
                                }
                                else{
                                    TILCity.setErrorEnabled(true);
                                    TILCity.setError("Please fill the field");
                                }
                            }
                            else{
                                TILCustomerAddress.setErrorEnabled(true);
                                TILCustomerAddress.setError("Please fill the field");
                            }
                        }
                        else{
                            TILPhone.setErrorEnabled(true);
                            TILPhone.setError("Please fill the field");
                        }
                    }
                    else{
                        TILEmail.setErrorEnabled(true);
                        TILEmail.setError("Please fill the field");
                    }
                }
                else{
                    TILCustomerName.setErrorEnabled(true);
                    TILCustomerName.setError("Please fill the field");
                }
            }
        });

        // String.valueOf on a double always shows a decimal part, so an amount of 500 appears as
        // "500.0".
        TVAmount.setText(String.valueOf(amount));
    }

    /**
     * Runs after validation. It builds the request with both listeners and the parameter and
     * header overrides, then queues it, so the method returns at once and the result arrives later
     * on a callback.
     */
    private void savePayment() {
        final ProgressDialog progressDialog = new ProgressDialog(Zaizava_payment.this);
        // The dialog cannot be dismissed by the user, so it blocks further taps until one of the
        // two listeners below dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Loading");
        progressDialog.show();

        String url = new Config().PAYMENT_URL;
        Log.e("url",url);
        // Only spaces in the configured URL are percent-encoded, as %20; every other character is
        // passed through unchanged.
        url = url.replace(" ","%20");

        // Volley delivers both the response and the error callbacks on the main thread, so they
        // can update views and show toasts directly.
        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("paymentresponse",response);
                // The dialog is dismissed before parsing, so it closes even when the body is not
                // valid JSON and the catch below is taken.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns an empty string when "status" is absent, and it turns a
                    // numeric 200 into "200", so both forms match. Any other status leaves the
                    // screen unchanged with no message.
                    if(jsonObject.optString("status").equalsIgnoreCase("200")){
                        // The invoice id is read from the nested "data" object of the response.
                        String invoiceId = jsonObject.optJSONObject("data").optString("invoice_id");
                        Toast.makeText(Zaizava_payment.this, "Invoice Id has been generated successfully", Toast.LENGTH_LONG).show();

                        // Hiding the button keeps the user from requesting a second invoice after
                        // returning from the web view.
                        BTSave.setVisibility(View.GONE);

                        Intent intent = new Intent(Zaizava_payment.this,PaymentWebView.class);
                        intent.putExtra("type",type);
                        intent.putExtra("invoice_id",invoiceId);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String message = null;
                // In Volley, NoConnectionError extends NetworkError, so connection failures match
                // this first branch; both branches produce the same text.
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message ="Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message ="Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(Zaizava_payment.this,message, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String APP_KEY = "YOUR_APP_KEY";
                params.put("app_key", APP_KEY);
                long timeStamp;
                // Integer division drops the milliseconds, so 5999 ms becomes 5 seconds.
                timeStamp = System.currentTimeMillis() / 1000;

                // The token is the MD5 hex digest of the secret key followed by the timestamp
                String secretKey = "YOUR_SECRET_KEY"+timeStamp;
                // The same timeStamp value goes into the digest input and into the "timestamp"
                // field, so the two stay in step and the token changes every second.
                MessageDigest digest = null;
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                digest.reset();
                // getBytes uses the platform default charset to turn the string into the digest
                // input.
                digest.update(secretKey.getBytes());
                byte[] bytes = digest.digest();
                StringBuffer hexString = new StringBuffer();

                // Each digest byte becomes two lowercase hex digits, high nibble first. Masking
                // before the shift avoids sign extension, so byte 0xff gives "ff" and 0x0a keeps
                // its leading zero as "0a". The 16-byte MD5 result therefore always yields 32
                // characters.
                for (int i=0;i<bytes.length;i++){
                    hexString.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
                    hexString.append(Character.forDigit((bytes[i] & 0x0f), 16));
                }


                params.put("timestamp", String.valueOf(timeStamp));
                params.put("token", hexString.toString());
                params.put("call", "gen_invoice");
                params.put("amount", String.valueOf(amount));
                params.put("currency", ETCurrency.getText().toString());
                // Product name and description both take the "type" extra, not the product fields
                // on the form.
                params.put("product_name", getIntent().getStringExtra("type"));
                params.put("product_description", getIntent().getStringExtra("type"));
                params.put("name", ETCustomerName.getText().toString());
                params.put("email", ETEmail.getText().toString());
                params.put("phone", ETPhone.getText().toString());
                params.put("address", ETCustomerAddress.getText().toString());
                params.put("city", ETCity.getText().toString());
                params.put("state", ETState.getText().toString());
                params.put("zipcode", ETZipCode.getText().toString());
                params.put("country", ETCountryName.getText().toString());
                params.put("redirect_url", ETRedirectUrl.getText().toString());
                params.put("ipn_url", "");
                // The shipping fields repeat the customer's own billing values, so the shipping
                // address is always the same as the billing address.
                params.put("ship_to_name", ETCustomerName.getText().toString());
                params.put("ship_to_email", ETEmail.getText().toString());
                params.put("ship_to_phone", ETPhone.getText().toString());
                params.put("ship_to_address", ETCustomerAddress.getText().toString());
                params.put("ship_to_city", ETCity.getText().toString());
                params.put("ship_to_state", ETState.getText().toString());
                params.put("ship_to_zipcode", ETZipCode.getText().toString());
                params.put("ship_to_country", ETCountryName.getText().toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares a form-encoded body, which matches the key/value map returned by
                // getParams.
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };

        // Sets a 30000 ms initial timeout and uses Volley's default retry count and backoff
        // multiplier, so each retry waits the previous timeout scaled by that multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A fresh RequestQueue is created on every save rather than reused.
        RequestQueue queue = Volley.newRequestQueue(Zaizava_payment.this);
        queue.add(jsonObjectRequest);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the toolbar's up arrow enabled in onCreate, and tapping it acts
        // like the back button.
        if(id == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

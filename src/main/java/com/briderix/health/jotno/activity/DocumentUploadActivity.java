/*
 * Lets the patient pick any openable file and post its raw bytes to the document endpoint, filed
 * under a category code chosen from a spinner. onCreate sets the title from the "type" extra,
 * wires both buttons and calls getCategories. getCategories fills arrayList with a placeholder at
 * index 0 followed by the server's categories; for Prescription or SpendReceipt it also selects
 * and locks the matching category. Choosing a file starts the system picker, and onActivityResult
 * passes the returned uri to upload. upload reads the whole file, takes its name from fileName,
 * and builds the URL from userId and the category at the spinner's current position; both requests
 * report Volley failures through showError.
 */
package com.briderix.health.jotno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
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
import com.briderix.health.jotno.adapters.CustomSpinnerAdapter;
import com.briderix.health.jotno.model.DoctorModel;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.views.UI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * type "Prescription" | "Documents" | "SpendReceipt": picks a file and uploads it for the patient
 * under the chosen document category.
 */
public class DocumentUploadActivity extends AppCompatActivity {

    /**
     * Request code shared by startActivityForResult and onActivityResult; a result with any other
     * code is ignored.
     */
    private static final int PICK_FILE = 21;
    private Spinner SPCategory;
    private Button BTChooseFile, BTViewUploaded;
    private SharedPreferences sharedPreferences;
    private String userId, type;
    private Config config = new Config();
    /**
     * Entry i matches spinner position i because the spinner adapter is built from this same list,
     * and upload relies on that to find the category code.
     */
    private ArrayList<DoctorModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_upload);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");
        type = getIntent().getStringExtra("type");
        // Titles follow type without case; any value other than Prescription or SpendReceipt gets
        // the general documents title.
        if (type.equalsIgnoreCase("Prescription")) {
            getSupportActionBar().setTitle("Upload Prescription");
        } else if (type.equalsIgnoreCase("SpendReceipt")) {
            getSupportActionBar().setTitle("Upload Receipt");
        } else {
            getSupportActionBar().setTitle("Upload Documents");
        }
        SPCategory = (Spinner) findViewById(R.id.upload_category);
        BTChooseFile = (Button) findViewById(R.id.choose_file);
        BTViewUploaded = (Button) findViewById(R.id.view_uploaded);
        BTChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the "Please select" placeholder and -1 means nothing is selected,
                // for example before categories arrive, so both block the picker.
                if (SPCategory.getSelectedItemPosition() <= 0) {
                    Toast.makeText(DocumentUploadActivity.this, "Please select a category", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Choose file"), PICK_FILE);
                }
            }
        });
        BTViewUploaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocumentUploadActivity.this, ListDocuments.class);
                // Documents and SpendReceipt both open the "Past Libraries" list; only
                // Prescription has a list of its own.
                if (type.equalsIgnoreCase("Prescription")) {
                    intent.putExtra("type", "Past Prescriptions");
                } else {
                    intent.putExtra("type", "Past Libraries");
                }
                startActivity(intent);
            }
        });
        getCategories();
    }

    /**
     * GET STATIC_DATA_GET_URL + "DTY", answer {"message":"Success","data":[{"code":...,"code_desc":...}, ...]}.
     * Prescription locks the category "Prescriptions", SpendReceipt the one whose code_desc holds "Receipt".
     */
    private void getCategories() {
        final ProgressDialog progressDialog = UI.show(this);
        progressDialog.setMessage("Loading Datas");
        String url = config.STATIC_DATA_GET_URL + "DTY";
        Log.e("categories_url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("message").equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // The list is rebuilt on each answer, with the placeholder added first so
                        // that the server's entries start at position 1.
                        arrayList = new ArrayList<>();
                        DoctorModel doctorModel = new DoctorModel();
                        doctorModel.setCode("Dummy");
                        doctorModel.setCodedesc("Please select");
                        arrayList.add(doctorModel);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataObject = jsonArray.optJSONObject(i);
                            DoctorModel category = new DoctorModel();
                            category.setCode(dataObject.optString("code"));
                            category.setCodedesc(dataObject.optString("code_desc"));
                            arrayList.add(category);
                        }
                        SPCategory.setAdapter(new CustomSpinnerAdapter(DocumentUploadActivity.this, arrayList, DocumentUploadActivity.this));
                        // Starts at 1 to skip the placeholder, and the first match wins.
                        // Prescription needs the exact text "Prescriptions" in any case, while
                        // SpendReceipt accepts any text containing "receipt", e.g. "Medical
                        // Receipts". Documents locks nothing.
                        for (int i = 1; i < arrayList.size(); i++) {
                            String codeDesc = arrayList.get(i).getCodedesc();
                            if ((type.equalsIgnoreCase("Prescription") && codeDesc.equalsIgnoreCase("Prescriptions"))
                                    || (type.equalsIgnoreCase("SpendReceipt") && codeDesc.toLowerCase().contains("receipt"))) {
                                SPCategory.setSelection(i);
                                // Disabling keeps the category fixed for this screen type; if
                                // nothing matches, the spinner stays on the placeholder and stays
                                // enabled.
                                SPCategory.setEnabled(false);
                                break;
                            }
                        }
                    } else {
                        Toast.makeText(DocumentUploadActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and no toast appears.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showError(error);
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Config.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without a uri uploads nothing.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    /**
     * POST NEWDOCUMENTUPLOAD + userId + "/" + categoryCode + "?fileName=" + name, the body being the
     * file's bytes (application/octet-stream). Answer {"message":"Success"} or {"message":"<error text>"}.
     */
    private void upload(Uri uri) {
        // Final so that the request subclass below can return this same array from getBody.
        final byte[] bytes;
        String name;
        try {
            // The whole file is copied into memory in 8192-byte chunks before the request is
            // built, so the upload size is limited by available heap.
            InputStream inputStream = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            bytes = outputStream.toByteArray();
            // URLEncoder uses form encoding, so "my scan.pdf" becomes "my+scan.pdf" in the query
            // string.
            name = URLEncoder.encode(fileName(uri), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot read the file", Toast.LENGTH_SHORT).show();
            // Returns before the progress dialog is created, so a read failure leaves no dialog to
            // dismiss.
            return;
        }
        final ProgressDialog progressDialog = UI.show(this);
        progressDialog.setMessage("Uploading");
        // The category code is read from the spinner at upload time. The position check before the
        // picker opens keeps the placeholder's code out of this URL.
        String url = config.NEWDOCUMENTUPLOAD + userId + "/" + arrayList.get(SPCategory.getSelectedItemPosition()).getCode() + "?fileName=" + name;
        Log.e("upload_url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("message").equalsIgnoreCase("Success")) {
                        Toast.makeText(DocumentUploadActivity.this, "Uploaded", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DocumentUploadActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showError(error);
            }
        }) {
            // Overriding both methods makes Volley send the raw file bytes with this content type,
            // instead of the form-encoded parameters a StringRequest sends by default.
            @Override
            public String getBodyContentType() {
                return "application/octet-stream";
            }

            @Override
            public byte[] getBody() {
                return bytes;
            }
        };
        // Same 30-second timeout and Volley default retries as the category request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Config.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * The file's display name, or the last segment of its uri.
     */
    private String fileName(Uri uri) {
        String name = null;
        // Asks the content provider for the uri's metadata; the cursor is closed once the name has
        // been read.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // getColumnIndex gives -1 when the provider has no display-name column, and
            // moveToFirst fails on an empty cursor; in either case name stays null.
            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (index >= 0 && cursor.moveToFirst()) {
                name = cursor.getString(index);
            }
            cursor.close();
        }
        // The uri's last path segment is used whenever no non-empty display name was found.
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        return name;
    }

    /**
     * Shared by both requests; the first matching Volley error type picks the message, so the
     * order of checks matters when a type is added.
     */
    private void showError(VolleyError error) {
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
        Toast.makeText(DocumentUploadActivity.this, message, Toast.LENGTH_SHORT).show();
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

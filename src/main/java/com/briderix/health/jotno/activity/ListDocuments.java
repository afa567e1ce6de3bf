/*
 * Lists the user's uploaded documents by category and opens one when it is tapped. For the three
 * listed types, onCreate calls getData(1) to fill the category spinner from the "type" extra.
 * Picking any entry past the placeholder then calls getData(2), which fills the list for that
 * category. The spinner's list and the documents list are shared by the network callbacks and the
 * touch handler, which looks up tapped rows by adapter position. Image files open in a dialog
 * fragment, and other files open in the web view screen.
 */
package com.briderix.health.jotno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.fragment.ImageFragment;
import com.briderix.health.jotno.model.DoctorModel;
import com.briderix.health.jotno.model.ModelItem;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDocuments extends AppCompatActivity {
    private SharedPreferences sharedPreferences;
    private String userId,type;
    private Spinner SPCategory;
    private RecyclerView RVDocuments;
    private Config config=new Config();
    /**
     * These are the spinner entries. Index 0 is the placeholder added by the category response, so
     * spinner positions index straight into this list.
     */
    private ArrayList<DoctorModel>arrayList=new ArrayList<>();
    /**
     * Replaced, not cleared, on each document load. The touch handler reads tapped positions
     * from it.
     */
    private ArrayList<ModelItem>documentsList=new ArrayList<>();
    /** The dialog of the request under way, closed with the screen. */
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_documents);
        sharedPreferences=getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        // An empty id is used when none is stored, and it is appended to the documents URL as it
        // is.
        userId=sharedPreferences.getString("userId","");
        SPCategory=(Spinner)findViewById(R.id.select_category);
        RVDocuments=(RecyclerView)findViewById(R.id.past_libraries);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RVDocuments.setLayoutManager(linearLayoutManager);
        type=getIntent().getStringExtra("type");
        // A type matching none of these makes no request, so the spinner stays empty and the
        // action bar keeps its defaults.
        if (type.equalsIgnoreCase("Past Libraries")){
            getData(1);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Past Documents");
        }else if (type.equalsIgnoreCase("Past Prescriptions")){
            getData(1);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Past Prescriptions");
        }else if (type.equalsIgnoreCase("My Reports")){
            getData(1);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Reports");
        }
        SPCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the Please select placeholder, which is also what the spinner
                // reports once its adapter is set. Only a real category therefore triggers a load.
                if (i!=0){
                    getData(2);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        RVDocuments.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Returns true only for a single tap's up event, so scrolls and flings do not open a
            // document.
            GestureDetector gestureDetector=new GestureDetector(getApplicationContext(),new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Because of the short-circuit on child, the detector only sees events that land
                // over a row.
                if(child != null && gestureDetector.onTouchEvent(e)) {
                    // This adapter position lines up with documentsList, because the list adapter
                    // is built from that same list.
                    int position = rv.getChildAdapterPosition(child);
                    // Images open in a dialog, other documents in the web view
                    if(documentsList.get(position).getCode().endsWith(".png")||documentsList.get(position).getCode().endsWith(".jpg")||documentsList.get(position).getCode().endsWith(".jpeg")
                            ||documentsList.get(position).getCode().endsWith(".PNG")||documentsList.get(position).getCode().endsWith(".JPG")||documentsList.get(position).getCode().endsWith(".JPEG")){
                        // The match is on exact suffixes: png, jpg and jpeg in all lower or all
                        // upper case only. A mixed-case name such as photo.Jpg goes to the web
                        // view instead.
                        Bundle bundle=new Bundle();
                        // The image URL joins the domain and the path directly, while the web view
                        // branch below puts a slash between them.
                        bundle.putString("images",config.IMAGEDOMAIN+ documentsList.get(position).getCode());
                        FragmentTransaction ft= getSupportFragmentManager().beginTransaction();
                        ImageFragment newFragment = ImageFragment.newInstance();
                        newFragment.setArguments(bundle);
                        // Shown as a dialog fragment on top of this screen under the tag
                        // slideshow, so the list stays in place behind it.
                        newFragment.show(ft, "slideshow");
                        Log.e("logShow",config.IMAGEDOMAIN+ documentsList.get(position).getCode());
                    }else{
                        Intent intent = new Intent(ListDocuments.this, WebviewActivity.class);
                        intent.putExtra("load", "documents");
                        intent.putExtra("data",config.IMAGEDOMAIN+"/"+ documentsList.get(position).getCode());
                        startActivity(intent);
                    }
                }
                // Returning false never claims the gesture, so the RecyclerView still scrolls
                // normally after a tap has been handled.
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

    /**
     * requestType 1 fetches the categories (code "DTY") into the spinner. requestType 2 fetches
     * the user's documents for the selected category. Each call creates its own blocking progress
     * dialog and adds its request to the app's queue, and both listeners dismiss the dialog.
     */
    public void getData(final int requestType){
        // A new dialog is made on every call and stored in the field, replacing the reference to
        // any earlier one.
        progressDialog=new ProgressDialog(this);
        // It cannot be cancelled by back or by touching outside, so the screen stays blocked until
        // a listener dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading Datas");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        String url = null;
        if (requestType==1){
            url=config.STATIC_DATA_GET_URL+"DTY";
        }else if (requestType==2){
            // Uses the spinner's current position into arrayList to pick the transactionType code,
            // so this branch must run only after the category list has loaded.
            url=config.GETDOCUMENTS+userId+"&transactionType="+arrayList.get(SPCategory.getSelectedItemPosition()).getCode();
        }
        Log.e("documents_load",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismisses whatever dialog the field holds when the response arrives.
                progressDialog.dismiss();
                if (requestType==1){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.optString("message");
                        // Any message other than Success leaves the spinner without entries.
                        if (message.equalsIgnoreCase("Success")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            // This is the placeholder at index 0, with code Dummy; the selection
                            // listener ignores it.
                            DoctorModel doctorModel=new DoctorModel();
                            doctorModel.setCode("Dummy");
                            doctorModel.setCodedesc("Please select");
                            arrayList.add(doctorModel);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataObject = jsonArray.optJSONObject(i);
                                String code=dataObject.optString("code");
                                String code_description=dataObject.optString("code_desc");
                                DoctorModel doctorModel1=new DoctorModel();
                                doctorModel1.setCode(code);
                                doctorModel1.setCodedesc(code_description);
                                // Other types keep every category. My Reports keeps only three
                                // categories, matched by description case-insensitively.
                                if (!type.equalsIgnoreCase("My Reports")){
                                    arrayList.add(doctorModel1);
                                }else if (type.equalsIgnoreCase("My Reports")){
                                    if (code_description.equalsIgnoreCase("Prescriptions")||code_description.equalsIgnoreCase("Test Reports")||code_description.equalsIgnoreCase("Scan Images")){
                                        arrayList.add(doctorModel1);
                                    }
                                }
                            }
                            // Setting the adapter resets the selection to position 0, the
                            // placeholder.
                            CustomSpinnerAdapter arrayAdapter=new CustomSpinnerAdapter(ListDocuments.this,arrayList,ListDocuments.this);
                            SPCategory.setAdapter(arrayAdapter);
                            // Past Prescriptions preselects the Prescriptions entry and locks the
                            // spinner, and the selection change fires the listener, which loads
                            // that category's documents. If no entry matches, the spinner stays on
                            // the placeholder and stays enabled.
                            if (type.equalsIgnoreCase("Past Prescriptions")){
                                for (int i=0;i<arrayList.size();i++){
                                    if (arrayList.get(i).getCodedesc().equalsIgnoreCase("Prescriptions")){
                                        SPCategory.setSelection(i);
                                        SPCategory.setEnabled(false);
                                        break;
                                    }
                                }
                            }
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (requestType==2){
                    try {
                        // The documents response is a bare JSON array, unlike the message and data
                        // object of the category response.
                        JSONArray jsonArray=new JSONArray(response);
                        // An empty array empties the list, so no document of the previous category stays.
                        if (jsonArray.length()>0){
                            documentsList=new ArrayList<>();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.optJSONObject(i);
                                String documentLocation=jsonObject.optString("documentLocation");
                                // Keeps only the last path segment for display: for example,
                                // dir/sub/scan.pdf gives scan.pdf, and a path without a slash is
                                // kept whole.
                                String[] splitDocument=documentLocation.split("/");
                                String splitDocumentLocation=splitDocument[splitDocument.length-1];
                                String createdAt=jsonObject.optString("createdat");
                                // A createdat value in yyyy-MM-dd hh:mm form is shown as
                                // dd-MM-yyyy, day first. If it does not parse, the raw text is
                                // shown instead.
                                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd hh:mm");
                                Date date= null;
                                try {
                                    date = simpleDateFormat.parse(createdAt);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("dd-MM-yyyy");
                                if (date != null) {
                                    createdAt=simpleDateFormat1.format(date);
                                }
                                ModelItem model=new ModelItem();
                                model.setItem_name("File Name: "+splitDocumentLocation);
                                model.setAppointmentDate(createdAt);
                                // Every row takes the description of the category selected at this
                                // moment, not a value from the response.
                                model.setCode_desc(arrayList.get(SPCategory.getSelectedItemPosition()).getCodedesc());
                                // The full location, not the short name, is kept as the code that
                                // the tap handler opens and tests for an image suffix.
                                model.setCode(documentLocation);
                                documentsList.add(model);
                            }
                            // A fresh adapter over the new list is set, so the touch handler and
                            // the view read the same list.
                            ListAdapter lis=new ListAdapter(ListDocuments.this,documentsList,16);
                            RVDocuments.setAdapter(lis);
                        }else{
                            documentsList=new ArrayList<>();
                            RVDocuments.setAdapter(new ListAdapter(ListDocuments.this,documentsList,16));
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        // Only a documents response that is not a JSON array shows this error
                        // toast; parse failures in the category response are only logged.
                        Toast.makeText(ListDocuments.this, Message.ErrorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors dismiss the dialog as well, so a failed request does not leave the screen
                // blocked.
                progressDialog.dismiss();
                String message = null;
                // Maps the Volley error class to a user message, and several connection-related
                // classes share the same text.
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
                Toast.makeText(ListDocuments.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Waits 30000 ms for the first attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Config.requestQueue(this);
        requestQueue.add(stringRequest);
    }
    // A dialog still showing when the screen goes would leak its window, and dismissing it later throws.
    @Override
    protected void onDestroy() {
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate is handled as a back press.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

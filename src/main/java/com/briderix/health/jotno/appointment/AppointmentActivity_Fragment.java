/*
 * Lists either doctor specialities or lab tests, depending on the "value" argument, and starts
 * AppoinmentDoctor_Activity with the tapped row's code and label. newInstance puts "value" into
 * the arguments. onCreateView reads it, configures the list, starts one GET through loadList and
 * registers a tap handler. loadList's callback reads different JSON fields and picks a different
 * ListAdapter mode for each kind, and it replaces the shared items list that the tap handler later
 * indexes. Any "value" other than "doctor" or "diagnosis" starts no request, leaving the list
 * empty.
 */
package com.briderix.health.jotno.appointment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.briderix.health.jotno.utils.RecyclerTool;
import com.briderix.health.jotno.views.UI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "doctor" lists the specialities (static code DSP), "diagnosis" lists the lab tests. A tap opens
 * AppoinmentDoctor_Activity for that speciality or test.
 */
public class AppointmentActivity_Fragment extends Fragment {

    private RecyclerView Rv_appointmentList;
    /**
     * Rows of the current list. loadList swaps in a new list on each answer, and the tap handler
     * reads this field, so taps index the list that was parsed last.
     */
    private ArrayList<ModelItem> items = new ArrayList<>();
    /**
     * Either "doctor" or "diagnosis"; it decides which URL is loaded, which JSON fields are parsed
     * and which extras a tap sends.
     */
    private String value;
    private Config config = new Config();

    /**
     * Stores the kind in the fragment's arguments, which the framework keeps when it recreates the
     * fragment, so the choice survives recreation. Use this instead of the bare constructor, since
     * onCreateView reads the argument.
     */
    public static AppointmentActivity_Fragment newInstance(String value) {
        Bundle args = new Bundle();
        args.putString("value", value);
        AppointmentActivity_Fragment fragment = new AppointmentActivity_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_appointment_activity, container, false);

        // Must be set before loadList runs, because loadList's callback checks value to choose
        // which fields to read.
        value = getArguments().getString("value");

        Rv_appointmentList = (RecyclerView) v.findViewById(R.id.Rv_appointmentList);
        // A fixed size lets RecyclerView skip re-measuring itself when the rows change.
        Rv_appointmentList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        Rv_appointmentList.setLayoutManager(layoutManager);

        if (value.equalsIgnoreCase("doctor")) {
            // The speciality list is the static-data endpoint with the code "DSP" appended.
            loadList(config.STATIC_DATA_GET_URL + "DSP");
        } else if (value.equalsIgnoreCase("diagnosis")) {
            loadList(config.LIST_TEST_SEARCH_URL);
        }

        Rv_appointmentList.addOnItemTouchListener(new RecyclerTool(getActivity(), Rv_appointmentList, new RecyclerTool.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ModelItem item = items.get(position);
                if (value.equalsIgnoreCase("doctor")) {
                    Intent i = new Intent(getActivity(), AppoinmentDoctor_Activity.class);
                    i.putExtra("value", "doctor");
                    // For a speciality, both its code and its description go to the next screen.
                    i.putExtra("specialisationCode", item.getCode());
                    i.putExtra("specialisation", item.getCode_desc());
                    startActivity(i);
                } else if (value.equalsIgnoreCase("diagnosis")) {
                    // The lab code is wrapped in a one-element list because the next screen takes
                    // the codes as a string-list extra. The test name travels under the same
                    // "specialisation" key that the doctor branch uses.
                    ArrayList<String> list_value = new ArrayList<>();
                    list_value.add(item.getLabCode());
                    Intent i = new Intent(getActivity(), AppoinmentDoctor_Activity.class);
                    i.putExtra("value", "diagnosis");
                    i.putExtra("specialisation", item.getLabTest());
                    i.putStringArrayListExtra("list_value", list_value);
                    startActivity(i);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return v;
    }

    /**
     * Both lists answer {"message":"Success","data":[...]}: specialities as {code, code_desc},
     * lab tests as {testCode, testName}.
     */
    private void loadList(String url) {
        final ProgressDialog progressDialog = UI.show(getActivity());

        // Only spaces are escaped to %20; other characters in the URL are sent as given.
        url = url.replace(" ", "%20");
        Log.e("appointment_list", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // The list is replaced before parsing, so rows never build up across answers.
                items = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    if (message.equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataObject = jsonArray.optJSONObject(i);
                            ModelItem item = new ModelItem();
                            // value picks the field names: specialities use code and code_desc,
                            // and lab tests use testCode and testName.
                            if (value.equalsIgnoreCase("doctor")) {
                                item.setCode(dataObject.optString("code"));
                                item.setCode_desc(dataObject.optString("code_desc"));
                            } else {
                                item.setLabCode(dataObject.optString("testCode"));
                                item.setLabTest(dataObject.optString("testName"));
                            }
                            items.add(item);
                        }
                        // Passes mode 5 for specialities and 10 for lab tests to ListAdapter,
                        // together with the list just filled.
                        ListAdapter adapter = new ListAdapter(getActivity(), items, value.equalsIgnoreCase("doctor") ? 5 : 10);
                        Rv_appointmentList.setAdapter(adapter);
                    } else {
                        // Any message other than "Success" is shown to the user exactly as the
                        // server sent it.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // An answer that is not JSON only prints the stack trace.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String message = null;
                // Maps the Volley error subclass to a user message; several types share the
                // connection text.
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
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
        // Sets a 30-second timeout per attempt, with default retries and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Config.requestQueue(getActivity()).add(stringRequest);
    }
}

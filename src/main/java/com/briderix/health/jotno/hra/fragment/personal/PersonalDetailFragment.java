/*
 * Personal details step of the HRA: shows the patient's name, age and gender, and saves gender and
 * age. Loading is chained: getGenders fills the parallel lists genderCodes and genderNames, and
 * only then calls getPatient, so the patient's gender code can be found in a filled list. A single
 * progress dialog covers both requests. On Save, updatePatient posts the selected code and age
 * along with the names loaded earlier, stores gender and age in "SquareGroup" on success and hands
 * control back to HRAActivity.
 */
package com.briderix.health.jotno.hra.fragment.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.android.volley.toolbox.StringRequest;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRAActivity;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.Message;
import com.briderix.health.jotno.utils.ProgressDialogClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Personal details section of HRA: shows the patient's name, gender and age, and saves gender and
 * age back to the server and to "SquareGroup".
 */
public class PersonalDetailFragment extends Fragment {

    private TextView TVName;
    private Spinner SPGender;
    private EditText ETAge;
    private TextInputLayout TILAge;
    private Button BTSave;
    private SharedPreferences sharedPreferences;
    /**
     * Read from "SquareGroup" with "" as the default, then appended to the patient get and update
     * URLs.
     */
    private String userId;
    /**
     * Filled by getPatient and sent back unchanged by updatePatient; a save before the patient
     * loads sends empty names.
     */
    private String firstName = "", lastName = "";
    /**
     * Index i of genderCodes belongs to index i of genderNames, which is row i of the spinner.
     */
    private ArrayList<String> genderCodes = new ArrayList<>();
    private ArrayList<String> genderNames = new ArrayList<>();
    /**
     * Backed directly by genderNames, so clearing and refilling that list and then calling
     * notifyDataSetChanged updates the spinner.
     */
    private ArrayAdapter<String> genderAdapter;
    private ProgressDialogClass progressDialog;
    private Config config = new Config();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal_detail, container, false);

        sharedPreferences = getActivity().getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");

        TVName = (TextView) rootView.findViewById(R.id.personal_name);
        SPGender = (Spinner) rootView.findViewById(R.id.personal_gender);
        ETAge = (EditText) rootView.findViewById(R.id.personal_age);
        TILAge = (TextInputLayout) rootView.findViewById(R.id.layout_personal_age);
        BTSave = (Button) rootView.findViewById(R.id.personal_save);

        genderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, genderNames);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SPGender.setAdapter(genderAdapter);

        BTSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The age is checked first, so an empty age is reported even when no gender is
                // selected.
                if (ETAge.getText().toString().isEmpty()) {
                    TILAge.setError("Please fill the field");
                } else if (SPGender.getSelectedItemPosition() < 0) {
                    Toast.makeText(getActivity(), "Please select gender", Toast.LENGTH_SHORT).show();
                } else {
                    // Clears an error left by an earlier empty save.
                    TILAge.setErrorEnabled(false);
                    // Turns the spinner row into its code; row 2 sends genderCodes.get(2).
                    updatePatient(genderCodes.get(SPGender.getSelectedItemPosition()), Integer.parseInt(ETAge.getText().toString()));
                }
            }
        });

        // Closed by getPatient's response or by either request's error callback.
        progressDialog = new ProgressDialogClass(getActivity());
        progressDialog.startDialog("Loading", "Please wait...");
        // Genders first, so the patient's gender can be selected when the patient arrives.
        getGenders();

        return rootView;
    }

    private void getGenders() {
        String url = config.GET_GENDER_URL;
        Log.e("gender_url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("message").equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        genderCodes.clear();
                        genderNames.clear();
                        // The null check makes an answer without "data" leave both lists empty.
                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                            JSONObject dataObject = jsonArray.getJSONObject(i);
                            genderCodes.add(dataObject.optString("code"));
                            genderNames.add(dataObject.optString("code_desc"));
                        }
                        genderAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a non-"Success" answer or a JSON error as well, so the patient still
                // loads; the dialog stays open until that request ends.
                getPatient();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed gender request closes the dialog and never requests the patient.
                progressDialog.stopDialog();
                Toast.makeText(getActivity(), errorMessage(error), Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Config.requestQueue(getActivity()).add(request);
    }

    private void getPatient() {
        String url = config.GET_PATIENT_URL + userId;
        Log.e("patient_url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closed before parsing, so a bad answer does not leave the dialog open.
                progressDialog.stopDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Needs both a "Success" message and a "data" object before any field is
                    // filled.
                    if (jsonObject.optString("message").equalsIgnoreCase("Success") && data != null) {
                        firstName = data.optString("firstName");
                        lastName = data.optString("lastName");
                        TVName.setText(firstName + " " + lastName);
                        // The age goes into the field as text; Save parses it back to an int.
                        ETAge.setText(data.optString("age"));
                        // Finds the patient's gender code among the loaded codes; a code at index
                        // 1 selects row 1, and an unknown code (-1) leaves the selection as it
                        // was.
                        int position = genderCodes.indexOf(data.optString("gender"));
                        if (position >= 0) {
                            SPGender.setSelection(position);
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.stopDialog();
                Toast.makeText(getActivity(), errorMessage(error), Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Config.requestQueue(getActivity()).add(request);
    }

    /**
     * The parameters are final so the response callback can store the same values it posted.
     */
    private void updatePatient(final String gender, final int age) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The names are resent as loaded because the update body carries all four fields.
            jsonObject.put("firstName", firstName);
            jsonObject.put("lastName", lastName);
            jsonObject.put("gender", gender);
            jsonObject.put("age", age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = config.UPDATE_PATIENT_URL + userId;
        Log.e("update_patient_url", url);
        Log.e("update_patient", String.valueOf(jsonObject));

        // Reuses the dialog closed after the first load.
        progressDialog.startDialog("Loading", "Please wait...");
        // JsonObjectRequest sends jsonObject as the JSON body of the POST and parses the answer as
        // a JSONObject.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.stopDialog();
                if (response.optString("message").equalsIgnoreCase("Success")) {
                    // Gender and age are stored locally only after the server accepts them, the
                    // gender as its code under "gender_select".
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("gender_select", gender);
                    editor.putInt("age", age);
                    editor.apply();
                    Toast.makeText(getActivity(), Message.DETAIlSSAVED, Toast.LENGTH_SHORT).show();
                    ((HRAActivity) getActivity()).setAllVisibilityGone(10);
                } else {
                    Toast.makeText(getActivity(), response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.stopDialog();
                Toast.makeText(getActivity(), errorMessage(error), Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Config.requestQueue(getActivity()).add(request);
    }

    /**
     * Picks the user message from Message by the first matching Volley error type, in the order
     * listed.
     */
    private String errorMessage(VolleyError error) {
        String message = null;
        if (error instanceof NetworkError) {
            message = Message.NetworkError;
        } else if (error instanceof ServerError) {
            message = Message.ServerError;
        } else if (error instanceof AuthFailureError) {
            message = Message.AuthFailureError;
        } else if (error instanceof ParseError) {
            message = Message.ParseError;
        } else if (error instanceof NoConnectionError) {
            message = Message.NoConnectionError;
        } else if (error instanceof TimeoutError) {
            message = Message.TimeOutError;
        }
        return message;
    }
}

/*
 * Shows the signed-in patient's appointments for one status in a list, and sends taps on referral
 * or confirmed rows to the next screen. newInstance stores a title and a doctor/test value as
 * arguments. onCreateView reads them, with the patient id from shared preferences, then sets the
 * host activity's title, starts loadAppointments and attaches the tap listener. loadAppointments
 * builds a GET URL from those three values, shows a progress dialog and queues a Volley request.
 * Its success handler parses a JSON array into ModelItem rows, stores them in the appointmentItems
 * field and binds them to the RecyclerView. The tap handler reads rows from that same field, which
 * each response replaces.
 */
package com.briderix.health.jotno.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.appointment.AppoinmentDoctor_Activity;
import com.briderix.health.jotno.appointment.AppointmentActivity;
import com.briderix.health.jotno.appointment.AppointmentBooking_Activity;
import com.briderix.health.jotno.model.ModelItem;
import com.briderix.health.jotno.zaizava.activity.Zaizava_payment;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.ProgressDialogClass;
import com.briderix.health.jotno.utils.RecyclerTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentView extends Fragment {

    private ArrayList<ModelItem> items = new ArrayList<>();

    private RecyclerView Rv_appointmentView;
    private SharedPreferences sharedPreferences;
    private String patientId;
    /**
     * The "value" argument: "doctor" (in any case) selects doctor appointments, and anything else
     * selects test appointments.
     */
    private String values;
    /**
     * The "key" argument: one of Referral, Scheduled, Confirmed, Completed or Rejected, which
     * picks the status code, the action bar title, the row labels and what a tap does.
     */
    private String title;
    private Config config = new Config();
    private ListAdapter adapter;
    private String status;
    /**
     * Rows from the last parsed response, rebuilt from scratch in each success callback and
     * indexed by tap position.
     */
    private ArrayList<ModelItem> appointmentItems;


    /**
     * The title is stored under "key" and the value under "value". onCreateView reads both back,
     * so a fragment created without this factory has no arguments to read.
     */
    public static AppointmentView newInstance(String title, String value) {
        Bundle arg = new Bundle();
        arg.putString("key", title);
        arg.putString("value", value);

        AppointmentView fragment = new AppointmentView();
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_appoinmentview, container, false);

        Rv_appointmentView = (RecyclerView) v.findViewById(R.id.Rv_appointmentView);

        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        Rv_appointmentView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        Rv_appointmentView.setLayoutManager(layoutManager);

        // The patient id comes from the "SquareGroup" preferences under "userId". If it is absent,
        // it is empty and is still appended to the request URL.
        sharedPreferences = getActivity().getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        patientId = sharedPreferences.getString("userId", "");

        title = getArguments().getString("key");
        values = getArguments().getString("value");

        // The cast assumes the host is AppointmentActivity. Scheduled is shown as "Pending", and a
        // title outside these five leaves the action bar unchanged.
        if (title.equalsIgnoreCase("Referral")) {
            ((AppointmentActivity) getActivity()).setActionBarTitle("Referral");
        } else if (title.equalsIgnoreCase("Scheduled")) {
            ((AppointmentActivity) getActivity()).setActionBarTitle("Pending");
        } else if (title.equalsIgnoreCase("Confirmed")) {
            ((AppointmentActivity) getActivity()).setActionBarTitle("Confirmed");
        } else if (title.equalsIgnoreCase("Completed")) {
            ((AppointmentActivity) getActivity()).setActionBarTitle("Completed");
        } else if (title.equalsIgnoreCase("Rejected")) {
            ((AppointmentActivity) getActivity()).setActionBarTitle("Rejected");
        }

        // Started before the touch listener is attached, but the response arrives later on the
        // main thread, so appointmentItems is filled after this method returns.
        loadAppointments(title);


        // Attached once per view creation. Only onClick is handled; long presses do nothing.
        Rv_appointmentView.addOnItemTouchListener(new RecyclerTool(getContext(), Rv_appointmentView, new RecyclerTool.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Only Referral and Confirmed rows react to taps. The position indexes
                // appointmentItems, the same list handed to the adapter in the response handler.
                if (title.equalsIgnoreCase("Referral")) {

                    ModelItem model = appointmentItems.get(position);

                    String  emId = model.getEmPanelDoctorId();
                    String diagId = model.getDiagId();
                    String speciality = model.getSpeciality();

                    // Routing order: an empanelled doctor id other than "0" goes straight to
                    // booking with that doctor. Otherwise a real speciality opens the doctor list
                    // for it, then a test id opens the same list in diagnostics mode, and
                    // otherwise nothing can be booked. Example: empanelDocId "0" with speciality
                    // "Cardiology" opens AppoinmentDoctor_Activity with specialisationCode
                    // "Cardiology".
                    if (!emId.equalsIgnoreCase("0")) {

                        Intent i = new Intent(getActivity(), AppointmentBooking_Activity.class);
                        i.putExtra("doctorId", emId);
                        // The patient id is read again from preferences rather than from
                        // patientId; both come from the same key.
                        i.putExtra("patientId", sharedPreferences.getString("userId", ""));
                        i.putExtra("value", "doctorreferal");
                        i.putExtra("appointmentId", model.getAppointmentId());
                        startActivity(i);


                    } else if (speciality!=null && (!speciality.equalsIgnoreCase("")&&!speciality.equalsIgnoreCase("null"))) {

                        // speciality is "" when inferenceDetail had no speciality object. The
                        // "null" comparison also rejects a JSON null that has been rendered as
                        // text.
                        Intent i = new Intent(getActivity(), AppoinmentDoctor_Activity.class);
                        i.putExtra("specialisationCode", speciality);
                        i.putExtra("specialisation", "Referral");
                        i.putExtra("value", "doctorreferal");
                        i.putExtra("appointmentId",model.getAppointmentId());
                        startActivity(i);
                    }

                    else if(diagId!=null&&(!diagId.isEmpty() && !diagId.equalsIgnoreCase("")&&!diagId.equalsIgnoreCase("0")))
                    {
                        // diagId holds the testId parsed from inferenceDetail. No test id is
                        // passed on, only the appointment id and the diagnostics referral mode.
                        Intent i = new Intent(getActivity(), AppoinmentDoctor_Activity.class);
                        i.putExtra("specialisation", "Referral");
                        i.putExtra("value", "diagonosticsreferal");
                        i.putExtra("appointmentId",model.getAppointmentId());
                        startActivity(i);


                    }else{
                        // Reached when empanelDocId is "0" and neither a speciality nor a test id
                        // was found.
                        Toast.makeText(getActivity(),"No Data Found to proceed",Toast.LENGTH_SHORT).show();
                    }

                } else if (title.equalsIgnoreCase("Confirmed")) {
                    // A confirmed row opens the payment screen with a fixed 200.00 fee as a
                    // double, whichever row was tapped.
                    Intent intent = new Intent(getActivity(), Zaizava_payment.class);
                    intent.putExtra("type", "Doctor Appointment");
                    intent.putExtra("amount", 200.00);
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return v;

    }


    /**
     * Builds the list URL from title and values. For example, "Confirmed" with "doctor" appends
     * patientId and then "&status=AST03&inferenceType=DOCT". Scheduled uses AST02, Completed
     * AST05, Rejected AST04 and Referral AST01, and any value other than "doctor" swaps DOCT for
     * TEST.
     */
    private void loadAppointments(final String title) {

        // Both the success and the error listener stop this dialog (the error listener while the
        // fragment is still added).
        final ProgressDialogClass progressDialog = new ProgressDialogClass(getActivity());
        progressDialog.startDialog("Loading","Please wait...");

        // Set only by one of the five title branches below.
        String url = null;

        if (title.equalsIgnoreCase("Referral")) {
            if (values.equalsIgnoreCase("doctor")) {
                url = config.GET_APPOINTMENT_URL + patientId + "&status=AST01&inferenceType=DOCT";
            } else {
                url = config.GET_APPOINTMENT_URL + patientId + "&status=AST01&inferenceType=TEST";
            }

        } else if (title.equalsIgnoreCase("Scheduled")) {
            if (values.equalsIgnoreCase("doctor")) {
                url = config.GET_APPOINTMENT_URL + patientId + "&status=AST02&inferenceType=DOCT";
            } else {
                url = config.GET_APPOINTMENT_URL + patientId + "&status=AST02&inferenceType=TEST";
            }

        } else if (title.equalsIgnoreCase("Confirmed")) {
            if (values.equalsIgnoreCase("doctor")) {
                url = config.GET_APPOINTMENT_URL + patientId + "&status=AST03&inferenceType=DOCT";
            } else {
                url = config.GET_APPOINTMENT_URL + patientId + "&status=AST03&inferenceType=TEST";
            }
        } else if (title.equalsIgnoreCase("Completed")) {
            if (values.equalsIgnoreCase("doctor")) {
                url = config.GET_APPOINTMENT_URL + patientId + "&status=AST05&inferenceType=DOCT";
            } else {
                url = config.GET_APPOINTMENT_URL + patientId + "&status=AST05&inferenceType=TEST";
            }
        } else if (title.equalsIgnoreCase("Rejected")) {
            if (values.equalsIgnoreCase("doctor")) {
                url = config.GET_APPOINTMENT_URL + patientId + "&status=AST04&inferenceType=DOCT";
            } else {
                url = config.GET_APPOINTMENT_URL + patientId + "&status=AST04&inferenceType=TEST";
            }
        }


        // Only spaces are percent-encoded; other characters in patientId or the base URL pass
        // through unchanged.
        url = url.replace(" ", "%20");
        Log.e("GET_APPOINTMENT_URL", url);

        // Volley calls exactly one of the two listeners, and on the main thread, so the UI updates
        // inside them need no thread switch.
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // The dialog closes before parsing, so a JSONException still leaves the
                        // screen without a spinner. Parse failures are only printed.
                        progressDialog.stopDialog();
                        try {
                            // The body must be a top-level JSON array; any other shape throws, and
                            // no adapter is set.
                            JSONArray jsonArray = new JSONArray(result);
                            if (jsonArray != null) {

                                // A fresh list for each response, so a reload never appends to
                                // rows from an earlier call.
                                appointmentItems = new ArrayList<>();

                                // Non-referral tabs show booked appointments; referral rows
                                // instead carry the data the tap handler needs to start a booking.
                                if (!title.equalsIgnoreCase("Referral")) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        String schedule = jsonObject.optString("schedule");

                                        // schedule falls back to createdAt when it is missing,
                                        // empty or the text "null", which is how optString renders
                                        // a JSON null.
                                        if(schedule==null||schedule.isEmpty()||schedule.equalsIgnoreCase("null")){
                                            schedule = jsonObject.optString("createdAt");
                                        }

                                        String date = "";
                                        if(schedule!=null) {
                                            date = dateFormat(schedule);
                                        }

                                        String specialisation = "";
                                        String doctor_name = "";
                                        String regNo = "";
                                        String diag_name = "";

                                        // Doctor details take priority. A diagnostics name is read
                                        // only when there is no doctor object, and an entry with
                                        // neither gets no display name set.
                                        JSONObject doctorDetails = jsonObject.optJSONObject("empDoctorDetail");
                                        if (doctorDetails != null) {
                                            doctor_name = doctorDetails.optString("fullName");
                                            regNo = doctorDetails.optString("regNo");
                                            specialisation = doctorDetails.optString("specialisationDesc");

                                        } else {
                                            JSONObject diagDetail = jsonObject.optJSONObject("diagDetail");
                                            if(diagDetail!=null) {
                                                diag_name = diagDetail.optString("fullName");
                                            }
                                        }

                                        // The status label on each row follows the tab, not any
                                        // status field in the entry.
                                        String appointmnetStatus = null;
                                        if (title.equalsIgnoreCase("Scheduled")) {
                                            appointmnetStatus = "To be confirmed";
                                        } else if (title.equalsIgnoreCase("Confirmed")) {
                                            appointmnetStatus = "Confirmed";
                                        } else if (title.equalsIgnoreCase("Completed")) {
                                            appointmnetStatus = "Completed";
                                        } else if (title.equalsIgnoreCase("Rejected")) {
                                            appointmnetStatus = "Rejected";
                                        }

                                        ModelItem item = new ModelItem();

                                        // Doctor rows read "Dr." + fullName + " - " + regNo. For
                                        // example, fullName "N" and regNo "123" give "Dr.N - 123".
                                        if(!doctor_name.isEmpty()) {
                                            item.setDoctorName("Dr." + doctor_name + " - " + regNo);

                                        }else if(!diag_name.isEmpty()){

                                            item.setDoctorName(diag_name);
                                        }

                                        // Date, specialisation (empty for diagnostics rows) and
                                        // tab status are set on every row, even when no display
                                        // name was found.
                                        item.setAppointmentDate(date);
                                        item.setDoctorSpecialist(specialisation);
                                        item.setAppointmentStatus(appointmnetStatus);
                                        appointmentItems.add(item);

                                    }
                                }else{
                                    // Referral items also keep id, empanelDocId, speciality and
                                    // testId, which onClick uses to choose the booking screen.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        String id = jsonObject.optString("id");
                                        String empanelDocId = jsonObject.optString("empanelDocId");
                                        jsonObject.optString("diagId");


                                        String schedule = jsonObject.optString("schedule");

                                        if(schedule==null||schedule.isEmpty()||schedule.equalsIgnoreCase("null")){
                                            schedule = jsonObject.optString("createdAt");
                                        }

                                        String date = "";
                                        if(schedule!=null) {
                                            date = dateFormat(schedule);
                                        }

                                        // specialisation is the doctor's description for display,
                                        // separate from the speciality code used for routing.
                                        String specialisation = "";
                                        String doctor_name = "";
                                        String regNo = "";

                                        JSONObject doctorDetails = jsonObject.optJSONObject("empDoctorDetail");
                                        if (doctorDetails != null) {
                                            doctor_name = doctorDetails.optString("fullName");
                                            regNo = doctorDetails.optString("regNo");
                                            specialisation = doctorDetails.optString("specialisationDesc");

                                        }

                                        // Every referral row shows the same status text.
                                        String appointmnetStatus = "To be Scheduled";

                                        JSONObject jsonObject1 = jsonObject.optJSONObject("inferenceDetail");

                                        String speciality = "";
                                        String testId = "";
                                        // inferenceDetail supplies either a speciality object or,
                                        // failing that, a testId, so an item never gets both from
                                        // here.
                                        if(jsonObject1!=null){
                                            JSONObject specilaityObject = jsonObject1.optJSONObject("speciality");
                                            if(specilaityObject!=null){
                                                speciality = specilaityObject.optString("speciality");
                                            }else{
                                                testId = jsonObject1.optString("testId");
                                            }
                                        }

                                        ModelItem item = new ModelItem();
                                        item.setAppointmentId(id);
                                        // Display name priority: the doctor first, then "Meet the
                                        // Specialist " + speciality, then "Recommended for test "
                                        // + testId.
                                        if(!doctor_name.isEmpty()){
                                            item.setDoctorName("Dr."+doctor_name + " - " + regNo);
                                        }
                                        else if(speciality!=null&&!speciality.isEmpty()){
                                            item.setDoctorName("Meet the Specialist "+speciality);
                                        }
                                        else if(testId!=null&&!testId.isEmpty()){
                                            item.setDoctorName("Recommended for test "+testId);
                                        }

                                        item.setAppointmentDate(date);
                                        item.setDoctorSpecialist(specialisation);
                                        item.setAppointmentStatus(appointmnetStatus);
                                        // These three fields drive the routing in onClick; diagId
                                        // receives testId.
                                        item.setEmPanelDoctorId(empanelDocId);
                                        item.setDiagId(testId);
                                        item.setSpeciality(speciality);
                                        appointmentItems.add(item);

                                    }
                                }

                                // Every branch builds the same ListAdapter(getActivity(),
                                // appointmentItems, 1) and sets it, replacing any earlier adapter.
                                // An empty array gives an empty list, not the toast below.
                                if (values.equalsIgnoreCase("doctor")) {
                                    if (title.equalsIgnoreCase("Referral")) {

                                        adapter = new ListAdapter(getActivity(), appointmentItems, 1);
                                        Rv_appointmentView.setAdapter(adapter);
                                    } else if (title.equalsIgnoreCase("Scheduled")) {

                                        adapter = new ListAdapter(getActivity(), appointmentItems, 1);
                                        Rv_appointmentView.setAdapter(adapter);
                                    } else if (title.equalsIgnoreCase("Confirmed")) {

                                        adapter = new ListAdapter(getActivity(), appointmentItems, 1);
                                        Rv_appointmentView.setAdapter(adapter);
                                    } else if (title.equalsIgnoreCase("Completed")) {

                                        adapter = new ListAdapter(getActivity(), appointmentItems, 1);
                                        Rv_appointmentView.setAdapter(adapter);
                                    } else if (title.equalsIgnoreCase("Rejected")) {

                                        adapter = new ListAdapter(getActivity(), appointmentItems, 1);
                                        Rv_appointmentView.setAdapter(adapter);
                                    }
                                }
                                else{
                                    adapter = new ListAdapter(getActivity(), appointmentItems, 1);
                                    Rv_appointmentView.setAdapter(adapter);
                                }
                            }else{
                                Toast.makeText(getActivity(),"No Data Found",Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Skipped once the fragment is detached, since the dialog and the Toast both need
                // the activity.
                if (!isAdded()) return;
                progressDialog.stopDialog();
                // Maps Volley's error type to a user message; an error type outside this chain
                // leaves message null.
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
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });

        // A 30-second initial timeout per attempt, with Volley's default retry count and backoff
        // multiplier between attempts.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        RequestQueue requestQueue = Config.requestQueue(getActivity());
        // Added to the queue returned by Config.requestQueue. The request runs asynchronously, and
        // this method returns at once.
        requestQueue.add(strReq);

    }

    /**
     * Converts text in the form "yyyy-MM-dd hh:mm" to "dd-MM-yyyy". DateFormat.parse reads from
     * the start and ignores trailing text, so a value with seconds appended still parses. Input
     * that doesn't begin in this pattern returns "".
     */
    private String dateFormat(String formatDate) {

        // hh is the 1–12 hour field. Only the day part reaches the output, so the time only has to
        // be present for the parse to succeed.
        SimpleDateFormat inputFormatter1 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        Date date1 = null;
        try {
            date1 = inputFormatter1.parse(formatDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable input yields an empty date instead of a crash
        if (date1 == null) {
            return "";
        }
        SimpleDateFormat outputFormatter1 = new SimpleDateFormat("dd-MM-yyyy");
        String output1 = outputFormatter1.format(date1);

        return output1;
    }

}

/*
 * Shows twelve tappable medical-history sections. When one is tapped, it fetches that section's
 * coded items from a server and shows them in a selectable dialog. onCreateView inflates the
 * layout and sets this fragment as the click listener on every section. onClick puts the matching
 * string-array resource into options and passes a section number from 1 to 12 to
 * getMedicalHistoryData. That method maps the number to a URL suffix and sends a Volley GET on the
 * shared request queue while a progress dialog shows. On success it turns the "data" array into
 * DialogModel items for a CustomRecyclerDialog, and network or parsing failures end in a short
 * toast.
 */
package com.briderix.health.jotno.hra.fragment.medicalhistory;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.briderix.health.jotno.hra.TooltipWindow;
import com.briderix.health.jotno.model.DialogModel;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.CustomRecyclerDialog;
import com.briderix.health.jotno.utils.ProgressDialogClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MedicalHistoryFragment extends Fragment implements View.OnClickListener{
    /**
     * Section tiles looked up in initializeView. Each has this fragment as its click listener, so
     * every tap arrives in onClick and is told apart by view id.
     */
    private LinearLayout LL_neurology,LL_eye,LL_ent,LL_dental,LL_metropolic,LL_cardio,LL_respiratory,LL_gastro,
            LL_rental,LL_skin,LL_boneAndJoints,LL_others;

    /**
     * Labels of the section tapped last, read from a string-array resource in onClick. showList
     * builds its dialog items from this array and reads it again when an item is picked.
     */
    String[] options;
    /**
     * Set in onCreateView after the views are bound, then used to build the tooltip window.
     */
    Context mContext;
    TooltipWindow tooltipWindow;
    /**
     * Supplies STATIC_DATA_GET_URL, the base that each section's suffix is appended to.
     */
    private Config config = new Config();
    /**
     * Replaced by a fresh list on every successful response that carries a "data" array, so it
     * holds only the items of the last section loaded. It is the same list object handed to the
     * dialog.
     */
    private ArrayList<DialogModel> modelArrayList;


    /**
     * Inflates the layout without attaching it to container, since the fragment manager attaches
     * the returned view. It then binds and wires the section tiles and creates the tooltip window.
     * Until initializeView has set the listeners, taps never reach onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.item_medical_history_1, container, false);
        initializeView(rootView);
        mContext = getContext();
        // mContext is assigned on the line above, so the tooltip is built with the fragment's
        // current context.
        tooltipWindow=new TooltipWindow(mContext, R.layout.item_pop_up_mh_neurology);
        return rootView;
    }

    /**
     * Routes a tile tap by view id. Each case loads that section's label array and fetches the
     * section whose number matches the array's suffix. For example, tapping LL_eye loads
     * medical_history_menu_2 and calls getMedicalHistoryData(2), which requests the URL ending in
     * "MHB". Ids not listed fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.LL_neurology:
                options = getResources().getStringArray(R.array.medical_history_menu_1);
                getMedicalHistoryData(1);

                break;
            case R.id.LL_eye:
                options = getResources().getStringArray(R.array.medical_history_menu_2);
                getMedicalHistoryData(2);
                break;
            case R.id.LL_ent:
                options = getResources().getStringArray(R.array.medical_history_menu_3);
                getMedicalHistoryData(3);

                break;
            case R.id.LL_dental:
                options = getResources().getStringArray(R.array.medical_history_menu_4);
                getMedicalHistoryData(4);

                break;
            case R.id.LL_metropolic:
                options = getResources().getStringArray(R.array.medical_history_menu_5);
                getMedicalHistoryData(5);

                break;
            case R.id.LL_cardio:
                options = getResources().getStringArray(R.array.medical_history_menu_6);
                getMedicalHistoryData(6);

                break;
            case R.id.LL_respiratory:
                options = getResources().getStringArray(R.array.medical_history_menu_7);
                getMedicalHistoryData(7);

                break;
            case R.id.LL_gastro:
                options = getResources().getStringArray(R.array.medical_history_menu_8);
                getMedicalHistoryData(8);

                break;
            case R.id.LL_rental:
                options = getResources().getStringArray(R.array.medical_history_menu_9);
                getMedicalHistoryData(9);

                break;
            case R.id.LL_skin:
                options = getResources().getStringArray(R.array.medical_history_menu_10);
                getMedicalHistoryData(10);

                break;
            case R.id.LL_boneAndJoints:
                options = getResources().getStringArray(R.array.medical_history_menu_11);
                getMedicalHistoryData(11);

                break;
            // This last case has no break and falls into default, which only breaks, so the result
            // is the same as with one.
            case R.id.LL_others:
                options = getResources().getStringArray(R.array.medical_history_menu_12);
                getMedicalHistoryData(12);

            default:
                break;

        }
    }

    /**
     * Must be given the freshly inflated root, because every id is looked up inside it. A tile id
     * absent from that layout would give null, and its setOnClickListener call below would throw.
     */
    public void initializeView(View v){
        LL_neurology=v.findViewById(R.id.LL_neurology);
        LL_eye=v.findViewById(R.id.LL_eye);
        LL_ent=v.findViewById(R.id.LL_ent);
        LL_dental=v.findViewById(R.id.LL_dental);
        LL_metropolic=v.findViewById(R.id.LL_metropolic);
        LL_cardio=v.findViewById(R.id.LL_cardio);
        LL_respiratory=v.findViewById(R.id.LL_respiratory);
        LL_gastro=v.findViewById(R.id.LL_gastro);
        LL_rental=v.findViewById(R.id.LL_rental);
        LL_skin=v.findViewById(R.id.LL_skin);
        LL_boneAndJoints=v.findViewById(R.id.LL_boneAndJoints);
        LL_others=v.findViewById(R.id.LL_others);

        // Registering this fragment on each tile is what makes onClick receive the taps; a tile
        // left out here would not react.
        LL_neurology.setOnClickListener(this);
        LL_eye.setOnClickListener(this);
        LL_ent.setOnClickListener(this);
        LL_dental.setOnClickListener(this);
        LL_metropolic.setOnClickListener(this);
        LL_cardio.setOnClickListener(this);
        LL_respiratory.setOnClickListener(this);
        LL_gastro.setOnClickListener(this);
        LL_rental.setOnClickListener(this);
        LL_skin.setOnClickListener(this);
        LL_boneAndJoints.setOnClickListener(this);
        LL_others.setOnClickListener(this);
    }

    /**
     * Shows options as a plain list dialog and toasts the label that is picked. The index the
     * dialog reports is used on options when the pick happens, so it names the right label only
     * while options still holds the array the dialog was built from.
     */
    private void showList() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Toast.makeText(getActivity(), "" + options[item], Toast.LENGTH_SHORT).show();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Loads one section's items. check picks the endpoint here, picks the response branch later,
     * and is passed to CustomRecyclerDialog along with the list. It is expected to be 1 through
     * 12, as sent by onClick. The progress dialog opened first is closed in both the success and
     * the error listener.
     */
    private void getMedicalHistoryData(final int check) {

        // Started before the request is queued, so it is already showing by the time any response
        // is handled.
        final ProgressDialogClass progressDialog = new ProgressDialogClass(getActivity());
        progressDialog.startDialog("Loading", "Please wait...");

        String url = null;
        // Each section number maps to one suffix on the base URL: 1 gives "MHA", 2 gives "MHB",
        // and so on up to 12, which gives "MHL". Spaces become %20 so a base or suffix containing
        // one still forms a usable URL. The Log.e calls only print the URL that was built.
        if (check == 1) {
            url = (config.STATIC_DATA_GET_URL + "MHA").replace(" ", "%20");
            Log.e("Neurology_URL", url);

        } else if (check == 2) {
            url = (config.STATIC_DATA_GET_URL + "MHB").replace(" ", "%20");
            Log.e("Eye_URL", url);

        } else if (check == 3) {
            url = (config.STATIC_DATA_GET_URL + "MHC").replace(" ", "%20");
            Log.e("Ent_URL", url);

        } else if (check == 4) {
            url = (config.STATIC_DATA_GET_URL + "MHD").replace(" ", "%20");
            Log.e("dental_URL", url);

        } else if (check == 5) {
            url = (config.STATIC_DATA_GET_URL + "MHE").replace(" ", "%20");
            Log.e("metabolic_URL", url);

        } else if (check == 6) {
            url = (config.STATIC_DATA_GET_URL + "MHF").replace(" ", "%20");
            Log.e("cardio_URL", url);

        } else if (check == 7) {
            url = (config.STATIC_DATA_GET_URL + "MHG").replace(" ", "%20");
            Log.e("respiratory_URL", url);

        } else if (check == 8) {
            url = (config.STATIC_DATA_GET_URL + "MHH").replace(" ", "%20");
            Log.e("gastro_URL", url);

        } else if (check == 9) {
            url = (config.STATIC_DATA_GET_URL + "MHI").replace(" ", "%20");
            Log.e("rental_URL", url);

        } else if (check == 10) {
            url = (config.STATIC_DATA_GET_URL + "MHJ").replace(" ", "%20");
            Log.e("skin_URL", url);

        } else if (check == 11) {
            url = (config.STATIC_DATA_GET_URL + "MHK").replace(" ", "%20");
            Log.e("bone_URL", url);

        } else if (check == 12) {
            url = (config.STATIC_DATA_GET_URL + "MHL").replace(" ", "%20");
            Log.e("others_URL", url);

        }
        // Volley delivers both listeners on the main thread, so the toasts and dialogs below can
        // touch the UI directly.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has left its activity, when
                        // getActivity() returns null. Returning early avoids building toasts or
                        // dialogs with no activity.
                        if (!isAdded()) return;
                        progressDialog.stopDialog();
                        try {
                            // A body that is not a JSON object, or has no "message" key, throws
                            // here. That lands in the catch below, which shows a parsing error.
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            // Only a "message" equal to "Success", ignoring case, goes on to read
                            // data. Any other value shows "No Data Found".
                            if (message.equalsIgnoreCase("Success")) {
                                // optJSONArray yields null when "data" is missing or is not an
                                // array. That case falls to the "No Data Found" toast instead of
                                // throwing.
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null) {
                                    modelArrayList = new ArrayList<>();
                                    // All twelve branches build the list the same way and differ
                                    // only in the check value handed to the dialog. An empty
                                    // "data" array still opens a dialog, with no rows.
                                    if (check == 1) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            // optString returns an empty string for a missing key,
                                            // so an entry without "code" or "code_desc" still
                                            // becomes a row with that field blank. An array
                                            // element that is not a JSON object makes
                                            // getJSONObject throw into the catch below.
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            // Every row starts unselected.
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        // The dialog receives the same list object kept in
                                        // modelArrayList, so any change it makes to those models
                                        // can also be seen through that field.
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    } else if (check == 2) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    } else if (check == 3) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    } else if (check == 4) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    } else if (check == 5) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    } else if (check == 6) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    } else if (check == 7) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    } else if (check == 8) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    } else if (check == 9) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    } else if (check == 10) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    } else if (check == 11) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    } else if (check == 12) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String code = jsonObject1.optString("code");
                                            String code_desc = jsonObject1.optString("code_desc");

                                            DialogModel model = new DialogModel();
                                            model.setCheck(false);
                                            model.setCode(code);
                                            model.setCode_desc(code_desc);
                                            modelArrayList.add(model);
                                        }
                                        CustomRecyclerDialog customRecyclerDialog = new CustomRecyclerDialog(getActivity(), modelArrayList, check);
                                        customRecyclerDialog.show();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // Parse failures are printed and shown as a parsing error. The progress
                            // dialog is already closed.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same guard as in onResponse: no toast once the fragment has left its activity.
                if (!isAdded()) return;
                progressDialog.stopDialog();
                String message = null;
                // The checks run in order and the first matching type picks the text. For example,
                // a TimeoutError passes the earlier tests and gets the timeout message from the
                // last branch.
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

        // Gives each attempt a 30000 ms initial timeout, with Volley's default retry count and
        // backoff multiplier. A slow server is thus given longer than the default before a
        // TimeoutError reaches the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The app's one request queue is used, shared between calls.
        RequestQueue requestQueue = Config.requestQueue(getActivity());
        // Adding the request starts it; the listeners above run once it completes or fails.
        requestQueue.add(request);
    }

}

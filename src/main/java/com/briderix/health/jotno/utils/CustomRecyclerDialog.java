/*
 * Shows a dialog of DialogModel rows with checkboxes and posts the checked codes as one
 * medical-history segment for the logged-in patient. The int check selects the segment: onClick
 * maps it to one of code1 to code12 and also uses it to choose a log tag. The Adapter runs on
 * every bind and keeps each row's DialogModel flag and the shared code list in step as boxes
 * toggle. On submit, onClick joins the list into one string and builds jsonObject, and
 * postMedicalData then sends jsonObject through the shared Config queue. A success reply closes
 * the dialog.
 */
package com.briderix.health.jotno.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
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
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.model.DialogModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomRecyclerDialog extends AlertDialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private Button Bt_dialogSubmit;
    /**
     * The constructor stores the caller's list reference, so the adapter's setCheck calls change
     * the same DialogModel objects the caller holds.
     */
    private ArrayList<DialogModel> modelArrayList = new ArrayList<>();
    Adapter adapter;
    /**
     * Values 1 to 12 pick the segment code sent in onClick. The value 12 also turns on the
     * single-weight-option checks in the adapter and in onClick.
     */
    private int check;
    private Context context;
    private SharedPreferences sharedPreferences;
    private Config config = new Config();
    private String patientId;
    /**
     * Holds the codes of the currently checked rows, in the order they were checked. It is filled
     * by the adapter and joined into med_seg_option on submit.
     */
    ArrayList<String> code = new ArrayList<>();
    /**
     * Key names of the single object placed in the segment list.
     */
    private String med_seg_code = "med_seg_code";
    private String med_seg_option = "med_seg_option";
    /**
     * jsonObject is built in onClick and read in postMedicalData, so onClick has to run first.
     */
    private JSONObject jsonObject, jsonObject1;
    private JSONArray jsonArray;
    private String list;

    /**
     * Segment code n is sent when check equals n; for example, check 3 sends "MHC".
     */
    private String code1 = "MHA";
    private String code2 = "MHB";
    private String code3 = "MHC";
    private String code4 = "MHD";
    private String code5 = "MHE";
    private String code6 = "MHF";
    private String code7 = "MHG";
    private String code8 = "MHH";
    private String code9 = "MHI";
    private String code10 = "MHJ";
    private String code11 = "MHK";
    private String code12 = "MHL";


    public CustomRecyclerDialog(Context context, ArrayList<DialogModel> modelArrayList, int check) {
        super(context);
        this.modelArrayList = modelArrayList;
        this.check = check;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_histor_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.Rv_medicalItem);
        Bt_dialogSubmit = (Button) findViewById(R.id.Bt_dialogSubmit);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Adapter(context, modelArrayList, check);
        recyclerView.setAdapter(adapter);
        // patientId falls back to "" when no userId is stored, and that empty value is posted as
        // is.
        sharedPreferences = context.getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        patientId = sharedPreferences.getString("userId", "");


        Bt_dialogSubmit.setOnClickListener(this);


        // onInterceptTouchEvent always returns false, so every touch still reaches the row's
        // checkbox and text.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {


            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });


            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    // This converts the tapped child view into its index in modelArrayList.
                    int position = rv.getChildAdapterPosition(child);
                    final DialogModel model = modelArrayList.get(position);

                }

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

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.Bt_dialogSubmit) {
            // Arrays.toString gives "[MHL01, MHL02]", and stripping the brackets leaves "MHL01,
            // MHL02". An empty list yields "".
            list = Arrays.toString(code.toArray()).replace("[", "").replace("]", "");
            Log.e("check_code1", list);

            jsonObject = new JSONObject();

            try {
                jsonObject.put("patient_id", patientId);
                jsonArray = new JSONArray();
                jsonObject1 = new JSONObject();
                // Every branch stores the same list string; only the segment code differs.
                if (check == 1) {
                    jsonObject1.put(med_seg_code, code1);
                    jsonObject1.put(med_seg_option, list);
                } else if (check == 2) {
                    jsonObject1.put(med_seg_code, code2);
                    jsonObject1.put(med_seg_option, list);
                } else if (check == 3) {
                    jsonObject1.put(med_seg_code, code3);
                    jsonObject1.put(med_seg_option, list);
                } else if (check == 4) {
                    jsonObject1.put(med_seg_code, code4);
                    jsonObject1.put(med_seg_option, list);
                } else if (check == 5) {
                    jsonObject1.put(med_seg_code, code5);
                    jsonObject1.put(med_seg_option, list);
                } else if (check == 6) {
                    jsonObject1.put(med_seg_code, code6);
                    jsonObject1.put(med_seg_option, list);
                } else if (check == 7) {
                    jsonObject1.put(med_seg_code, code7);
                    jsonObject1.put(med_seg_option, list);
                } else if (check == 8) {
                    jsonObject1.put(med_seg_code, code8);
                    jsonObject1.put(med_seg_option, list);
                } else if (check == 9) {
                    jsonObject1.put(med_seg_code, code9);
                    jsonObject1.put(med_seg_option, list);
                } else if (check == 10) {
                    jsonObject1.put(med_seg_code, code10);
                    jsonObject1.put(med_seg_option, list);
                } else if (check == 11) {
                    jsonObject1.put(med_seg_code, code11);
                    jsonObject1.put(med_seg_option, list);

                } else if (check == 12) {
                    // more than one weight option selected
                    if ((code.contains("MHL02") ? 1 : 0) + (code.contains("MHL03") ? 1 : 0) + (code.contains("MHL04") ? 1 : 0) > 1) {
                        Toast.makeText(context, "Please Select any one weight detail", Toast.LENGTH_SHORT).show();
                        return;
                    } else {

                        jsonObject1.put(med_seg_code, code12);
                        jsonObject1.put(med_seg_option, list);
                        Log.e("medicalLast_Json", jsonObject1.toString());

                    }

                }
                // The finished payload looks like {"patient_id": "...",
                // "patient_allergy_details_list": [{"med_seg_code": "MHA", "med_seg_option":
                // "MHA01, MHA02"}]}.
                jsonArray.put(jsonObject1);
                jsonObject.put("patient_allergy_details_list", jsonArray);
                Log.e("Medical_postJson", jsonObject.toString());
            } catch (JSONException e) {
                // After a JSONException the stack trace is printed and postMedicalData still runs
                // with whatever jsonObject holds at that point.
                e.printStackTrace();
            }

            postMedicalData(check);
        }
    }

    /**
     * Every branch resolves to SAVE_MEDICAL_HISTORY_URL with spaces encoded as %20; only the log
     * tag differs by segment.
     */
    private void postMedicalData(int check) {

        // The progress dialog is shown before sending, and both the success and error listeners
        // stop it.
        final ProgressDialogClass progressDialog = new ProgressDialogClass(context);
        progressDialog.startDialog("Loading", "Please wait...");

        String new_url1 = null;
        if (check == 1) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("Neurology_Post_URL", new_url1);
        } else if (check == 2) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("Eye_Post_URL", new_url1);
        } else if (check == 3) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("Ent_Post_URL", new_url1);
        } else if (check == 4) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("dental_Post_URL", new_url1);
        } else if (check == 5) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("metabolic_Post_URL", new_url1);
        } else if (check == 6) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("cardio_Post_URL", new_url1);
        } else if (check == 7) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("respiratory_Post_URL", new_url1);
        } else if (check == 8) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("gastro_Post_URL", new_url1);
        } else if (check == 9) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("rental_Post_URL", new_url1);
        } else if (check == 10) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("skin_Post_URL", new_url1);
        } else if (check == 11) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("bone_Post_URL", new_url1);
        } else if (check == 12) {
            new_url1 = config.SAVE_MEDICAL_HISTORY_URL.replace(" ", "%20");
            Log.e("others_Post_URL", new_url1);
        }
        Log.e("Medical_postJson", jsonObject.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, new_url1, jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.stopDialog();
                        try {
                            // Only a "message" equal to "Success", in any case, shows the server's
                            // "data" text and closes the dialog. If "message" or "data" is
                            // missing, a JSONException is printed and the dialog stays open with
                            // no toast.
                            if (response.getString("message").equalsIgnoreCase("Success")) {
                                String data = response.getString("data");

                                dismiss();
                                Toast.makeText(context, data, Toast.LENGTH_SHORT).show();


                            } else
                                Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Maps the Volley error subtype to a Message text. In Volley,
                        // NoConnectionError extends NetworkError, so the NetworkError branch also
                        // catches it; both show the same text.
                        String DisplayMessage = null;//Display Messages
                        progressDialog.stopDialog();

                        if (error instanceof NetworkError) {
                            DisplayMessage = com.briderix.health.jotno.utils.Message.NetworkError;
                        } else if (error instanceof ServerError) {
                            DisplayMessage = com.briderix.health.jotno.utils.Message.ServerError;
                        } else if (error instanceof AuthFailureError) {
                            DisplayMessage = com.briderix.health.jotno.utils.Message.AuthFailureError;
                        } else if (error instanceof ParseError) {

                            DisplayMessage = com.briderix.health.jotno.utils.Message.ParseError;
                        } else if (error instanceof NoConnectionError) {
                            DisplayMessage = com.briderix.health.jotno.utils.Message.NoConnectionError;
                        } else if (error instanceof TimeoutError) {
                            DisplayMessage = com.briderix.health.jotno.utils.Message.TimeOutError;
                        }

                        Toast.makeText(context, DisplayMessage, Toast.LENGTH_SHORT).show();
                    }
                });


        // Each attempt waits 30 s. With Volley's default single retry and backoff multiplier of 1,
        // a timed-out POST is sent once more with a 30000 + 30000 × 1 = 60000 ms timeout.
        int socketTimeout = 30000;//30 seconds
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the shared app queue, which is created on first use.
        RequestQueue requestQueue = Config.requestQueue(context);
        requestQueue.add(jsonObjectRequest);

    }


    /**
     * The Adapter is an inner, non-static class so that its listeners can reach the dialog's code
     * list, check and dismiss().
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        ArrayList<DialogModel> items;
        Context context;
        int checkAdapter;

        Adapter(Context context, ArrayList<DialogModel> items, int checkAdapter) {
            this.context = context;
            this.items = items;
            this.checkAdapter = checkAdapter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medical_dialogitem, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.Tv_medicalDialog.setText(items.get(i).getCode_desc());
            // The old listener is cleared before setChecked. Otherwise a recycled view's listener,
            // still holding another row's index, would fire and add or remove the wrong code.
            viewHolder.Cb_medicalDialog.setOnCheckedChangeListener(null);
            viewHolder.Cb_medicalDialog.setChecked(items.get(i).isCheck());
            // A row whose description is "None" is drawn as a Headline heading with its checkbox
            // hidden. Below API 23 it uses the two-argument setTextAppearance, which needs a
            // Context.
            if (items.get(i).getCode_desc().equalsIgnoreCase("None")) {
                if (android.os.Build.VERSION.SDK_INT < 23){
                    viewHolder.Tv_medicalDialog.setTextAppearance(context, R.style.TextAppearance_AppCompat_Headline);
                }else {
                    viewHolder.Tv_medicalDialog.setTextAppearance(R.style.TextAppearance_AppCompat_Headline);
                }

                viewHolder.Cb_medicalDialog.setVisibility(View.INVISIBLE);

            } else {
                // TextViewCompat applies the style on any API level, and setTextSize(16) then
                // overrides the style's size.
                TextViewCompat.setTextAppearance(viewHolder.Tv_medicalDialog, R.style.TextAppearance_AppCompat_Small);
                viewHolder.Tv_medicalDialog.setTextSize(16);
                viewHolder.Cb_medicalDialog.setVisibility(View.VISIBLE);
            }
            // Tapping the text of the "None" row closes the dialog without posting anything.
            viewHolder.Tv_medicalDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(i).getCode_desc().equalsIgnoreCase("None")) {
                        dismiss();
                    }
                }
            });

            viewHolder.Cb_medicalDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // A code is added each time a box becomes checked and removed when it is
                    // unchecked, so normal toggling keeps at most one copy of each code.
                    if (buttonView.isChecked()) {
                        items.get(i).setCheck(true);

                        String code_fordata = items.get(i).getCode();
                        code.add(code_fordata);
                        Log.e("check_code", code.toString());

                        // When check is 12, rows 1, 2 and 3 are checked by index, so the list must
                        // then have at least four items. Checking any two of these rows only shows
                        // a warning and leaves the box checked; it is onClick that blocks the
                        // submit.
                        if (check == 12 && (items.get(1).isCheck() || items.get(2).isCheck() || items.get(3).isCheck())) {

                            if ((items.get(1).isCheck() && items.get(2).isCheck()) || ((items.get(2).isCheck() && items.get(3).isCheck())) || (items.get(1).isCheck() && items.get(3).isCheck())
                                    || (items.get(1).isCheck() && items.get(2).isCheck() && items.get(3).isCheck())) {

                                Toast.makeText(context, "Please Select any one weight detail", Toast.LENGTH_SHORT).show();

                            } else
                                Toast.makeText(context, "Select  Ok", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        items.get(i).setCheck(false);

                        String codename = items.get(i).getCode();

                        // Removing by String object removes only the first matching entry.
                        if (code.contains(codename)) {
                            code.remove(codename);
                        }

                    }


                }
            });


        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the row's text and checkbox so that binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView Tv_medicalDialog;
            private CheckBox Cb_medicalDialog;

            public ViewHolder(View view) {
                super(view);
                Tv_medicalDialog = (TextView) view.findViewById(R.id.Tv_medicalDialog);
                Cb_medicalDialog = (CheckBox) view.findViewById(R.id.Cb_medicalDialog);
            }
        }
    }


}

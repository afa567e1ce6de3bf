/*
 * Walks the user through a fixed series of allergy question panels (history, food, medicine, dust,
 * other, then a submit panel), showing one panel at a time by toggling the visibility of
 * RelativeLayouts from click handlers. A Yes reveals a comment box whose submit button needs text
 * before moving on. No and the forward arrows clear that box and advance, while back arrows move
 * back and keep the text. The four text boxes are the only record of the answers. The final submit
 * turns each non-empty box into a JSON entry, wraps the entries with the stored user id and posts
 * them with Volley, and the reply decides whether the hosting activity is told to move on.
 */
package com.briderix.health.jotno.hra.fragment.allergy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRAActivity;
import com.briderix.health.jotno.utils.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllergyFragment extends Fragment {

    /**
     * The question panels; each handler hides the current panel and shows its neighbour, so only
     * one is on screen at a time as long as every transition hides before or alongside showing.
     */
    private RelativeLayout RLHistoryAllergy,RLFoodAllergy,RLMedicineAllergy,RLDustAllergy,RLOtherAllergy,RLSubmitAnswers;
    private ImageView IVHistoryNext,IVFoodPrv,IVFoodNext,IVMedicinePrev,IVMNedicineNext,IVDustPrev,IVDustNext,IVOtherPrevious;
    private TextView TVHistoryNo,TVFoodNo,TVMedicinesNo,TVDustNo,TVHistoryYes,TVFoodYes;
    private TextView TVmedicinesYes,TVDustYes, TVOthersYes,TVOthersNo;
    /**
     * Comment containers stay hidden until the matching Yes is tapped, and are hidden again
     * whenever that category is skipped or the form is reset.
     */
    private LinearLayout LLHistoryComments, LLFoodComments,LLMedicineComments,LLDustComments,LLOthersComments;
    private Button BTAnswerAgain,BTSubmitAnswers,BTFoodSubmit,BTMedicinesSubmit,BTDustSubmit,BTOthersSubmit;
    private TextInputLayout TILFood, TILMedicines,TILDust,TILOthers;
    private EditText ETFood,ETMedicines,ETDust,ETOthers;
    private ImageView IVSubmitPrevious,IVOtherNext;
    private SharedPreferences sharedPreferences;
    /**
     * Rebuilt from the text boxes on every submit, so entries from an earlier tap never carry over
     * into a later request.
     */
    private JSONArray jsonArray = new JSONArray();
    private String userId;
    /**
     * Written by the submit handler just before postAllergyDetails runs, which reads it as the
     * request body; calling the post method before this is set would send nothing useful.
     */
    private JSONObject jsonObject;
    /**
     * Only used to read ALLERGY_URL when posting.
     */
    private Config config = new Config();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.item_hra_prelim_allergy, viewGroup, false);

        // The id is read once per view creation and falls back to an empty string when nothing is
        // stored; that value is sent as patient_id.
        sharedPreferences = getActivity().getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");


        RLHistoryAllergy = (RelativeLayout) rootView.findViewById(R.id.history_allergy);
        RLFoodAllergy = (RelativeLayout) rootView.findViewById(R.id.layout_food_allergy);
        RLMedicineAllergy = (RelativeLayout) rootView.findViewById(R.id.layout_medicine_allergy);
        RLDustAllergy = (RelativeLayout) rootView.findViewById(R.id.layout_dust_allergy);
        RLOtherAllergy = (RelativeLayout) rootView.findViewById(R.id.layout_other_allergy);
        RLSubmitAnswers = (RelativeLayout) rootView.findViewById(R.id.rlayout_submit_answers);

        IVHistoryNext = (ImageView) rootView.findViewById(R.id.hist_next);
        IVFoodPrv = (ImageView) rootView.findViewById(R.id.food_previous);
        IVFoodNext = (ImageView) rootView.findViewById(R.id.food_next);
        IVMedicinePrev = (ImageView) rootView.findViewById(R.id.medicine_previous);
        IVMNedicineNext = (ImageView) rootView.findViewById(R.id.medicine_next);
        IVDustPrev = (ImageView) rootView.findViewById(R.id.dust_previous);
        IVDustNext = (ImageView) rootView.findViewById(R.id.dust_next);
        IVOtherPrevious = (ImageView) rootView.findViewById(R.id.other_previous);
        TVHistoryNo = (TextView) rootView.findViewById(R.id.hist_allergy_no);
        TVFoodNo = (TextView) rootView.findViewById(R.id.food_allergy_no);
        BTSubmitAnswers = (Button)rootView.findViewById(R.id.btnSubmit);
        BTAnswerAgain = (Button)rootView.findViewById(R.id.btnAgain);
        IVSubmitPrevious = (ImageView)rootView.findViewById(R.id.submit_previous) ;
        IVOtherNext = (ImageView)rootView.findViewById(R.id.other_next);

        // Going back from the submit panel keeps whatever is in the Other box, so it will still be
        // posted.
        IVSubmitPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLOtherAllergy.setVisibility(View.VISIBLE);
                RLSubmitAnswers.setVisibility(View.GONE);
            }
        });

        // The forward arrow on the Other panel counts as a No: the typed text is discarded, so no
        // ALG05 entry will be built on submit.
        IVOtherNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLOtherAllergy.setVisibility(View.GONE);
                RLSubmitAnswers.setVisibility(View.VISIBLE);
                ETOthers.getText().clear();
                LLOthersComments.setVisibility(View.GONE);
                TILOthers.setErrorEnabled(false);
            }
        });

        // Resets the whole form and restarts at the history panel. Only the submit panel needs
        // hiding, because the submit panel is shown only by handlers that hide the Other panel at
        // the same time.
        BTAnswerAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLHistoryAllergy.setVisibility(View.VISIBLE);
                RLSubmitAnswers.setVisibility(View.GONE);
                LLFoodComments.setVisibility(View.GONE);
                LLMedicineComments.setVisibility(View.GONE);
                LLDustComments.setVisibility(View.GONE);
                LLOthersComments.setVisibility(View.GONE);
                TILFood.setErrorEnabled(false);
                TILMedicines.setErrorEnabled(false);
                TILDust.setErrorEnabled(false);
                TILOthers.setErrorEnabled(false);
                ETFood.getText().clear();
                ETMedicines.getText().clear();
                ETDust.getText().clear();
                ETOthers.getText().clear();
                // The submit handler rebuilds this array anyway, so the reset only matters for
                // code that reads the field in between.
                jsonArray = new JSONArray();
            }
        });

        // These lookups run after some listeners above were attached; that works because the
        // listeners read the fields only when clicked, by which time onCreateView has assigned
        // them all.
        TVMedicinesNo = (TextView) rootView.findViewById(R.id.medicine_allergy_no);
        TVDustNo = (TextView) rootView.findViewById(R.id.dust_allergy_no);
        TVOthersNo = (TextView) rootView.findViewById(R.id.other_allergy_no);

        TVHistoryYes = (TextView)rootView.findViewById(R.id.hist_allergy_yes);
        TVFoodYes = (TextView) rootView.findViewById(R.id.food_allergy_yes);
        TVmedicinesYes = (TextView) rootView.findViewById(R.id.medicine_allergy_yes);
        TVDustYes = (TextView) rootView.findViewById(R.id.dust_allergy_yes);
        TVOthersYes = (TextView) rootView.findViewById(R.id.other_allergy_yes);

        LLHistoryComments = (LinearLayout) rootView.findViewById(R.id.layout_hist_comments);
        LLFoodComments = (LinearLayout) rootView.findViewById(R.id.layout_food_comments);
        LLMedicineComments = (LinearLayout) rootView.findViewById(R.id.layout_medicines_comments);
        LLDustComments = (LinearLayout) rootView.findViewById(R.id.layout_dust_comments);
        LLOthersComments = (LinearLayout) rootView.findViewById(R.id.layout_others_comments);

        BTFoodSubmit = (Button) rootView.findViewById(R.id.food_submit);
        BTMedicinesSubmit = (Button) rootView.findViewById(R.id.medicines_submit);
        BTDustSubmit = (Button) rootView.findViewById(R.id.dust_submit);
        BTOthersSubmit = (Button) rootView.findViewById(R.id.others_submit);

        TILFood = (TextInputLayout) rootView.findViewById(R.id.layout_food);
        TILMedicines = (TextInputLayout) rootView.findViewById(R.id.layout_medicines);
        TILDust = (TextInputLayout) rootView.findViewById(R.id.layout_dust);
        TILOthers = (TextInputLayout) rootView.findViewById(R.id.layout_others);

        ETFood = (EditText) rootView.findViewById(R.id.input_food);
        ETMedicines = (EditText) rootView.findViewById(R.id.input_medicines);
        ETDust = (EditText) rootView.findViewById(R.id.input_dust);
        ETOthers = (EditText) rootView.findViewById(R.id.input_others);

        // A category's submit button advances only when its box has text; with an empty box, for
        // example "", the TextInputLayout shows "Please fill the field" and the panel stays put.
        BTFoodSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ETFood.getText().toString().isEmpty()){
                    // Clearing the error here stops a message from an earlier empty attempt from
                    // lingering if the user comes back to this panel.
                    TILFood.setErrorEnabled(false);
                    RLFoodAllergy.setVisibility(View.GONE);
                    RLMedicineAllergy.setVisibility(View.VISIBLE);
                }else{
                    TILFood.setErrorEnabled(true);
                    TILFood.setError("Please fill the field");
                }
            }
        });

        // Same check as the food submit, moving from the medicine panel to the dust panel.
        BTMedicinesSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ETMedicines.getText().toString().isEmpty()){
                    TILMedicines.setErrorEnabled(false);
                    RLMedicineAllergy.setVisibility(View.GONE);
                    RLDustAllergy.setVisibility(View.VISIBLE);
                }else{
                    TILMedicines.setErrorEnabled(true);
                    TILMedicines.setError("Please fill the field");
                }
            }
        });

        // Same check, moving from the dust panel to the Other panel.
        BTDustSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ETDust.getText().toString().isEmpty()){
                    TILDust.setErrorEnabled(false);
                    RLDustAllergy.setVisibility(View.GONE);
                    RLOtherAllergy.setVisibility(View.VISIBLE);
                }else{
                    TILDust.setErrorEnabled(true);
                    TILDust.setError("Please fill the field");
                }
            }
        });

        // Same check on the last question, which leads to the submit panel rather than another
        // question.
        BTOthersSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ETOthers.getText().toString().isEmpty()){
                    TILOthers.setErrorEnabled(false);
                    RLOtherAllergy.setVisibility(View.GONE);
                    RLSubmitAnswers.setVisibility(View.VISIBLE);
                }else{
                    TILOthers.setErrorEnabled(true);
                    TILOthers.setError("Please fill the field");
                }
            }
        });




        // A Yes on the history question goes straight to the food panel; the history comment
        // container is never shown by any handler here.
        TVHistoryYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLHistoryAllergy.setVisibility(View.GONE);
                RLFoodAllergy.setVisibility(View.VISIBLE);
            }
        });
        // Yes only reveals the comment box and does not advance; the user then moves on through
        // the category's submit button, which demands text, or through No or the forward arrow,
        // which discard it.
        TVFoodYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLFoodComments.setVisibility(View.VISIBLE);
            }
        });
        TVmedicinesYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLMedicineComments.setVisibility(View.VISIBLE);
            }
        });
        TVDustYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLDustComments.setVisibility(View.VISIBLE);
            }
        });
        TVOthersYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLOthersComments.setVisibility(View.VISIBLE);
            }
        });



        // A No on the history question skips every later panel and hands control to the hosting
        // activity, the same call made after a successful post. The cast assumes the host is
        // HRAActivity.
        TVHistoryNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HRAActivity)getActivity()).setAllVisibilityGone(10);
            }
        });
        // No clears and hides the food box so the submit step finds it empty and leaves food out
        // of the request.
        TVFoodNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLFoodAllergy.setVisibility(View.GONE);
                RLMedicineAllergy.setVisibility(View.VISIBLE);
                ETFood.getText().clear();
                LLFoodComments.setVisibility(View.GONE);
                TILFood.setErrorEnabled(false);
            }
        });
        // Same as food No, for medicines, then showing the dust panel.
        TVMedicinesNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLMedicineAllergy.setVisibility(View.GONE);
                RLDustAllergy.setVisibility(View.VISIBLE);
                ETMedicines.getText().clear();
                LLMedicineComments.setVisibility(View.GONE);
                TILMedicines.setErrorEnabled(false);
            }
        });
        // Same as food No, for dust, then showing the Other panel.
        TVDustNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLOtherAllergy.setVisibility(View.VISIBLE);
                RLDustAllergy.setVisibility(View.GONE);
                ETDust.getText().clear();
                LLDustComments.setVisibility(View.GONE);
                TILDust.setErrorEnabled(false);
            }
        });
        // Same as food No, for others, then showing the submit panel.
        TVOthersNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLOtherAllergy.setVisibility(View.GONE);
                RLSubmitAnswers.setVisibility(View.VISIBLE);
                ETOthers.getText().clear();
                LLOthersComments.setVisibility(View.GONE);
                TILOthers.setErrorEnabled(false);
            }
        });

        // The forward arrow on history behaves exactly like its Yes and keeps no answer of its
        // own.
        IVHistoryNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLHistoryAllergy.setVisibility(View.GONE);
                RLFoodAllergy.setVisibility(View.VISIBLE);
            }
        });
        // Back arrows only swap panels and leave the text boxes alone, so earlier answers survive
        // moving back and forth.
        IVFoodPrv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLHistoryAllergy.setVisibility(View.VISIBLE);
                RLFoodAllergy.setVisibility(View.GONE);
            }
        });
        // Forward arrows on the category panels act like No: text is cleared and hidden, so
        // skipping ahead drops that answer.
        IVFoodNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLFoodAllergy.setVisibility(View.GONE);
                RLMedicineAllergy.setVisibility(View.VISIBLE);
                ETFood.getText().clear();
                LLFoodComments.setVisibility(View.GONE);
                TILFood.setErrorEnabled(false);
            }
        });
        IVMedicinePrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLFoodAllergy.setVisibility(View.VISIBLE);
                RLMedicineAllergy.setVisibility(View.GONE);
            }
        });
        IVMNedicineNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLMedicineAllergy.setVisibility(View.GONE);
                RLDustAllergy.setVisibility(View.VISIBLE);
                ETMedicines.getText().clear();
                LLMedicineComments.setVisibility(View.GONE);
                TILMedicines.setErrorEnabled(false);

            }
        });
        IVDustPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLMedicineAllergy.setVisibility(View.VISIBLE);
                RLDustAllergy.setVisibility(View.GONE);
            }
        });
        IVDustNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLOtherAllergy.setVisibility(View.VISIBLE);
                RLDustAllergy.setVisibility(View.GONE);
                ETDust.getText().clear();
                LLDustComments.setVisibility(View.GONE);
                TILDust.setErrorEnabled(false);
            }
        });
        IVOtherPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RLOtherAllergy.setVisibility(View.GONE);
                RLDustAllergy.setVisibility(View.VISIBLE);
            }
        });

        // Reads the four boxes at the moment of the tap; their contents, not the Yes or No taps,
        // decide what is sent.
        BTSubmitAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JSONObject jsonArrayResponse = new JSONObject();

                // Starting from a new array means a second tap, for example after a failed post,
                // sends each category once instead of twice.
                jsonArray = new JSONArray();

                // Each non-empty box becomes one entry of the form {"allergy_type": code,
                // "allergy": text}, and the code is fixed per category. For example, food
                // "peanuts" with the other boxes empty gives a one-element array holding ALG01 and
                // "peanuts".
                if(!ETFood.getText().toString().isEmpty()){
                    JSONObject js = new JSONObject();
                    try {
                        js.put("allergy_type", "ALG01");
                        js.put("allergy", ETFood.getText().toString());
                        jsonArray.put(js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if(!ETMedicines.getText().toString().isEmpty()){
                    JSONObject js = new JSONObject();
                    try {
                        js.put("allergy_type", "ALG02");
                        js.put("allergy", ETMedicines.getText().toString());
                        jsonArray.put(js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if(!ETDust.getText().toString().isEmpty()){
                    JSONObject js = new JSONObject();
                    try {
                        js.put("allergy_type", "ALG04");
                        js.put("allergy", ETDust.getText().toString());
                        jsonArray.put(js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if(!ETOthers.getText().toString().isEmpty()){
                    JSONObject js = new JSONObject();
                    try {
                        js.put("allergy_type", "ALG05");
                        js.put("allergy", ETOthers.getText().toString());
                        jsonArray.put(js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // An empty array means every category was skipped or cleared, so no request is
                // made, only a toast, and the activity is not told to move on.
                if (jsonArray.length() >0){

                    // Must be assigned before postAllergyDetails, which takes this field as its
                    // body.
                    jsonObject = new JSONObject();

                    try {
                        jsonObject.put("patient_id",userId);
                        jsonObject.put("patient_allergy_details_list",jsonArray);

                        // Logs the full payload, including the patient id, at error level.
                        Log.e("jsonResponse", String.valueOf(jsonObject));

                        postAllergyDetails();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{
                    Toast.makeText(getActivity(), "It seems you are non allergic, Thanks for the answers!!!", Toast.LENGTH_SHORT).show();
                }

            }
        });





        return rootView;
    }

    /**
     * Posts jsonObject to the allergy endpoint while a modal progress dialog is up; each callback
     * returns early if the fragment is no longer attached, and otherwise dismisses the dialog and
     * shows a toast.
     */
    private void postAllergyDetails() {
        String url = config.ALLERGY_URL;
        Log.e("allergyUrl",url);
        Log.e("buildType","release");

        // The dialog cannot be cancelled by touch or back, so the user waits for one of the
        // callbacks to dismiss it.
        final ProgressDialog pro = new ProgressDialog(getActivity());
        pro.setCanceledOnTouchOutside(false);
        pro.setCancelable(false);
        pro.setMessage("Please wait");
        pro.setTitle("Loading");
        pro.show();


        // Success is decided by the body's "message" field, not the
        // HTTP status. The toast shows the "data" field, and only a case-insensitive "Success"
        // hands control back to the activity.
        JsonObjectRequest jso = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Once the fragment is detached, getActivity may return null, so the callback
                // returns at once, leaving the dialog undismissed.
                if (!isAdded()) return;
                pro.dismiss();
                String message = response.optString("message");
                String data = response.optString("data");
                Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                if(message.equalsIgnoreCase("Success"))
                    ((HRAActivity)getActivity()).setAllVisibilityGone(10);
            }
        },new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same attachment guard as the success path, for the same reason.
                if (!isAdded()) return;
                pro.dismiss();
                // The message is picked by the first error subclass that matches in this chain; an
                // error matching none of the listed types leaves it null.
                String message = null;
                if (volleyError instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            }
        });

        // Each attempt waits 30000 ms before timing out; the retry count and backoff multiplier
        // use Volley's defaults.
        jso.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the queue that Config supplies for this activity, and Volley
        // delivers both callbacks on the main thread, so touching views there is allowed.
        Config.requestQueue(getActivity()).add(jso);
    }
}

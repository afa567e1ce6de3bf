/*
 * Final page of the sleep and stress section, with two buttons. One passes the code "C" to the
 * host HRALifestyleActivity's jsonHraLife. The other resets the section's navigation state on the
 * activity and shows the first question again. postFinalsleepData collects the ten stored answers
 * from the activity, wraps them in a JSON body with the user id from shared preferences, and POSTs
 * the body with Volley while a blocking progress dialog is shown. userId is filled in
 * onCreateView, so it is set only once the view has been created.
 */
package com.briderix.health.jotno.hra.fragment.sleepstress;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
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
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepStressFragmentEleven extends Fragment implements View.OnClickListener
{

    /**
     * Submit button; its selected state is toggled against BtSleepAnswerAgain in onClick.
     */
    private TextView BtSleepSubmit;
    private TextView BtSleepAnswerAgain;


    /**
     * Working copies of the ten answers. postFinalsleepData refills them from the activity on each
     * call, just before they are sent.
     */
    private String answer1, answer2, answer3, answer4, answer5, answer6, answer7, answer8, answer9, answer10;

    private SharedPreferences sharedPreferences;
    private String userId;




    public SleepStressFragmentEleven()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.item_sleep_stress_11,
                container, false);

        BtSleepSubmit  =(TextView)rootView.findViewById(R.id.Bt_social_submit);
        BtSleepAnswerAgain =(TextView)rootView.findViewById(R.id.Bt_social_answerAgain);


        // Falls back to an empty string when no "userId" entry is stored, and postFinalsleepData
        // sends that value as patient_id.
        sharedPreferences=getActivity().getSharedPreferences("SquareGroup",getActivity().MODE_PRIVATE);
        userId=sharedPreferences.getString("userId","");





        BtSleepSubmit.setOnClickListener(this);
        BtSleepAnswerAgain.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        // Both cases mark the tapped button selected and clear the other, so one button shows as
        // active.
        switch (v.getId())
        {

            // Submit hands the section code "C" to the activity's jsonHraLife; this click does not
            // call postFinalsleepData.
            case R.id.Bt_social_submit:
                BtSleepSubmit.setSelected(true);
                BtSleepAnswerAgain.setSelected(false);
                ((HRALifestyleActivity) getActivity()).jsonHraLife("C");

                break;

            case R.id.Bt_social_answerAgain:
                BtSleepSubmit.setSelected(false);
                BtSleepAnswerAgain.setSelected(true);

                // Restart the sleep & stress section from its first question
                ((HRALifestyleActivity) getActivity()).arrowLeft[2].setVisibility(View.GONE);
                ((HRALifestyleActivity) getActivity()).arrowRight[2].setVisibility(View.VISIBLE);
                ((HRALifestyleActivity) getActivity()).count2=1;
                // This click does not clear any stored answers. The new SleepStressFragment
                // re-reads slpOneAnswer, so earlier choices show as selected again when the user
                // goes back through the questions.
                Fragment fragmentsleep = new SleepStressFragment();
                ((HRALifestyleActivity) getActivity()).setFragmentForItem(fragmentsleep,2,true,0);


                break;


            default:
                break;
        }

    }


    /**
     * Builds a body with patient_id, type "HRSC", final_submit "no" and a "values" array of the
     * ten answers in question order, then queues it as a POST. The dialog cannot be cancelled by
     * the user, so it closes only when one of the two response listeners dismisses it.
     */
    public void postFinalsleepData() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.show();
        try {
            //RequestQueue initialization
            RequestQueue requestQueue = Config.requestQueue(getActivity());
            String URL = new Config().HRA_LIFE_POST_URL;



            // The answers given on the ten sleep and stress pages, as the host activity holds them.
            HRALifestyleActivity activity = (HRALifestyleActivity) getActivity();
            // The answers are read at send time, so a page changed after this fragment was created
            // is still reflected in the request.
            answer1 = activity.slpOneAnswer; answer2 = activity.slpTwoAnswer; answer3 = activity.slpThreeAnswer;
            answer4 = activity.slpFourAnswer; answer5 = activity.slpFiveAnswer; answer6 = activity.slpSixAnswer;
            answer7 = activity.slpSevenAnswer; answer8 = activity.slpEightAnswer; answer9 = activity.slpNinetAnswer;
            answer10 = activity.slpTentAnswer;

            JSONObject jsonBody = new JSONObject();

            jsonBody.put("patient_id", userId);
            jsonBody.put("type", "HRSC");
            jsonBody.put("final_submit", "no");

            JSONArray jsonarrBody = new JSONArray();

            // Position matters: index 0 carries slpOneAnswer and index 9 carries slpTentAnswer. An
            // unanswered question still fills its slot with a JSON null, so the positions stay
            // aligned.
            jsonarrBody.put(answer1);
            jsonarrBody.put(answer2);
            jsonarrBody.put(answer3);
            jsonarrBody.put(answer4);
            jsonarrBody.put(answer5);
            jsonarrBody.put(answer6);
            jsonarrBody.put(answer7);
            jsonarrBody.put(answer8);
            jsonarrBody.put(answer9);
            jsonarrBody.put(answer10);


            jsonBody.put("values", jsonarrBody);

            // The string form is used only for the log line; the request is built from jsonBody
            // itself.
            final String requestBody = jsonBody.toString();

            Log.e("postvalue json", "" + requestBody);

            // Volley sends jsonBody as the POST body and parses the reply as a JSON object. Both
            // listeners run on the main thread, so they can dismiss the dialog and show toasts.
            JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.POST, URL, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    // The dialog is dismissed before the branch, so it closes whichever toast
                    // follows.
                    pDialog.dismiss();

                    Log.e("getout", response.toString());

                    if(!response.toString().equals("") ) {

                        Toast.makeText(getActivity(), "profilepost success", Toast.LENGTH_SHORT).show();

                    }
                    else {
                        Toast.makeText(getActivity(), "not update", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley failure arrives here, including a reply body that is not a JSON
                    // object. The dialog is dismissed and the same "not update" toast is shown for
                    // all error types.
                    pDialog.dismiss();
                    Toast.makeText(getActivity(), "not update", Toast.LENGTH_SHORT).show();

                    if (error instanceof NetworkError) {

                    } else if (error instanceof ServerError) {
                    } else if (error instanceof AuthFailureError) {

                    } else if (error instanceof ParseError) {

                    } else if (error instanceof NoConnectionError) {
                    } else if (error instanceof TimeoutError) {
                    }

                }
            });
            // Queued on the queue that Config supplies. The method returns at once, and the
            // listeners run later.
            requestQueue.add(request_json);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}

/*
 * Builds three dropdowns (education, occupation and monthly income) from code lists fetched over
 * HTTP, and records each choice as a server code in the host HRALifestyleActivity. onCreateView
 * copies the saved spinner positions from the activity, then starts three GET requests. Each
 * response fills a display list and a parallel code list, attaches an adapter, restores the saved
 * position and installs a listener that writes both the code and the position back to the
 * activity. The requests are independent and can finish in any order, and a failed one leaves its
 * spinner without fetched items while the others still load.
 */
package com.briderix.health.jotno.hra.fragment.socialwellness;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.Message;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialWellnessFragment extends Fragment {
    Spinner spEducation, spIncome, spOccupation;
    /**
     * Display lists indexed like their spinners, so spinner position i shows element i; index 0
     * holds the hint.
     */
    List<String> education = new ArrayList<>(), occupation = new ArrayList<>(), monthlyIncome = new ArrayList<>();
    private ArrayAdapter<String> educationAdapter, occupationAdapter, monthlyIncomeAdapter;
    private int SocialonePos, SocialtwoPos, SocialthreePos;

    /**
     * Code lists parallel to the display lists, so education.get(i) and HELcode.get(i) describe
     * the same entry, and likewise for occupation and income.
     */
    ArrayList<String> HELcode = new ArrayList<>();
    ArrayList<String> OCCcode = new ArrayList<>();
    ArrayList<String> MIGcode = new ArrayList<>();
    /**
     * The suffix selects which code list the server returns, and the same suffix is passed as
     * checkurl so the shared response listener knows which spinner to fill.
     */
    String urlHEL = new Config().STATIC_DATA_GET_URL + "HEL";
    String urlOCC = new Config().STATIC_DATA_GET_URL + "OCC";
    String urlMIG = new Config().STATIC_DATA_GET_URL + "MIG";

    public SocialWellnessFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_social_wellness_1, container, false);

        spEducation = (Spinner) rootView.findViewById(R.id.spEducation);
        spOccupation = (Spinner) rootView.findViewById(R.id.spOcupation);
        spIncome = (Spinner) rootView.findViewById(R.id.spIncome);

        // Positions are copied once here and the response handlers use these snapshots; a choice
        // made while this view is open is written to the activity but is not re-read until the
        // view is rebuilt.
        SocialonePos = ((HRALifestyleActivity) getActivity()).SocialonePos;
        SocialtwoPos = ((HRALifestyleActivity) getActivity()).SocialtwoPos;
        SocialthreePos = ((HRALifestyleActivity) getActivity()).SocialthreePos;

        // These calls only queue the requests and return at once, so the spinners fill later as
        // each response arrives.
        makeJsonObjectRequest(urlHEL, "HEL");
        makeJsonObjectRequest(urlOCC, "OCC");
        makeJsonObjectRequest(urlMIG, "MIG");

        return rootView;
    }

    /**
     * checkurl must be "HEL", "OCC" or "MIG"; a response for any other value reaches no branch and
     * is dropped.
     */
    private void makeJsonObjectRequest(String urlvalue, String checkurl) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlvalue, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The first entry of each list is the spinner hint, with placeholder code "0"
                        if (checkurl.equals("HEL")) {
                            try {
                                JSONArray jarr = response.getJSONArray("data");

                                // Clearing first makes a repeated response replace the lists
                                // rather than append to them. The hint and each entry are added to
                                // both lists in the same step, so their indexes stay aligned; for
                                // example a data array of two entries gives spinner positions 1
                                // and 2, with their codes at HELcode positions 1 and 2.
                                education.clear(); HELcode.clear();
                                education.add("Highest Education");
                                HELcode.add("0");
                                for (int i = 0; i < jarr.length(); i++) {
                                    String codedesc = jarr.getJSONObject(i).getString("code_desc");
                                    String code = jarr.getJSONObject(i).getString("code");

                                    education.add(codedesc);
                                    HELcode.add(code);
                                }

                                // A new adapter wraps the refilled list on each response, so the
                                // spinner shows the hint at position 0 until a saved position is
                                // restored below.
                                educationAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, education);
                                educationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spEducation.setAdapter(educationAdapter);

                                // Position 0 is the hint, so only a real earlier choice is
                                // restored. The saved index points into the list as it was last
                                // fetched, which assumes the server returns the entries in the
                                // same order.
                                if (SocialonePos > 0) {
                                    spEducation.setSelection(SocialonePos);
                                }

                                spEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        // Choosing the hint at position 0 changes nothing, so an
                                        // earlier answer survives. Otherwise the code at the same
                                        // index and the index itself go to the activity; for
                                        // example position 2 stores HELcode.get(2) and sets
                                        // SocialonePos to 2.
                                        if (position > 0) {
                                            ((HRALifestyleActivity) getActivity()).SocialOneAnswer = HELcode.get(position);
                                            ((HRALifestyleActivity) getActivity()).SocialonePos = position;
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }

                                });

                            } catch (Exception e) {
                            }
                        } else if (checkurl.equals("OCC")) {
                            try {
                                JSONArray jarr = response.getJSONArray("data");

                                // Same fill as the education list: the hint with code "0" first,
                                // then each entry's code_desc and code at matching indexes.
                                occupation.clear(); OCCcode.clear();
                                occupation.add("Occupation");
                                OCCcode.add("0");
                                for (int i = 0; i < jarr.length(); i++) {
                                    String codedesc = jarr.getJSONObject(i).getString("code_desc");
                                    String code = jarr.getJSONObject(i).getString("code");

                                    occupation.add(codedesc);
                                    OCCcode.add(code);
                                }
                                occupationAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, occupation);
                                occupationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spOccupation.setAdapter(occupationAdapter);

                                // Restores the occupation choice saved in SocialtwoPos when this
                                // page was last shown.
                                if (SocialtwoPos > 0) {
                                    spOccupation.setSelection(SocialtwoPos);
                                }

                                spOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        // Writes SocialTwoAnswer and SocialtwoPos only for real
                                        // entries, so selecting the hint leaves the saved
                                        // occupation in place.
                                        if (position > 0) {
                                            ((HRALifestyleActivity) getActivity()).SocialTwoAnswer = OCCcode.get(position);
                                            ((HRALifestyleActivity) getActivity()).SocialtwoPos = position;
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }
                                });

                            } catch (Exception e) {
                            }
                        } else if (checkurl.equals("MIG")) {
                            try {
                                JSONArray jarr = response.getJSONArray("data");

                                // Rebuilds the income lists the same way, so MIGcode.get(i) is the
                                // code for the text at spinner position i.
                                monthlyIncome.clear(); MIGcode.clear();
                                monthlyIncome.add("Monthly Income");
                                MIGcode.add("0");
                                for (int i = 0; i < jarr.length(); i++) {
                                    String codedesc = jarr.getJSONObject(i).getString("code_desc");
                                    String code = jarr.getJSONObject(i).getString("code");

                                    monthlyIncome.add(codedesc);
                                    MIGcode.add(code);
                                }

                                monthlyIncomeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, monthlyIncome);
                                monthlyIncomeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spIncome.setAdapter(monthlyIncomeAdapter);

                                // Restores the saved income position; 0 means there was no earlier
                                // choice.
                                if (SocialthreePos > 0) {
                                    spIncome.setSelection(SocialthreePos);
                                }

                                spIncome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        // Stores the income code and position in the activity for
                                        // positions above 0 only.
                                        if (position > 0) {
                                            ((HRALifestyleActivity) getActivity()).SocialThreeAnswer = MIGcode.get(position);
                                            ((HRALifestyleActivity) getActivity()).SocialthreePos = position;
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure shows the same fetch error message, unless the page is gone.
                if (isAdded()) Toast.makeText(getContext(), Message.ErrorMsg, Toast.LENGTH_SHORT).show();
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });

        // Adding request to request queue
        RequestQueue requestQueue = Config.requestQueue(getContext());
        // All three lists go through the app's one request queue.
        requestQueue.add(jsonObjReq);


        // Sets a 3000 ms timeout, one retry and the default backoff multiplier on the request.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(3000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}

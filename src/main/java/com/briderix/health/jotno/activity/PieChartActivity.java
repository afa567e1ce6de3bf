/*
 * Fetches the user's individual spends, groups them by category, and shows each category's share
 * of the grand total, with the total itself above the list. onCreate reads the user id from
 * preferences, binds the total TextView and the list, then calls getExpenses. The success callback
 * first sums the amounts per category, keeping the order in which categories appear. A second pass
 * turns each sum into a rounded whole-number share, stored both as text and as a bar value.
 * Failures end in a toast, and the back arrow returns to the previous screen.
 */
package com.briderix.health.jotno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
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
import com.android.volley.toolbox.StringRequest;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.model.ModelItem;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.views.UI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The patient's spends by category, each with its share of the total (ListAdapter mode 4).
 */
public class PieChartActivity extends AppCompatActivity {

    /**
     * Category list; it receives an adapter only after a successful, non-empty answer.
     */
    private RecyclerView RVSpends;
    /**
     * Shows the grand total; it is left unchanged when no data or an error comes back.
     */
    private TextView TVTotal;
    private SharedPreferences sharedPreferences;
    private String userId;
    private Config config = new Config();
    private ArrayList<ModelItem> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie_chart);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Total Spends");
        sharedPreferences = getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");
        TVTotal = (TextView) findViewById(R.id.total_amount);
        RVSpends = (RecyclerView) findViewById(R.id.spends_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RVSpends.setLayoutManager(linearLayoutManager);
        getExpenses();
    }

    /**
     * GET GETEXPENSE + userId, answer
     *   {"message":"Success","data":[{"category":"Medicine","amount":1200.0}, ...]}
     * (one entry per spend; entries of the same category are added up here; amount a number or numeric text).
     */
    private void getExpenses() {
        final ProgressDialog progressDialog = UI.show(this);
        progressDialog.setMessage("Loading Datas");
        String url = config.GETEXPENSE + userId;
        Log.e("expense_url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonObject.optString("message").equalsIgnoreCase("Success") && jsonArray != null && jsonArray.length() > 0) {
                        // A LinkedHashMap keeps categories in the order they first appear in the
                        // answer, so the rows follow the server's order rather than hash order.
                        Map<String, Double> spends = new LinkedHashMap<>();
                        double total = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject spend = jsonArray.optJSONObject(i);
                            String category = spend.optString("category");
                            // A missing amount gives 0. Numeric text such as "1200" is parsed as a
                            // number, and text that cannot be parsed also gives 0.
                            double amount = spend.optDouble("amount", 0);
                            Double sum = spends.get(category);
                            // The first time a category is seen, get returns null, which is
                            // treated as 0. Example: Medicine 1200, Lab 300, Medicine 500 gives
                            // Medicine 1700 and Lab 300, with a total of 2000.
                            spends.put(category, (sum == null ? 0 : sum) + amount);
                            total += amount;
                        }
                        arrayList = new ArrayList<>();
                        for (Map.Entry<String, Double> entry : spends.entrySet()) {
                            // The share is the category's percentage of the total, rounded to the
                            // nearest whole number: 1700 of 2000 gives 85, and 300 gives 15. With
                            // three equal categories each gets 33, so the shares can sum to 99
                            // rather than 100. The total > 0 guard avoids dividing by zero when
                            // every amount is 0, giving each row 0.
                            int share = total > 0 ? (int) Math.round(entry.getValue() * 100 / total) : 0;
                            ModelItem modelItem = new ModelItem();
                            modelItem.setSpendsName(entry.getKey());
                            // The same share is stored twice: as text like "85%" for display, and
                            // as the integer 85 for the bar.
                            modelItem.setPercentage(share + "%");
                            modelItem.setPercentageBar(share);
                            arrayList.add(modelItem);
                        }
                        // The total is a double, so concatenation prints it with a decimal part,
                        // for example 2000.0, after the currency sign.
                        TVTotal.setText("Total: ৳ " + total);
                        RVSpends.setAdapter(new ListAdapter(PieChartActivity.this, arrayList, 4));
                    } else {
                        Toast.makeText(PieChartActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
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
                Toast.makeText(PieChartActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Sets a 30-second timeout per attempt, with Volley's default retries and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Config.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows an invoice summary received by intent (type, invoice id and amount) and forwards the same
 * values to the payment web view when the user checks out. For doctor appointments it also passes
 * on the doctor id and date extras it was given, so the payment screen gets them without this
 * screen reading them itself.
 */
package com.briderix.health.jotno.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.subscription.PaymentWebView;

public class CheckOutActivity extends AppCompatActivity {

    private String type, invoiceId;
    private TextView TVInvoice, TVPackage, TVAmount;
    private Button BTCheckout;
    private Double amount;
    /**
     * Points at the latest instance created in onCreate, giving code elsewhere a static handle to
     * this screen.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity checkoutActivity;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("CheckOut");
        checkoutActivity=this;
        type = getIntent().getStringExtra("type");
        invoiceId = getIntent().getStringExtra("invoice_id");
        // Defaults to 0.0 when no "amount" extra is present. The value prints in Double's default
        // format, for example 150.0 rather than 150.
        amount = getIntent().getDoubleExtra("amount", 0.0);
        TVInvoice = (TextView) findViewById(R.id.invoiceId);
        TVPackage = (TextView) findViewById(R.id.packagename);
        TVAmount = (TextView) findViewById(R.id.amount);
        BTCheckout = (Button) findViewById(R.id.check_out);
        TVInvoice.setText("Invoice Id: " + invoiceId);
        TVPackage.setText("Package Name: " + type);
        TVAmount.setText("Amount: ৳ " + amount);
        BTCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckOutActivity.this, PaymentWebView.class);
                intent.putExtra("type", type);
                intent.putExtra("invoice_id", invoiceId);
                intent.putExtra("amount", amount);
                // Requires the caller to supply a "type" extra, since type is dereferenced here;
                // the match ignores case.
                if (type.equalsIgnoreCase("Doctor Appointment")) {
                    intent.putExtra("doctorId", getIntent().getStringExtra("doctorId"));
                    intent.putExtra("dateFormat", getIntent().getStringExtra("dateFormat"));
                }
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

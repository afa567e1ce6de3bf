/*
 * Shows an information screen for one of five services, chosen by the "type" intent extra, and
 * sets its title and text. It also wires a proceed button that opens that service's next screen
 * and closes this one. onCreate reads the type once, and both the text setup and the button's
 * click handler branch on the same value, case-insensitively. Each matched type stores an empty
 * string under its own key in the "SquareGroup" preferences. The telemedicine case asks for the
 * phone-call permission with request code 10 and shows two extra buttons, and the doctor case
 * publishes this instance through the static activity field.
 */
package com.briderix.health.jotno.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.appointment.AppointmentActivity;

public class InformationActivity extends AppCompatActivity {
    private SharedPreferences sharedPreferences;
    private TextView TVInformation;
    private Button BTProceed,BTVideoCall,BTChat;
    /**
     * type is set in onCreate and read again on every click of the proceed button; Call holds the
     * tel: URI that the dialer is opened with.
     */
    private String type,Call = "tel:18005550100";
    /**
     * Public and static, so any class can read it. It is assigned only for the "doctor" type, and
     * cleared when that screen is destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Opened privately under the name SquareGroup; each branch below writes one key to it.
        sharedPreferences=getSharedPreferences("SquareGroup",MODE_PRIVATE);
        TVInformation=(TextView)findViewById(R.id.information);
        BTProceed=(Button)findViewById(R.id.proceed);
        BTVideoCall=(Button)findViewById(R.id.video_call);
        BTChat=(Button)findViewById(R.id.chat);
        // The checks below are case-insensitive, so "Doctor" and "doctor" pick the same branch. A
        // type that matches no branch leaves the layout's default title, text and button label.
        type=getIntent().getStringExtra("type");
        if (type.equalsIgnoreCase("Prescription")){
            getSupportActionBar().setTitle("Prescription Information");
            TVInformation.setText(
                    "Enjoy fast and reliable access to prescription and over the counter medications, and conveniently manage your medical records from Pixel dashboard." +
                    " \n" +
                            "➢ With our telemedicine portal, get medications delivered directly to your home. *Conditions apply. " +
                            " " +
                            "\n" +
                            "➢ Easily request refills via or seek diagnosis with our telemedicine consultations");
            // Records an empty string under the key Prescription; apply writes in the background,
            // so onCreate does not wait on the disk.
            sharedPreferences.edit().putString("Prescription","").apply();
        }else if (type.equalsIgnoreCase("diagnosis")){
            getSupportActionBar().setTitle("Diagnosis Information");
            TVInformation.setText(
                    "Find and connect with top health centres, lab facilities, physicians, and specialists from around the world and schedule appointments for you and your loved ones in just minutes." +
                            "\n" +
                            "➢ Reduce unnecessary hospital visits and inconvenient travel to the clinic with our telemedicine home services" +
                            "\n" +
                            "➢ From lab results to pathology reports, track, manage, and store diagnostic data right from your Pixel profile");
            // The key is Diagnosis, capitalised, though the matched type is diagnosis.
            sharedPreferences.edit().putString("Diagnosis","").apply();
        }else if(type.equalsIgnoreCase("Telemedicine")){
            // Asked as soon as this screen opens, before any tap; the answer comes back in
            // onRequestPermissionsResult under request code 10.
            checkPermission();
            getSupportActionBar().setTitle("Telemedicine Information");
            TVInformation.setText("Get urgent and routine medical assistance from our international team of board-certified practicing physicians from the comfort of your very own home via telephone or video. " +
                    "\n" +
                    "➢ Request consultations on-demand and get medications delivered directly to your home. *Conditions apply\n" +
                    "➢ Secure opinions and obtain referrals to specialists, diagnostic centers, hospitals and other allied services");
            // This case turns the proceed button into the call button, and it is the only case
            // that makes the video and chat buttons visible.
            BTProceed.setText("Call");
            BTVideoCall.setVisibility(View.VISIBLE);
            BTChat.setVisibility(View.VISIBLE);
            BTVideoCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(InformationActivity.this, "Coming Soon", Toast.LENGTH_SHORT).show();
                }
            });
            BTChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(InformationActivity.this, "Coming Soon", Toast.LENGTH_SHORT).show();
                }
            });
            sharedPreferences.edit().putString("Telemedicine","").apply();
        }else if (type.equalsIgnoreCase("doctor")){
            // Set only in this branch; onDestroy clears it again when this same instance goes
            // away.
            activity=this;
            getSupportActionBar().setTitle("Appointment Information");
            TVInformation.setText("Connect with an international team of experts, anywhere and at anytime, so that quality health care is always at your fingertips. \n➢ Schedule and manage your and your family’s appointments " +
                    "\n" +
                    "➢ Choose from a wide network of clinics, hospitals, and specialists, including therapists, dieticians, physiotherapists, and more");
            sharedPreferences.edit().putString("Doctor","").apply();
        }else if (type.equalsIgnoreCase("Ecommerce")){
            getSupportActionBar().setTitle("E-commerce Information");
            TVInformation.setText("Get medications and health related products and services, including everything from diapers to health foods, delivered right to your door all at a reduced cost.\n" +
                    "\n" +
                    "➢ Get exclusive access to discounts and reduced prices on the world’s best brands\n" +
                    "➢ Calculate expenses, curate shopping lists, and browse healthy gifting options for family and friends \n" +
                    "➢ Order from around the globe and enjoy dependable, efficient delivery  ");
            sharedPreferences.edit().putString("Ecommerce","").apply();
        }

        // Registered for every type; the handler tests type again rather than storing the choice
        // made above.
        BTProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=null;
                if (type.equalsIgnoreCase("Prescription")){
                    intent=new Intent(InformationActivity.this,DocumentUploadActivity.class);
                    intent.putExtra("type",type);
                }else if (type.equalsIgnoreCase("diagnosis")){
                    intent=new Intent(InformationActivity.this,AppointmentActivity.class);
                    intent.putExtra("value","diagnosis");
                }else if(type.equalsIgnoreCase("Telemedicine")){
                   // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                   // call to the user.
                   intent=new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(Call));
                }else if (type.equalsIgnoreCase("doctor")){
                    // Diagnosis and doctor both go to AppointmentActivity and differ only in the
                    // value extra.
                    intent=new Intent(InformationActivity.this,AppointmentActivity.class);
                    intent.putExtra("value","doctor");
                }else if (type.equalsIgnoreCase("Ecommerce")){
                    intent=new Intent(InformationActivity.this,WebviewActivity.class);
                    intent.putExtra("load","Store");
                }
                // Finishing after the start removes this screen from the back stack, so pressing
                // back on the next screen skips the information text.
                startActivity(intent);
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares with this, so if a newer doctor screen has already replaced the field,
        // destroying an older one does not clear the newer reference.
        if (activity == this) activity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate is handled as a back press before the default handling
        // runs.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkPermission() {
        // CALL_PHONE is checked first, so the system dialog appears only while the permission is
        // not yet held.
        int access = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (access != PackageManager.PERMISSION_GRANTED) {
            // Request code 10 must match the case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before the first entry is read.
                if (grantResults.length > 0	&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            default:
                break;
        }
    }
}

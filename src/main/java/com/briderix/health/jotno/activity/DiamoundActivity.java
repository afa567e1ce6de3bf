/*
 * Acts as a tile screen. onCreate loads nine icon images into their buttons with Glide, sets a
 * FirstTime flag in preferences and asks for permissions through Utility, and every tile click
 * then goes through the single onClick. Several tiles open InformationActivity until a preference
 * key for that feature exists, and open the feature itself after that; the telemedicine tile then
 * opens the dialer. The options menu hides some entries before it is shown and offers log-out,
 * which removes the stored user id and restarts at MainActivity in a fresh task.
 */
package com.briderix.health.jotno.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.appointment.AppointmentActivity;
import com.briderix.health.jotno.appointment.AppointmentViewActivity;
import com.briderix.health.jotno.hra.prelim.PrelimActivity;
import com.briderix.health.jotno.utils.Utility;
import com.briderix.health.jotno.zaizava.activity.FirstActivity;
import com.briderix.health.jotno.zaizava.activity.ZaizovaPregnantDetails;

public class DiamoundActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton Bt_prescription, Bt_teleMed, Bt_doctor, Bt_diagnosis, Bt_Ecomerce, Bt_file, Bt_zai, Bt_adult, Bt_mother;
    private TextView Tv_advocacy, Tv_expJotno;
    private SharedPreferences sharedPreferences;
    /**
     * Request code that onRequestPermissionsResult matches; results under any other code are
     * ignored.
     */
    private static final int REQUEST_CALL_PHONE = 10;
    /**
     * A tel: URI handed to the dialer. ACTION_DIAL only fills in the number, so no call permission
     * is needed to start it.
     */
    private String Call = "tel:18005550199";
    public static Activity diamoundActivity;
    /**
     * Entry i is loaded into buttons[i] in onCreate, so this array and that button array must keep
     * the same order, nine entries each.
     */
    private int[] drawables = {R.drawable.prescription_diamond, R.drawable.icon10, R.drawable.telemed_diamond, R.drawable.appointment_diamond,
            R.drawable.ecart_diamond, R.drawable.icon4, R.drawable.icon_zaizova, R.drawable.icon_adualt, R.drawable.icon_bcoh};
    private  int[] number=new int[9];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("Jotno");
        diamoundActivity = this;
        Bt_teleMed = (ImageButton) findViewById(R.id.Bt_teleMed);
        Bt_adult = (ImageButton) findViewById(R.id.Bt_adult);
        Bt_mother = (ImageButton) findViewById(R.id.Bt_mother);
        Bt_zai = (ImageButton) findViewById(R.id.Bt_zai);
        Tv_advocacy = (TextView) findViewById(R.id.Tv_advocacy);
        Tv_expJotno = (TextView) findViewById(R.id.Tv_expJotno);
        Bt_prescription = (ImageButton) findViewById(R.id.Bt_prescription);
        Bt_doctor = (ImageButton) findViewById(R.id.Bt_doctor);
        Bt_diagnosis = (ImageButton) findViewById(R.id.Bt_diagnosis);
        Bt_Ecomerce = (ImageButton) findViewById(R.id.Bt_Ecomerce);
        Bt_file = (ImageButton) findViewById(R.id.Bt_file);
        // Same preferences file that ChangePassword reads the login data from; the feature keys
        // checked in onClick come from it too.
        sharedPreferences= getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // Written on every creation, not only the first. apply commits in the background, so
        // onCreate does not block on the write.
        editor.putBoolean("FirstTime",true);
        editor.apply();
        ImageButton[] buttons = {Bt_prescription, Bt_diagnosis, Bt_teleMed, Bt_doctor, Bt_Ecomerce, Bt_file, Bt_zai, Bt_adult, Bt_mother};
        // The loop runs to buttons.length, so drawables needs at least as many entries or it
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < buttons.length; i++) {
            glideLoad( buttons[i],drawables[i]);
        }
        // Runs before the click listeners are set, and again on each telemedicine tap.
        checkPermission();
        Bt_teleMed.setOnClickListener(this);
        Bt_adult.setOnClickListener(this);
        Bt_mother.setOnClickListener(this);
        Bt_zai.setOnClickListener(this);
        Tv_advocacy.setOnClickListener(this);
        Tv_expJotno.setOnClickListener(this);
        Bt_prescription.setOnClickListener(this);
        Bt_doctor.setOnClickListener(this);
        Bt_diagnosis.setOnClickListener(this);
        Bt_Ecomerce.setOnClickListener(this);
        Bt_file.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }

    private void checkPermission() {
        Utility.checkPermission(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Bt_teleMed) {
            checkPermission();
            // contains only tests whether the key exists, whatever its value, so until
            // "Telemedicine" is stored each tap opens the information screen instead of the
            // dialer.
            if (!sharedPreferences.contains("Telemedicine")) {
                Intent callIntent = new Intent(this, InformationActivity.class);
                callIntent.putExtra("type", "Telemedicine");
                startActivity(callIntent);
            } else {
                // Opens the dialer with the number filled in rather than placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(Call));
                startActivity(intent);
            }
        } else if (v.getId() == R.id.Bt_prescription) {
            if (!sharedPreferences.contains("Prescription")) {
                Intent i = new Intent(this, InformationActivity.class);
                i.putExtra("type", "Prescription");
                startActivity(i);
            } else {
                Intent intent = new Intent(this, DocumentUploadActivity.class);
                intent.putExtra("type", "Prescription");
                startActivity(intent);
            }
        } else if (v.getId() == R.id.Bt_adult) {
            // The adult tile, the mother tile and the explore text all open the same appointment
            // view with value "explore".
            Intent i = new Intent(this, AppointmentViewActivity.class);
            i.putExtra("value", "explore");
            startActivity(i);
        } else if (v.getId() == R.id.Bt_mother) {
            Intent i = new Intent(this, AppointmentViewActivity.class);
            i.putExtra("value", "explore");
            startActivity(i);
        } else if (v.getId() == R.id.Bt_zai) {
            Intent i = new Intent(this, FirstActivity.class);
            startActivity(i);
        } else if (v.getId() == R.id.Tv_advocacy) {
            Intent i = new Intent(this, WebviewActivity.class);
            i.putExtra("load", "Advocacy");
            startActivity(i);
        } else if (v.getId() == R.id.Bt_Ecomerce) {
            // Once the Ecommerce key exists, the store page loads in WebviewActivity under
            // "Store". Advocacy uses the same activity with "Advocacy" and has no gate.
            if (!sharedPreferences.contains("Ecommerce")) {
                Intent i = new Intent(this, InformationActivity.class);
                i.putExtra("type", "Ecommerce");
                startActivity(i);
            } else {
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("load", "Store");
                startActivity(intent);
            }
        } else if (v.getId() == R.id.Tv_expJotno) {
            Intent i = new Intent(this, AppointmentViewActivity.class);
            i.putExtra("value", "explore");
            startActivity(i);
        } else if (v.getId() == R.id.Bt_doctor) {
            // Unlike the telemedicine and prescription tiles, the type passed here is lowercase
            // while the preference key tested is capitalised.
            if (!sharedPreferences.contains("Doctor")) {
                Intent i = new Intent(this, InformationActivity.class);
                i.putExtra("type", "doctor");
                startActivity(i);
            } else {
                Intent intent = new Intent(this, AppointmentActivity.class);
                intent.putExtra("value", "doctor");
                startActivity(intent);
            }
        } else if (v.getId() == R.id.Bt_diagnosis) {
            if (!sharedPreferences.contains("Diagnosis")) {
                Intent i = new Intent(this, InformationActivity.class);
                i.putExtra("type", "diagnosis");
                startActivity(i);
            } else {
                Intent intent = new Intent(this, AppointmentActivity.class);
                intent.putExtra("value", "diagnosis");
                startActivity(intent);
            }
        } else if (v.getId() == R.id.Bt_file) {
            // The file tile skips the information gate and always opens the upload screen with
            // type "Documents".
            Intent i = new Intent(this, DocumentUploadActivity.class);
            i.putExtra("type", "Documents");
            startActivity(i);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_main_page, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // getItem(1) requires the inflated menu's second top-level item to carry a submenu.
        // Removing an id that is already gone does nothing, so running this method again on each
        // menu preparation is harmless.
        menu.getItem(1).getSubMenu().removeItem( R.id.notifications);
        menu.getItem(1).getSubMenu().removeItem( R.id.video_call);
        menu.getItem(1).getSubMenu().removeItem( R.id.chat);
        menu.getItem(1).getSubMenu().removeItem( R.id.call);
        // The update item is removed from the top level, not from the submenu.
        menu.removeItem( R.id.update);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.log_out) {
            // Log-out asks first. The dialog cannot be dismissed by back or by an outside touch,
            // so the user must pick Ok or Cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only userId is removed; other stored keys, including the feature
                            // gates, stay in preferences.
                            sharedPreferences.edit().remove("userId").apply();
                            Intent intent = new Intent(DiamoundActivity.this, MainActivity.class);
                            // CLEAR_TASK with NEW_TASK wipes the back stack, so back from
                            // MainActivity cannot return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.setMessage("Are you sure want to Log Out?");
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else if (item.getItemId() == R.id.dashboard_home) {
            // Each of the remaining items opens one screen with no extras.
            startActivity(new Intent(this, HomeActivity.class));
        } else if (item.getItemId() == R.id.upgrade_premium) {
            startActivity(new Intent(this, UpgradePremium.class));
        } else if (item.getItemId() == R.id.change_password) {
            startActivity(new Intent(this, ChangePassword.class));
        } else if (item.getItemId() == R.id.refer_doctor) {
            startActivity(new Intent(this, ReferDoctor_Activity.class));
        } else if (item.getItemId() == R.id.new_doctor) {
            startActivity(new Intent(this, NewDoctorActivity.class));
        } else if (item.getItemId() == R.id.medical_history) {
            startActivity(new Intent(this, PrelimActivity.class));
        } else if (item.getItemId() == R.id.pregnancy_details) {
            startActivity(new Intent(this, ZaizovaPregnantDetails.class));
        }
        // Control still passes to super even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads a local drawable resource, showing icon1 while loading or on failure. thumbnail(0.5f)
     * first shows a half-size version, and ALL caches both the source and the resized images on
     * disk.
     */
    private void glideLoad(ImageButton button, int drawable) {
        Glide.with(this)
                .load(drawable)
                .crossFade()
                .placeholder(R.drawable.icon1)
                .error(R.drawable.icon1)
                .thumbnail(0.5f)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(button);
    }
}

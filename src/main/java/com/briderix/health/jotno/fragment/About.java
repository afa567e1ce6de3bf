/*
 * A dashboard fragment that inflates a panel of tiles and sends every tile click through the
 * single onClick dispatcher below. Three tab buttons switch which of three panels is visible and
 * keep the selected button in step with it. The other tiles start activities and pass a string
 * extra that the target screen reads to choose its mode. For appointments, diagnostics and
 * prescriptions, the target depends on whether a key exists in the "SquareGroup" preferences, so
 * an InformationActivity screen is shown until that key has been stored elsewhere. Views and the
 * preferences handle are fields set in onCreateView, so onClick depends on that method having run
 * first.
 */
package com.briderix.health.jotno.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.activity.DashboardStartScreen;
import com.briderix.health.jotno.activity.DocumentUploadActivity;
import com.briderix.health.jotno.activity.InformationActivity;
import com.briderix.health.jotno.activity.MyFamily;
import com.briderix.health.jotno.activity.PieChartActivity;
import com.briderix.health.jotno.activity.VitalSigns;
import com.briderix.health.jotno.activity.WebviewActivity;
import com.briderix.health.jotno.appointment.AppointmentActivity;
import com.briderix.health.jotno.appointment.DoctorAppointment;
import com.briderix.health.jotno.hra.activity.HRAActivity;
import com.briderix.health.jotno.model.ModelItem;

import java.util.ArrayList;

/**
 * Implements the click listener itself, so one method decides each tile's action by comparing view
 * ids instead of holding one anonymous listener per view.
 */
public class About extends Fragment implements View.OnClickListener{



    /**
     * The three tab panels. After any tab click exactly one of them is VISIBLE; before the first
     * click their visibility comes only from the layout file.
     */
    private LinearLayout LL_health,Ll_service,LLTotalSpends;

    /**
     * Tab buttons whose selected flag marks the active panel; onClick sets all three flags on
     * every tab change so only one stays selected.
     */
    private Button Bt_myHealth,Bt_myService,Bt_totalSpend;
    private ImageView Iv_hra,Iv_appointment,Iv_advocacy,Iv_wellness,Iv_ayurveda;
    private ImageView Iv_diagnostics,Iv_myHealthNetwork,Iv_prescription,Iv_secondary,
            Iv_therapist,Iv_specialist,Iv_myDevices,Iv_imageUpload,Iv_foodNutrition,IVDashboard;
    private LinearLayout Ll_uploadReceipt, Ll_dataView, Ll_insuranceClaim;

    private ArrayList<ModelItem> arrayList = new ArrayList<>();

    private ImageView hospital, activity_tracker,goals;



    /**
     * Handle to the "SquareGroup" preferences; this class only calls contains() on it and never
     * writes a key.
     */
    private SharedPreferences sharedPreferences;


    /**
     * Attaches an empty argument Bundle. Nothing in this class reads arguments, so this factory
     * behaves like the no-argument constructor apart from that bundle.
     */
    public static About newInstance() {

        Bundle args = new Bundle();

        About fragment = new About();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // attachToRoot is false because the fragment manager adds the returned view to the
       // container itself; attaching here as well would give the view a parent twice.
       View v =inflater.inflate(R.layout.dashboard_image_change,container,false);

        // The preferences are looked up once per view creation. Since contains() runs at click
        // time, a key saved later by another screen is seen on the next click.
        sharedPreferences=getActivity().getSharedPreferences("SquareGroup",Context.MODE_PRIVATE);

        LL_health =(LinearLayout) v.findViewById(R.id.LL_health);
        Ll_service=(LinearLayout) v.findViewById(R.id.Ll_service);
        LLTotalSpends=(LinearLayout) v.findViewById(R.id.total_spends);

        Bt_myHealth=(Button) v.findViewById(R.id.Bt_myHealth);
        Bt_myService=(Button) v.findViewById(R.id.Bt_myService);
        Bt_totalSpend=(Button) v.findViewById(R.id.Bt_totalSpend);

        Iv_hra=(ImageView) v.findViewById(R.id.Iv_hra);
        Iv_appointment=(ImageView) v.findViewById(R.id.Iv_appointment);
        Iv_advocacy=(ImageView) v.findViewById(R.id.Iv_advocacy);
        Iv_wellness=(ImageView) v.findViewById(R.id.Iv_wellness);
        Iv_ayurveda=(ImageView) v.findViewById(R.id.Iv_ayurveda);
        IVDashboard = (ImageView) v.findViewById(R.id.dashboard);

        activity_tracker=(ImageView) v.findViewById(R.id.activity_tracker);
        goals=(ImageView) v.findViewById(R.id.goals);

       // Registration order does not matter, because each view keeps its own listener reference
       // and all of them point to this fragment.
       goals.setOnClickListener(this);
        activity_tracker.setOnClickListener(this);

        Iv_diagnostics=(ImageView) v.findViewById(R.id.Iv_diagnostics);
        Iv_myHealthNetwork=(ImageView) v.findViewById(R.id.Iv_myHealthNetwork);
        Iv_prescription=(ImageView) v.findViewById(R.id.Iv_prescription);
        Iv_secondary=(ImageView) v.findViewById(R.id.Iv_secondary);
        Iv_therapist=(ImageView) v.findViewById(R.id.Iv_therapist);
        Iv_specialist=(ImageView) v.findViewById(R.id.Iv_specialist);
        Iv_myDevices=(ImageView) v.findViewById(R.id.Iv_myDevices);
        Iv_imageUpload=(ImageView) v.findViewById(R.id.Iv_imageUpload);
        Iv_foodNutrition=(ImageView) v.findViewById(R.id.Iv_foodNutrition);

        Ll_uploadReceipt=(LinearLayout) v.findViewById(R.id.Ll_uploadReceipt);
        Ll_dataView= (LinearLayout) v.findViewById(R.id.Ll_dataView);
        Ll_insuranceClaim=(LinearLayout) v.findViewById(R.id.Ll_insuranceClaim);

        hospital=(ImageView) v.findViewById(R.id.hospital);

        // Every view registered here needs a matching id branch in onClick. A registered view with
        // no branch silently does nothing when tapped.
        Iv_hra.setOnClickListener(this);
        Iv_appointment.setOnClickListener(this);
        Iv_advocacy.setOnClickListener(this);
        Iv_imageUpload.setOnClickListener(this);
        IVDashboard.setOnClickListener(this);
        Iv_foodNutrition.setOnClickListener(this);
        Iv_myHealthNetwork.setOnClickListener(this);
        Iv_diagnostics.setOnClickListener(this);
        Iv_prescription.setOnClickListener(this);
        Iv_secondary.setOnClickListener(this);
        Iv_therapist.setOnClickListener(this);
        Bt_myHealth.setOnClickListener(this);
        Bt_myService.setOnClickListener(this);
        Bt_totalSpend.setOnClickListener(this);
        Iv_specialist.setOnClickListener(this);
        Ll_uploadReceipt.setOnClickListener(this);
        Ll_dataView.setOnClickListener(this);
        Ll_insuranceClaim.setOnClickListener(this);
        Iv_wellness.setOnClickListener(this);
        Iv_ayurveda.setOnClickListener(this);
        Iv_myDevices.setOnClickListener(this);
        hospital.setOnClickListener(this);

        // Only the button is marked here. The layout must itself show LL_health and hide the other
        // two panels, or the selected tab and the visible panel disagree until the first tab
        // click.
        Bt_myHealth.setSelected(true);



        return v;
    }




    @Override
    public void onClick(View v) {

        // Shared Intent variable assigned inside the branches that use it; some branches declare
        // their own local intent instead.
        Intent i;
        // Each tab branch sets all three panels and all three buttons, so the result does not
        // depend on the previous tab. For example, coming from total spends, tapping my health
        // hides LLTotalSpends and clears Bt_totalSpend.
        if(v.getId()==R.id.Bt_myHealth){
            LL_health.setVisibility(View.VISIBLE);
            Ll_service.setVisibility(View.GONE);
            LLTotalSpends.setVisibility(View.GONE);
            Bt_myHealth.setSelected(true);
            Bt_myService.setSelected(false);
            Bt_totalSpend.setSelected(false);
        }
        else if(v.getId()==R.id.Bt_myService){
            Ll_service.setVisibility(View.VISIBLE);
            LL_health.setVisibility(View.GONE);
            LLTotalSpends.setVisibility(View.GONE);
            Bt_myService.setSelected(true);
            Bt_myHealth.setSelected(false);
            Bt_totalSpend.setSelected(false);

        }else if(v.getId()==R.id.Iv_hra){
            startActivity(new Intent(getActivity(), HRAActivity.class));
        }
        else if(v.getId()==R.id.Bt_totalSpend){
            Bt_totalSpend.setSelected(true);
            Bt_myService.setSelected(false);
            Bt_myHealth.setSelected(false);
            Ll_service.setVisibility(View.GONE);
            LL_health.setVisibility(View.GONE);
            LLTotalSpends.setVisibility(View.VISIBLE);
        }
        else if(v.getId()==R.id.Iv_appointment){

            // Only the presence of the key is tested, not its value, so any stored value, even an
            // empty string, sends the user straight to AppointmentActivity.
            if(!sharedPreferences.contains("Doctor")){
                 i =new Intent(getActivity(),InformationActivity.class);
                 // InformationActivity reads the extra "type", while AppointmentActivity in the
                 // else branch reads "value"; both carry the lowercase string "doctor".
                 i.putExtra("type","doctor");
                 startActivity(i);
            }
            else {
                i= new Intent(getActivity(), AppointmentActivity.class);
                i.putExtra("value","doctor");
                startActivity(i);
            }


        }
        else if(v.getId()==R.id.Iv_advocacy){
            i=new Intent(getActivity(),WebviewActivity.class);
            i.putExtra("load","Advocacy");
            startActivity(i);
        }
        else if(v.getId()==R.id.Iv_diagnostics){

            // Same gate as appointments, with the capitalised key "Diagnosis" and the lowercase
            // extra "diagnosis" passed under the same two extra names.
            if(!sharedPreferences.contains("Diagnosis")){
                i =new Intent(getActivity(),InformationActivity.class);
                i.putExtra("type","diagnosis");
                startActivity(i);
            }
            else {
                i= new Intent(getActivity(), AppointmentActivity.class);
                i.putExtra("value","diagnosis");
                startActivity(i);
            }
        }
        else if(v.getId()==R.id.Iv_prescription){

            // Unlike the other two gated tiles, both the key and the extra value are capitalised
            // "Prescription", and the ungated path goes to DocumentUploadActivity. Receivers must
            // match this exact spelling.
            if(!sharedPreferences.contains("Prescription")){
                i =new Intent(getActivity(),InformationActivity.class);
                i.putExtra("type","Prescription");
                startActivity(i);
            }
            else {
                i= new Intent(getActivity(), DocumentUploadActivity.class);
                i.putExtra("type","Prescription");
                startActivity(i);
            }

        }
        else if(v.getId()==R.id.Iv_secondary){
            // Iv_secondary and Iv_therapist open the same DoctorAppointment screen; only the
            // typeOfDoctor string ("DSS" or "DST") differs, so that screen must branch on it.
            String typeOfDoctor="DSS";
            i= new Intent(getActivity(), DoctorAppointment.class);
            i.putExtra("typeOfDoctor", typeOfDoctor);
            startActivity(i);

        }
        else if(v.getId()==R.id.Iv_therapist){
            String typeOfDoctor="DST";
            i= new Intent(getActivity(), DoctorAppointment.class);
            i.putExtra("typeOfDoctor", typeOfDoctor);
            startActivity(i);

        }
        else if(v.getId()==R.id.Iv_specialist){
            // MyFamily is started with no extras, so it cannot tell which tile opened it.
            Intent intent = new Intent(getActivity(), MyFamily.class);
            startActivity(intent);
        }
        else if(v.getId()==R.id.Ll_uploadReceipt){
           // DocumentUploadActivity serves three tiles, told apart only by the "type" extra:
           // "Prescription", "SpendReceipt" and "Documents" (the last from Iv_imageUpload).
           i = new Intent(getActivity(), DocumentUploadActivity.class);
           i.putExtra("type","SpendReceipt");
           startActivity(i);

        }
        else if(v.getId()==R.id.Ll_dataView){
            // PieChartActivity gets no extras; whatever it charts must come from its own data
            // source.
            Intent intent = new Intent(getActivity(), PieChartActivity.class);
            startActivity(intent);
        }
        else if(v.getId()==R.id.Ll_insuranceClaim){
            Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }
        else if(v.getId()==R.id.Iv_wellness){
            Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }
        else if(v.getId()==R.id.Iv_ayurveda){
            Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }
        else if(v.getId()==R.id.Iv_myDevices){
            // The devices tile opens VitalSigns without extras.
            Intent intent = new Intent(getActivity(), VitalSigns.class);
            startActivity(intent);
        }
        else if(v.getId()==R.id.Iv_imageUpload){
           i = new Intent(getActivity(), DocumentUploadActivity.class);
           i.putExtra("type","Documents");
           startActivity(i);
        }
        else if(v.getId()==R.id.hospital){
           Toast.makeText(getActivity(),"Coming Soon", Toast.LENGTH_SHORT).show();
        }
        else if(v.getId()==R.id.dashboard){
            // DashboardStartScreen receives type "dashboard", so that screen can tell this entry
            // point apart from any other caller that passes a different type.
            Intent intent = new Intent(getActivity(), DashboardStartScreen.class);
            intent.putExtra("type","dashboard");
            startActivity(intent);
        }
        else if(v.getId()==R.id.activity_tracker){
            Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }

        else if(v.getId()==R.id.goals){
            Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }
        else if(v.getId()==R.id.Iv_foodNutrition){
            Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }
        else if(v.getId()==R.id.Iv_myHealthNetwork){
            Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }

    }
}

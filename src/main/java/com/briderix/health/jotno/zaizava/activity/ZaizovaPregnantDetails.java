/*
 * Lets the user pick a pregnancy status from a spinner and, for a current pregnancy, a date no
 * later than today, then shows which trimester that date implies. onCreate wraps each Eddsubtitle
 * string in a DoctorModel to feed the spinner, and the selected text decides whether the edd
 * section or the gynichistory section is visible. Choosing a date formats it into the date field
 * and passes day, month and year to getWeeks, which measures the weeks from that date to now and
 * sets the trimester text and its colour.
 */
package com.briderix.health.jotno.zaizava.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.CustomSpinnerAdapter;
import com.briderix.health.jotno.model.DoctorModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ZaizovaPregnantDetails extends AppCompatActivity {

    private MaterialCalendarView weekcalenderedd;
    /**
     * The spinner shows these strings in this order. "Please select" matches no branch in
     * onItemSelected, so it leaves both sections as the layout defines them.
     */
    private  String[] Eddsubtitle = {"Please select","Currently pregnant","Not pregnant","Already having a child"};
    private ArrayList<DoctorModel> Lablist;
    private DoctorModel doctorModel;
    private NumberPicker numberPicker;
    private Spinner spinnervalue;
    private List<String> categories;
    private ArrayAdapter<String> dataAdapter;
    LinearLayout eddlayout,gynichistorylayout;
    private TextView datepickereddidvalue,statusoftrimestersvalue;
    LinearLayout layouttrimestersvalue;
    /**
     * These values are taken once in onCreate, so the date dialog always opens on the day the
     * screen was created; month is 0-based, as in Calendar.
     */
    private int year;
    private int month;
    private int day;
    private Calendar calendar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnant_details);

        eddlayout = findViewById(R.id.edd_ll_id);
        gynichistorylayout = findViewById(R.id.gynichistory_ll_id);
        datepickereddidvalue = findViewById(R.id.datepickereddid);
        statusoftrimestersvalue = findViewById(R.id.statusoftrimesters);
        spinnervalue = findViewById(R.id.motherspinner);
        layouttrimestersvalue = findViewById(R.id.layouttrimesters);

        numberPicker = (NumberPicker) findViewById(R.id.number_picker_id);
        // Allows values from 0 to 30, and with wrapping off the wheel stops at each end instead of
        // cycling.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(30);
        numberPicker.setWrapSelectorWheel(false);


        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        datepickereddidvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(ZaizovaPregnantDetails.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // The date is rebuilt as text and parsed, then shown in the day-short
                        // month-year form. For example, selectedDay 5 and selectedMonth 0 build
                        // "5-1-" plus the year, which is shown as "05-Jan-" plus the year, with
                        // month names following the default locale.
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                        SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = null;
                        try {
                            // The +1 is needed because DatePicker months run from 0 to 11, while
                            // the "MM" pattern expects 1 to 12.
                            date = formatter1.parse(String.valueOf(selectedDay)+"-"+String.valueOf(selectedMonth+1)+"-"+String.valueOf(selectedYear));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        datepickereddidvalue.setText(formatter.format(date.getTime()));

                        // getWeeks receives the raw 0-based month, which is what Calendar.MONTH
                        // expects.
                        getWeeks(selectedDay,selectedMonth,selectedYear);
                    }
                },year,month,day);

                datePickerDialog.setCancelable(false);
                datePickerDialog.setTitle("Select the date");
                // Capping the picker at the current time keeps the chosen date from lying in the
                // future, so the difference computed in getWeeks is not negative.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });


        // Wraps each status string in a DoctorModel via setCodedesc, the form CustomSpinnerAdapter
        // takes.
        Lablist = new ArrayList<DoctorModel>();
        for (int i=0;i<Eddsubtitle.length;i++){
            doctorModel = new DoctorModel();
            doctorModel.setCodedesc(Eddsubtitle[i]);
            Lablist.add(doctorModel);
        }

        CustomSpinnerAdapter CustomAdapterobj = new CustomSpinnerAdapter(this, Lablist,ZaizovaPregnantDetails.this);
        spinnervalue.setAdapter(CustomAdapterobj);

        spinnervalue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The branch is chosen by comparing the displayed text, ignoring case, so any
                // change to the Eddsubtitle strings must also be made in these comparisons.
                if(Lablist.get(position).getCodedesc().equalsIgnoreCase("Currently pregnant")){
                    eddlayout.setVisibility(View.VISIBLE);
                    gynichistorylayout.setVisibility(View.GONE);
                }
                else if(Lablist.get(position).getCodedesc().equalsIgnoreCase("Not pregnant")){
                    eddlayout.setVisibility(View.GONE);
                    gynichistorylayout.setVisibility(View.VISIBLE);
                }
                else if(Lablist.get(position).getCodedesc().equalsIgnoreCase("Already having a child")){
                    eddlayout.setVisibility(View.GONE);
                    gynichistorylayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    // Shows the trimester for the number of weeks passed since the given date
    private void getWeeks(int day, int month, int year) {
        // Only the date fields are set, so selectedCal keeps the current time of day. The
        // difference is therefore close to a whole number of days.
        Calendar selectedCal = Calendar.getInstance();
        selectedCal.set(Calendar.DATE,day);
        selectedCal.set(Calendar.MONTH,month);
        selectedCal.set(Calendar.YEAR,year);

        Calendar todaysCal = Calendar.getInstance();
        long difference = todaysCal.getTimeInMillis()-selectedCal.getTimeInMillis();
        // Milliseconds are divided by the length of a day. For example, a date 100 days back gives
        // daysCount of about 100 and weeksCount of about 14.29, which falls in the second branch.
        float daysCount = difference/(60*60*24*1000.0f);
        float weeksCount = daysCount/7;

        Log.e("dayCount",String.valueOf(daysCount));
        Log.e("weekCount",String.valueOf(weeksCount));

        // The ranges are up to 13 weeks inclusive (91 days), then over 13 up to 27, then over 27,
        // so any non-negative count matches exactly one branch.
        if(weeksCount<=13){
            layouttrimestersvalue.setVisibility(View.VISIBLE);
            statusoftrimestersvalue.setText("First Trimester-13 weeks of pregnancy");
            statusoftrimestersvalue.setTextColor(getResources().getColor(R.color.Green));
        }
        else if(weeksCount>13 && weeksCount<=27){
            layouttrimestersvalue.setVisibility(View.VISIBLE);
            statusoftrimestersvalue.setText("Second Trimester-13 weeks of pregnancy");
            statusoftrimestersvalue.setTextColor(getResources().getColor(R.color.Yellow));
        }
        else if(weeksCount>27){
            layouttrimestersvalue.setVisibility(View.VISIBLE);
            statusoftrimestersvalue.setText("Third Trimester-13 weeks of pregnancy");
            statusoftrimestersvalue.setTextColor(getResources().getColor(R.color.Red));
        }
    }
}

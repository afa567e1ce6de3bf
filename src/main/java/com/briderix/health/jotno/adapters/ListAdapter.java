/*
 * Backs a RecyclerView whose row layout, view lookups and data binding are all chosen by one
 * integer mode, checkAdapter, fixed at construction. onCreateViewHolder inflates the layout for
 * that mode, the ViewHolder constructor looks up only that layout's views, and onBindViewHolder
 * fills those same views from the ModelItem at the bound position. The three branches must
 * therefore agree on which mode numbers map to which views. Several modes share a layout (3, 5 and
 * 10; 6 and 11) and differ only in which ModelItem getters they read. In mode 4 a per-row value
 * also picks the tint of the progress bar and its label through setProgressBarColor.
 */
package com.briderix.health.jotno.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.model.ModelItem;

import java.util.ArrayList;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    private Context context;
    /**
     * The constructor stores the caller's own list reference. Rows are read from it by position on
     * each bind and its size is the item count, so changes to it appear only after the caller
     * notifies the adapter.
     */
    private ArrayList<ModelItem> items;
    /**
     * Mode number, valid from 1 to 19. getItemViewType is not overridden, so every row uses the
     * same mode and the viewType argument of onCreateViewHolder is ignored.
     */
    int checkAdapter;

    /**
     * The context is kept for inflating mode 4 rows, for the pre-23 setTextAppearance call and for
     * resolving mode 13 color resources.
     */
    public ListAdapter(Context context, ArrayList<ModelItem> items, int checkAdapter) {
        this.context = context;
        this.items = items;
        this.checkAdapter = checkAdapter;
    }

    /**
     * Inner rather than static, so its constructor can read the enclosing adapter's checkAdapter
     * and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are grouped by mode and only the current mode's branch assigns them; the others
         * stay null. onBindViewHolder must touch only fields set for the same mode, or it throws a
         * NullPointerException.
         */
        private TextView Tv_docName, Tv_date, Tv_docSpl, Tv_Status, Tv_PrescriptionDocName, Tv_PrescriptionDate, Tv_PrescriptionDocSpl, Tv_appointmentHead, Tv_appointmentSubHead, TVPercentage, TVSpendsName, Tv_AppointmentDoctorName,
                Tv_AppointmentDoctorPhone, Tv_AppointmentDoctorEmail, Tv_AppointmentDoctorBook, Tv_bookingTime, Tv_babyItem, TVBabyTitle, TVPackage,
                familylistitemtext, TVItemName, TVMarks, TVDrugName, TVDoses, TVNoOfDays, TVFileName, TVFileCategory, TVFileDate, TVAmount, TVArc, TVName, TVGender;
        private ImageView IVBaby, TVAmountImage;
        private ProgressBar SBPercentage;
        private View viewcircle;
        private ArcSeekBar arcSeekBar;

        public ViewHolder(View view) {
            super(view);
            // Each branch looks up ids that exist in the layout onCreateViewHolder inflated for
            // the same mode. findViewById returns null for an id missing from that layout.
            if (checkAdapter == 1) {
                Tv_docName = view.findViewById(R.id.Tv_docName);
                Tv_date = view.findViewById(R.id.Tv_date);
                Tv_docSpl = view.findViewById(R.id.Tv_docSpl);
                Tv_Status = view.findViewById(R.id.Tv_Status);
                viewcircle=view.findViewById(R.id.viewcircle);
            } else if (checkAdapter == 2) {
                Tv_PrescriptionDocName = view.findViewById(R.id.Tv_PrescriptionDocName);
                Tv_PrescriptionDate = view.findViewById(R.id.Tv_PrescriptionDate);
                Tv_PrescriptionDocSpl = view.findViewById(R.id.Tv_PrescriptionDocSpl);
            } else if (checkAdapter == 3 || checkAdapter == 5 || checkAdapter==10) {
                Tv_appointmentHead = view.findViewById(R.id.Tv_appointmentHead);
                Tv_appointmentSubHead = view.findViewById(R.id.Tv_appointmentSubHead);
                // For modes 5 and 10 the heading is restyled to the Subhead appearance and the
                // subheading is set to GONE, so it takes no space and each row shows a single
                // line.
                if (checkAdapter==5 || checkAdapter==10) {
                    // setTextAppearance(int) exists only from API 23; older devices need the
                    // overload that takes a Context.
                    if(Build.VERSION.SDK_INT >= 23)
                        Tv_appointmentHead.setTextAppearance(R.style.TextAppearance_AppCompat_Subhead);
                    else
                        Tv_appointmentHead.setTextAppearance(context, R.style.TextAppearance_AppCompat_Subhead);
                    Tv_appointmentSubHead.setVisibility(View.GONE);
                }
            } else if (checkAdapter == 4) {
                TVPercentage = view.findViewById(R.id.percentage);
                TVSpendsName = view.findViewById(R.id.spends_name);
                SBPercentage = view.findViewById(R.id.percentage_bar);
            } else if (checkAdapter == 6 || checkAdapter==11) {
                Tv_AppointmentDoctorName = view.findViewById(R.id.Tv_AppointmentDoctorName);
                Tv_AppointmentDoctorPhone = view.findViewById(R.id.Tv_AppointmentDoctorPhone);
                Tv_AppointmentDoctorEmail = view.findViewById(R.id.Tv_AppointmentDoctorEmail);
                Tv_AppointmentDoctorBook = view.findViewById(R.id.Tv_AppointmentDoctorBook);
            } else if (checkAdapter == 7) {
                Tv_bookingTime = view.findViewById(R.id.Tv_bookingTime);
            } else if (checkAdapter == 9) {
                Tv_babyItem = view.findViewById(R.id.Tv_babyItem);
            } else if (checkAdapter == 8) {
                IVBaby = view.findViewById(R.id.baby_image);
                TVBabyTitle = view.findViewById(R.id.baby_title);
            } else if (checkAdapter == 12) {
                TVPackage = view.findViewById(R.id.package_title);
            } else if (checkAdapter == 13) {
                familylistitemtext = view.findViewById(R.id.family_item_title);
            } else if (checkAdapter == 14) {
                TVItemName = view.findViewById(R.id.item_name);
                TVMarks = view.findViewById(R.id.mark);
            } else if (checkAdapter == 15) {
                TVDrugName = view.findViewById(R.id.drugName);
                TVDoses = view.findViewById(R.id.doses);
                TVNoOfDays = view.findViewById(R.id.days);
            } else if (checkAdapter == 16) {
                TVFileName = view.findViewById(R.id.name);
                TVFileCategory = view.findViewById(R.id.category);
                TVFileDate = view.findViewById(R.id.date);
            } else if (checkAdapter == 17) {
                TVAmount = view.findViewById(R.id.amount);
                TVAmountImage = view.findViewById(R.id.amount_image);
            } else if (checkAdapter == 18) {
                arcSeekBar = view.findViewById(R.id.seekArc);
                TVArc = view.findViewById(R.id.seekbartext);
            } else if (checkAdapter == 19) {
                TVName = view.findViewById(R.id.name);
                TVGender = view.findViewById(R.id.gender);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stays null for any mode outside 1 to 19. RecyclerView.ViewHolder throws on a null
        // itemView, so an unknown mode fails as soon as the first row is created.
        View view = null;
        // Every branch inflates with attachToRoot false because RecyclerView attaches the row
        // itself; viewGroup is passed only so the row gets the parent's layout params.
        if (checkAdapter == 1)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appointmentview_item, viewGroup, false);
        else if (checkAdapter == 2)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.prescription_item, viewGroup, false);
        else if (checkAdapter == 3 || checkAdapter==5 || checkAdapter==10)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appointmnet_item1, viewGroup, false);
        else if (checkAdapter == 4)
            view = LayoutInflater.from(context).inflate(R.layout.total_spends_item, viewGroup, false);
        else if (checkAdapter == 6 || checkAdapter==11)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appointment_doctor_item, viewGroup, false);
        else if (checkAdapter == 7)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appointment_booking_item, viewGroup, false);
        else if (checkAdapter == 9)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.babyservice_item, viewGroup, false);
        else if (checkAdapter == 8)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.features_item, viewGroup, false);
        else if (checkAdapter == 12)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zaizova_package_item, viewGroup, false);
        else if (checkAdapter == 13)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.family_package_item, viewGroup, false);
        else if (checkAdapter == 14)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.get_better_item, viewGroup, false);
        else if (checkAdapter == 15)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.prescription_drug_item, viewGroup, false);
        else if (checkAdapter == 16)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reports_item, viewGroup, false);
        else if (checkAdapter == 17)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_top_item, viewGroup, false);
        else if (checkAdapter == 18)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.seekbar_dash_item, viewGroup, false);
        else if (checkAdapter == 19)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.family_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The suppression covers the fixed English text concatenated into mode 2, 15 and 19 rows.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // Several modes reuse the same ModelItem getters for unrelated content. For example, mode
        // 16 shows getItem_name, getAppointmentDate and getCode_desc as a file's name, date and
        // category.
        if (checkAdapter == 1) {
            viewHolder.Tv_docName.setText(items.get(i).getDoctorName());
            viewHolder.Tv_date.setText(items.get(i).getAppointmentDate());
            viewHolder.Tv_docSpl.setText(items.get(i).getDoctorSpecialist());
            viewHolder.Tv_Status.setText(items.get(i).getAppointmentStatus());
        } else if (checkAdapter == 2) {
            // The prefix is joined with no space, so a stored name X is shown as Dr.X.
            viewHolder.Tv_PrescriptionDocName.setText("Dr." + items.get(i).getPres_doctorName());
            viewHolder.Tv_PrescriptionDate.setText(items.get(i).getPres_Date());
            viewHolder.Tv_PrescriptionDocSpl.setText(items.get(i).getPres_doctorSpecialist());
        } else if (checkAdapter == 3)
        {
            viewHolder.Tv_appointmentHead.setText(items.get(i).getCode_desc());
            viewHolder.Tv_appointmentSubHead.setText(items.get(i).getSubHead());
        }
        else if (checkAdapter == 5)
        {
            viewHolder.Tv_appointmentHead.setText(items.get(i).getCode_desc());
        }
        else if (checkAdapter == 4) {
            // The label text comes from getPercentage, while the int bar position and the color
            // band both come from getPercentageBar.
            viewHolder.TVPercentage.setText(items.get(i).getPercentage());
            viewHolder.TVSpendsName.setText(items.get(i).getSpendsName());
            viewHolder.SBPercentage.setProgress(items.get(i).getPercentageBar());
            // Picks one color per 10-point band of the bar value and applies it to both the bar
            // and the name label. For example, 85 fails the >=90 test, then passes <90 and >=80,
            // and takes the second color. Every value of 90 and above shares the first color, and
            // every value under 10, negatives included, takes the last.
            if (items.get(i).getPercentageBar()>=90)
            {
                setProgressBarColor(viewHolder.SBPercentage,Color.parseColor("#20537E"));
                viewHolder.TVSpendsName.setTextColor(Color.parseColor("#20537E"));
            }
            else if (items.get(i).getPercentageBar()<90 && items.get(i).getPercentageBar()>=80)
            {
                setProgressBarColor(viewHolder.SBPercentage,Color.parseColor("#45C1C2"));
                viewHolder.TVSpendsName.setTextColor(Color.parseColor("#45C1C2"));

            }
            else if (items.get(i).getPercentageBar()<80 && items.get(i).getPercentageBar()>=70)
            {
                setProgressBarColor(viewHolder.SBPercentage,Color.parseColor("#B7D871"));
                viewHolder.TVSpendsName.setTextColor(Color.parseColor("#B7D871"));
            }
            else if (items.get(i).getPercentageBar()<70 && items.get(i).getPercentageBar()>=60)
            {
                setProgressBarColor(viewHolder.SBPercentage,Color.parseColor("#F0E189"));
                viewHolder.TVSpendsName.setTextColor(Color.parseColor("#F0E189"));
            }
            else if (items.get(i).getPercentageBar()<60 && items.get(i).getPercentageBar()>=50)
            {
                setProgressBarColor(viewHolder.SBPercentage,Color.parseColor("#F19134"));
                viewHolder.TVSpendsName.setTextColor(Color.parseColor("#F19134"));
            }
            else if (items.get(i).getPercentageBar()<50 && items.get(i).getPercentageBar()>=40)
            {
                setProgressBarColor(viewHolder.SBPercentage,Color.parseColor("#24537E"));
                viewHolder.TVSpendsName.setTextColor(Color.parseColor("#24537E"));
            }
            else if (items.get(i).getPercentageBar()<40 && items.get(i).getPercentageBar()>=30)
            {
                setProgressBarColor(viewHolder.SBPercentage,Color.parseColor("#3DC5C4"));
                viewHolder.TVSpendsName.setTextColor(Color.parseColor("#3DC5C4"));
            }
            else if (items.get(i).getPercentageBar()<30 && items.get(i).getPercentageBar()>=20)
            {
                setProgressBarColor(viewHolder.SBPercentage,Color.parseColor("#B7D871"));
                viewHolder.TVSpendsName.setTextColor(Color.parseColor("#B7D871"));
            }
            else if (items.get(i).getPercentageBar()<20 && items.get(i).getPercentageBar()>=10)
            {
                setProgressBarColor(viewHolder.SBPercentage,Color.parseColor("#ff00ff"));
                viewHolder.TVSpendsName.setTextColor(Color.parseColor("#ff00ff"));
            }
            else if (items.get(i).getPercentageBar()<10)
            {
                setProgressBarColor(viewHolder.SBPercentage,Color.parseColor("#ff0000"));
                viewHolder.TVSpendsName.setTextColor(Color.parseColor("#ff0000"));
            }
        } else if (checkAdapter == 6) {
            viewHolder.Tv_AppointmentDoctorName.setText(items.get(i).getAppointment_doctorName());
            viewHolder.Tv_AppointmentDoctorPhone.setText(items.get(i).getAppointment_doctorPhone());
            viewHolder.Tv_AppointmentDoctorEmail.setText(items.get(i).getAppointment_doctorEmail());
        } else if (checkAdapter == 7) {
            viewHolder.Tv_bookingTime.setText(items.get(i).getBookingTime());
        } else if (checkAdapter == 9) {
            viewHolder.Tv_babyItem.setText(items.get(i).getBabyService());
        } else if (checkAdapter == 10) {
            // Mode 10 reuses the heading view from the shared mode 3 layout to show the lab test
            // name.
            viewHolder.Tv_appointmentHead.setText(items.get(i).getLabTest());
        } else if (checkAdapter == 11) {
            // The getters map by position: place into the name view, address into the phone view
            // and phone into the email view.
            viewHolder.Tv_AppointmentDoctorName.setText(items.get(i).getLabTestPlace());
            viewHolder.Tv_AppointmentDoctorPhone.setText(items.get(i).getLabTestAddress());
            viewHolder.Tv_AppointmentDoctorEmail.setText(items.get(i).getLabTestPhone());
        } else if (checkAdapter == 8) {
            // getImage is used as a drawable resource id.
            viewHolder.IVBaby.setImageResource(items.get(i).getImage());
            viewHolder.TVBabyTitle.setText(items.get(i).getBabyTitle());
        } else if (checkAdapter == 12) {
            viewHolder.TVPackage.setText(items.get(i).getBabyTitle());
        } else if (checkAdapter == 13) {
            viewHolder.familylistitemtext.setText(items.get(i).getBabyTitle());
            // getFamilycolor holds a color resource id. ContextCompat.getColor resolves it to an
            // ARGB int with the adapter's context.
            viewHolder.familylistitemtext.setTextColor(ContextCompat.getColor(context,items.get(i).getFamilycolor()));
            // Logs the resource id, not the resolved color.
            Log.e("clickcolor", String.valueOf(items.get(i).getFamilycolor()));
        } else if (checkAdapter == 14) {
            viewHolder.TVItemName.setText(items.get(i).getItem_name());
            viewHolder.TVMarks.setText(items.get(i).getMarks());
        } else if (checkAdapter == 15) {
            // A drug name X with strength 500 mg is shown as X (500 mg).
            viewHolder.TVDrugName.setText(items.get(i).getDrugName() + " (" + items.get(i).getStrength() + ")");
            viewHolder.TVDoses.setText(items.get(i).getDoses());
            viewHolder.TVNoOfDays.setText(items.get(i).getNoOfDays());
        } else if (checkAdapter == 16) {
            viewHolder.TVFileName.setText(items.get(i).getItem_name());
            viewHolder.TVFileDate.setText(items.get(i).getAppointmentDate());
            viewHolder.TVFileCategory.setText(items.get(i).getCode_desc());
        } else if (checkAdapter == 17) {
            // getImageAmount is used as a drawable resource id for the icon next to the amount.
            viewHolder.TVAmount.setText(items.get(i).getTVAmount());
            viewHolder.TVAmountImage.setImageResource(items.get(i).getImageAmount());
        } else if (checkAdapter == 18) {
            // Sets the arc position from the item's progress, and the text view beside it shows
            // the item's own label.
            viewHolder.arcSeekBar.setProgress(items.get(i).getProgress());
            viewHolder.TVArc.setText(items.get(i).getSeekBarText());
        } else if (checkAdapter == 19) {
            // A patient id of 42 is shown as Patient Id: 42, and the relationship line gets its
            // own fixed prefix.
            viewHolder.TVName.setText("Patient Id: " + items.get(i).getPatientId());
            viewHolder.TVGender.setText("Relationship: " + items.get(i).getRelationship());
        }

    }
    /**
     * Casts the bar's progress drawable to LayerDrawable, so a bar using any other drawable type
     * throws ClassCastException here. The SRC_IN filter is set on the whole LayerDrawable, which
     * passes it to every layer, so the track is tinted along with the progress.
     */
    public void setProgressBarColor(ProgressBar seakBar, int newColor) {
        LayerDrawable ld = (LayerDrawable) seakBar.getProgressDrawable();
        ld.setColorFilter
                (newColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getItemCount() {
        // The row count is the live size of the shared list.
        return items.size();
    }
}

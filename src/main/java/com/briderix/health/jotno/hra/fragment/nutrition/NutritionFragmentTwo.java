/*
 * Asks a yes/no nutrition question and stores the answer in the host activity's NutTwoAnswer, with
 * Yes as "2" and No as "1". Instead of the selected state, the choice is shown by background: the
 * chosen circle gets bg_circle_brown and, after a tap, the other gets bg_circle_golden.
 * onCreateView paints the circle for a stored answer, and onClick repaints both circles and
 * records the code. Because the answer sits on the activity, a rebuilt view shows the last choice.
 * Every background change goes through a Jelly Bean version check that picks setBackground or the
 * older setBackgroundDrawable.
 */
package com.briderix.health.jotno.hra.fragment.nutrition;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class NutritionFragmentTwo extends Fragment implements View.OnClickListener {

    /**
     * The two answer circles; their backgrounds carry the selection, not a selected flag.
     */
    private TextView Tv_NutritionYes, Tv_NutritionNo;
    private LinearLayout Ll_submitVisible;
    private Button Bt_saveSubmit;
    private EditText Et_submitData;

    public NutritionFragmentTwo() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_nutrition_2, container, false);

        Tv_NutritionYes=(TextView)rootView.findViewById(R.id.Tv_NutritionYes);
        Tv_NutritionNo=(TextView)rootView.findViewById(R.id.Tv_NutritionNo);
        Ll_submitVisible=(LinearLayout)rootView.findViewById(R.id.Ll_submitVisible);
        Bt_saveSubmit=(Button)rootView.findViewById(R.id.Bt_saveSubmit);
        Et_submitData=(EditText)rootView.findViewById(R.id.Et_submitData);

        Tv_NutritionYes.setOnClickListener(this);
        Tv_NutritionNo.setOnClickListener(this);

        // Read from the activity so the choice survives this fragment's view being destroyed and
        // recreated.
        String answer = ((HRALifestyleActivity) getActivity()).NutTwoAnswer;
        // Only the chosen circle is painted here; the other keeps its layout background. Null,
        // empty or any code other than "1" or "2" leaves both circles as the layout defines them.
        if (answer != null && !answer.isEmpty()) {
            if (answer.equalsIgnoreCase("2")) {
                // setBackground exists only from Jelly Bean onward, so older versions fall back to
                // setBackgroundDrawable; both apply the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Tv_NutritionYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                } else {
                    Tv_NutritionYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }
            } else if (answer.equalsIgnoreCase("1")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Tv_NutritionNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                } else {
                    Tv_NutritionNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Tapping Yes paints Yes brown and No golden, so exactly one circle shows as chosen after
        // any tap, then stores "2".
        if (view.getId() == R.id.Tv_NutritionYes) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Tv_NutritionYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            } else {
                Tv_NutritionYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Tv_NutritionNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_golden));
            } else {
                Tv_NutritionNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_golden));
            }

            ((HRALifestyleActivity) getActivity()).NutTwoAnswer = "2";
        }else if (view.getId() == R.id.Tv_NutritionNo) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Tv_NutritionYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_golden));
            } else {
                Tv_NutritionYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_golden));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Tv_NutritionNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            } else {
                Tv_NutritionNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            }
            ((HRALifestyleActivity) getActivity()).NutTwoAnswer = "1";
        }
    }
}

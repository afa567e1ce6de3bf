/*
 * Collects two smoking answers on one screen and stores both in fields of the hosting
 * HRALifestyleActivity. A yes/no pair of circles fills SmokeTwoAnswer with "1" or "2", and a
 * four-stop slider fills SmokeOneAnswer with "1" to "4". onCreateView restores the circles, then
 * the slider, then defaults SmokeOneAnswer to "1" if it is empty, and only after that attaches the
 * slider listener. Taps go to onClick and slider moves go to the listener, and each writes
 * straight into its activity field.
 */
package com.briderix.health.jotno.hra.fragment.drugs;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class SmokingFragment extends Fragment implements View.OnClickListener {

    private TextView Tv_smokingYes, Tv_smokeNo;
    private RangeSeekBar sb_smoke;
    private String answer_one;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_smoking_1, container, false);

        // The yes/no circles use the ids Tv_phyYes and Tv_phyNo, which onClick also tests, so a
        // change to those layout ids must be made in both places.
        Tv_smokingYes = rootView.findViewById(R.id.Tv_phyYes);
        Tv_smokeNo = rootView.findViewById(R.id.Tv_phyNo);
        sb_smoke = rootView.findViewById(R.id.sb_smoke);

        // *** Select Answer codes **** //

        Tv_smokingYes.setOnClickListener(this);
        Tv_smokeNo.setOnClickListener(this);

        String answer_two = ((HRALifestyleActivity) getActivity()).SmokeTwoAnswer;

        // Only the chosen circle is painted brown; the other keeps its layout background. Codes
        // other than "1" or "2" paint nothing.
        if (answer_two != null && !answer_two.isEmpty()) {
            if (answer_two.equalsIgnoreCase("1")) {
                // setBackground needs API 16; earlier devices fall back to setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    Tv_smokingYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                else
                    Tv_smokingYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            } else if (answer_two.equalsIgnoreCase("2")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    Tv_smokeNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                else
                    Tv_smokeNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            }
        }

        answer_one = ((HRALifestyleActivity) getActivity()).SmokeOneAnswer;
        // Stops sit at 0, 33, 66 and 100 for codes "1" to "4"; for example, a stored "3" places
        // the thumb at 66. Any other code leaves the slider unchanged.
        if (answer_one != null && !answer_one.isEmpty()) {
            if (answer_one.equalsIgnoreCase("4"))
                sb_smoke.setValue(100);
            else if (answer_one.equalsIgnoreCase("3"))
                sb_smoke.setValue(66);
            else if (answer_one.equalsIgnoreCase("2"))
                sb_smoke.setValue(33);
            else if (answer_one.equalsIgnoreCase("1"))
                sb_smoke.setValue(0);
        }

        // Ensures SmokeOneAnswer holds a code once the view is built, even if the slider is never
        // touched.
        if (answer_one == null || answer_one.isEmpty()) ((HRALifestyleActivity) getActivity()).SmokeOneAnswer="1";

        // Attached after the setValue calls above, so restoring the slider does not run this
        // listener.
        sb_smoke.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The float is truncated, and only exactly 0, 33, 66 or 100 changes the answer;
                // 65.8 becomes 65 and leaves the previous code in place.
                int minvalue =(int)min;
                Log.e("smokeSeek",String.valueOf(minvalue));
                if (minvalue == 0){
                    ((HRALifestyleActivity) getActivity()).SmokeOneAnswer = "1";
                }else if (minvalue == 33){
                    ((HRALifestyleActivity) getActivity()).SmokeOneAnswer = "2";
                }else if (minvalue == 66){
                    ((HRALifestyleActivity) getActivity()).SmokeOneAnswer = "3";
                }else if (minvalue == 100){
                    ((HRALifestyleActivity) getActivity()).SmokeOneAnswer = "4";
                }
                // Logs the code held after the update, which is still the earlier code when no
                // stop matched.
                Log.e("smokeValue",((HRALifestyleActivity) getActivity()).SmokeOneAnswer);
            }
        });

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Paints the tapped circle brown and the other red, then stores "1" in SmokeTwoAnswer for
        // yes.
        if (view.getId() == R.id.Tv_phyYes) {
            // set yes color and the other red color

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_smokingYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            else
                Tv_smokingYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_smokeNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
            else
                Tv_smokeNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));


            ((HRALifestyleActivity) getActivity()).SmokeTwoAnswer = "1";
        } else if (view.getId() == R.id.Tv_phyNo) {
            // set no color and the other red color

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_smokingYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
            else
                Tv_smokingYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));


            // In the no branch the colours are reversed and "2" is stored, so exactly one circle
            // is brown after any tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_smokeNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            else
                Tv_smokeNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));

            ((HRALifestyleActivity) getActivity()).SmokeTwoAnswer = "2";
        }
    }
}

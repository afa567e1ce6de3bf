/*
 * Presents two yes/no drug questions as pairs of tappable circles and stores each answer in
 * DrugsOneAnswer or DrugsTwoAnswer on the hosting HRALifestyleActivity, with "1" for the yes
 * circle and "2" for the no circle. onCreateView wires all four circles to this fragment's onClick
 * and then restores highlights from those stored answers. onClick repaints the tapped pair and
 * overwrites the matching answer. The activity fields are the only state shared with the rest of
 * the program, so a recreated fragment shows what was chosen before.
 */
package com.briderix.health.jotno.hra.fragment.drugs;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class DrugsFragment extends Fragment implements View.OnClickListener {

    /**
     * Circles are paired by the digit in their names: 1 for the first question and 2 for the
     * second, each with a yes and a no view.
     */
    private TextView Tv_Drugs1Yes, Tv_Drugs1No;
    private TextView Tv_Drugs2Yes, Tv_Drugs2No;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_drugs_1, container, false);

        Tv_Drugs1Yes = rootView.findViewById(R.id.Tv_Drugs1Yes);
        Tv_Drugs1No = rootView.findViewById(R.id.Tv_Drugs1No);

        Tv_Drugs2Yes = rootView.findViewById(R.id.Tv_Drugs2Yes);
        Tv_Drugs2No = rootView.findViewById(R.id.Tv_Drugs2No);

        // One listener serves all four views and onClick tells them apart by view id, so the ids
        // looked up here must match the ids tested there.
        Tv_Drugs1Yes.setOnClickListener(this);
        Tv_Drugs1No.setOnClickListener(this);

        Tv_Drugs2Yes.setOnClickListener(this);
        Tv_Drugs2No.setOnClickListener(this);

        // Read from the host each time the view is built; a null or empty value means the question
        // has not been answered yet and nothing is highlighted.
        String answer_one = ((HRALifestyleActivity) getActivity()).DrugsOneAnswer;
        String answer_two = ((HRALifestyleActivity) getActivity()).DrugsTwoAnswer;

        // Only the chosen circle is painted brown here; its partner keeps its layout background
        // rather than the red set after a tap. For example, DrugsOneAnswer "2" paints Tv_Drugs1No
        // brown and leaves Tv_Drugs1Yes as laid out. Codes other than "1" and "2" paint nothing.
        if (answer_one != null && !answer_one.isEmpty()) {
            if (answer_one.equalsIgnoreCase("1")) {
                // View.setBackground exists from API 16 (Jelly Bean); older devices need
                // setBackgroundDrawable to apply the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    Tv_Drugs1Yes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                else
                    Tv_Drugs1Yes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            } else if (answer_one.equalsIgnoreCase("2")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    Tv_Drugs1No.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                else
                    Tv_Drugs1No.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            }
        }

        // Same restore for the second question, driven by DrugsTwoAnswer.
        if (answer_two != null && !answer_two.isEmpty()) {
            if (answer_two.equalsIgnoreCase("1")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    Tv_Drugs2Yes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                else
                    Tv_Drugs2Yes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            } else if (answer_two.equalsIgnoreCase("2")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    Tv_Drugs2No.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                else
                    Tv_Drugs2No.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Each branch paints the tapped circle brown and its partner red, then records the answer.
        // Tapping the same circle again repeats the same writes and does not toggle the answer
        // off.
        if (view.getId() == R.id.Tv_Drugs1Yes) {
            // set yes color and the other red color

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_Drugs1Yes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            else
                Tv_Drugs1Yes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));

            // The partner is repainted red explicitly so a brown highlight left by the restore or
            // an earlier tap does not remain beside the new choice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_Drugs1No.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
            else
                Tv_Drugs1No.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));


            ((HRALifestyleActivity) getActivity()).DrugsOneAnswer = "1";
        } else if (view.getId() == R.id.Tv_Drugs1No) {
            // set no color and the other red color

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_Drugs1Yes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
            else
                Tv_Drugs1Yes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));

            // The no branch reverses the colours, so exactly one circle of the pair is brown after
            // any tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_Drugs1No.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            else
                Tv_Drugs1No.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));


            ((HRALifestyleActivity) getActivity()).DrugsOneAnswer = "2";
        } else if (view.getId() == R.id.Tv_Drugs2Yes) {
            // set yes color and the other red color

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_Drugs2Yes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            else
                Tv_Drugs2Yes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));

            // The second-question branches mirror the first pair but write DrugsTwoAnswer instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_Drugs2No.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
            else
                Tv_Drugs2No.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));


            ((HRALifestyleActivity) getActivity()).DrugsTwoAnswer = "1";
        } else if (view.getId() == R.id.Tv_Drugs2No) {
            // set no color and the other red color

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_Drugs2Yes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
            else
                Tv_Drugs2Yes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));

            // As in the first pair, the tapped no circle turns brown and yes turns red before "2"
            // is stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Tv_Drugs2No.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            else
                Tv_Drugs2No.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));

            ((HRALifestyleActivity) getActivity()).DrugsTwoAnswer = "2";
        }
    }
}

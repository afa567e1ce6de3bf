/*
 * Runs a questionnaire one question at a time by swapping which question panel is visible. On each
 * screen, a yes/no tap or a right arrow moves forward and a left arrow moves back. The stored age
 * picks the route: 18 to 45 starts at question nine and runs through thirteen, while over 45
 * starts at question one and jumps from nine straight to the submit panel. Every move hides the
 * current panel before or after showing exactly one other, so only one panel is visible at a time.
 * "Answer again" rewinds to the route's start, and submit hands control back to the hosting
 * activity.
 */
package com.briderix.health.jotno.hra.fragment;

import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRAActivity;

public class GynecologicalHistory extends Fragment {
    /**
     * Read once in onCreateView and checked by every age-dependent listener, so a stored age that
     * changes later only takes effect when the view is recreated.
     */
    private int age;
    private SharedPreferences sharedPreferences;

    /**
     * Back (left) and forward (right) arrows per question; question one has only a forward arrow,
     * since there is nothing before it.
     */
    private ImageView IVFirstRight, IVSecondLeft, IVSecondRight, IVThirdLeft, IVThirdRight, IVFourthLeft, IVFourthRight;
    private ImageView IVFifthLeft, IVFifthRight, IVSixthLeft, IVSixthRight, IVSeventhLeft, IVSeventhRight;
    private ImageView IVEighthLeft, IVEighthRight, IVNinethLeft, IVNinethRight, IVTenthLeft, IVTenthRight;
    private ImageView IVEleventhLeft, IVEleventhRight, IVTwelveLeft, IVTwelveRight, IVThirtenthLeft, IVThirteenthRight;

    /**
     * Answer buttons exist only for questions two, four, five and nine to thirteen; the other
     * questions are crossed with the arrows alone.
     */
    private TextView TVSecondYes, TVSecondNo, TVFourthYes, TVFourthNo, TVFifthYes, TVFifthNo;
    private TextView TVNinethYes, TVNinethNo, TVTenthYes, TVTenthNo, TVEleventhYes, TVEleventhNo;
    private TextView TVTwelveYes, TVTwelveNo, TVThirteenYes, TVThirteenNo;

    private Button BTSubmit, BTAnswerAgain;

    /**
     * One container per question plus the final submit panel; the listeners treat these as a chain
     * where question n's neighbours are n-1 and n+1.
     */
    private LinearLayout LLFirst, LLSecond, LLThird, LLFourth, LLFifth, LLSixth, LLSeventh, LLEighth, LLNineth;
    private LinearLayout LLTenth, LLEleventh, LLTwelve, LLThirteen, LLSubmitAnswers;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gynecological_history,container,false);

        // Reads the shared "SquareGroup" preferences, relying on getActivity() being attached,
        // which holds while onCreateView runs.
        sharedPreferences = getActivity().getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        // A missing entry gives 0, which is below 18 and matches neither age branch, so no
        // starting panel is revealed here and question nine's answers do nothing.
        age = sharedPreferences.getInt("age",0);


        LLFirst = (LinearLayout) view.findViewById(R.id.first_question);
        LLSecond = (LinearLayout) view.findViewById(R.id.second_question);
        LLThird = (LinearLayout) view.findViewById(R.id.third_question);
        LLFourth = (LinearLayout) view.findViewById(R.id.fourth_question);
        LLFifth = (LinearLayout) view.findViewById(R.id.fifth_question);
        LLSixth = (LinearLayout) view.findViewById(R.id.sixth_question);
        LLSeventh = (LinearLayout) view.findViewById(R.id.seventh_question);
        LLEighth = (LinearLayout) view.findViewById(R.id.eighth_question);
        LLNineth = (LinearLayout) view.findViewById(R.id.nineth_question);
        LLTenth = (LinearLayout) view.findViewById(R.id.tenth_question);
        LLEleventh = (LinearLayout) view.findViewById(R.id.eleventh_question);
        LLTwelve = (LinearLayout) view.findViewById(R.id.twelve_question);
        LLThirteen = (LinearLayout) view.findViewById(R.id.thirteenth_question);
        LLSubmitAnswers = (LinearLayout) view.findViewById(R.id.layout_submit_answers);

        IVFirstRight = (ImageView) view.findViewById(R.id.first_right);
        IVSecondLeft = (ImageView) view.findViewById(R.id.second_left);
        IVSecondRight = (ImageView) view.findViewById(R.id.second_right);
        IVThirdLeft = (ImageView) view.findViewById(R.id.third_left);
        IVThirdRight = (ImageView) view.findViewById(R.id.third_right);
        IVFourthLeft = (ImageView) view.findViewById(R.id.fourth_left);
        IVFourthRight = (ImageView) view.findViewById(R.id.fourth_right);
        IVFifthLeft = (ImageView) view.findViewById(R.id.fifth_left);
        IVFifthRight = (ImageView) view.findViewById(R.id.fifth_right);
        IVSixthLeft = (ImageView) view.findViewById(R.id.sixth_left);
        IVSixthRight = (ImageView) view.findViewById(R.id.sixth_right);
        IVSeventhLeft = (ImageView) view.findViewById(R.id.seventh_left);
        IVSeventhRight = (ImageView) view.findViewById(R.id.seventh_right);
        IVEighthLeft = (ImageView) view.findViewById(R.id.eighth_left);
        IVEighthRight = (ImageView) view.findViewById(R.id.eighth_right);
        IVNinethLeft = (ImageView) view.findViewById(R.id.nineth_left);
        IVNinethRight = (ImageView) view.findViewById(R.id.nineth_right);
        IVTenthLeft = (ImageView) view.findViewById(R.id.tenth_left);
        IVTenthRight = (ImageView) view.findViewById(R.id.tenth_right);
        IVEleventhLeft = (ImageView) view.findViewById(R.id.eleventh_left);
        IVEleventhRight = (ImageView) view.findViewById(R.id.eleventh_right);
        IVTwelveLeft = (ImageView) view.findViewById(R.id.twelve_left);
        IVTwelveRight = (ImageView) view.findViewById(R.id.twelve_right);
        IVThirtenthLeft = (ImageView) view.findViewById(R.id.thirteenth_left);
        IVThirteenthRight = (ImageView) view.findViewById(R.id.thirteenth_right);

        BTAnswerAgain = (Button) view.findViewById(R.id.Bt_social_answerAgain);
        BTSubmit = (Button) view.findViewById(R.id.Bt_social_submit);

        TVSecondYes = (TextView) view.findViewById(R.id.second_yes);
        // Yes and No both lead to question three with the same two visibility changes; which one
        // was tapped is not stored anywhere.
        TVSecondYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLSecond.setVisibility(View.GONE);
                LLThird.setVisibility(View.VISIBLE);
            }
        });

        TVSecondNo = (TextView) view.findViewById(R.id.second_no);
        TVSecondNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLSecond.setVisibility(View.GONE);
                LLThird.setVisibility(View.VISIBLE);
            }
        });

        // Question four behaves the same way: either answer just advances to question five.
        TVFourthYes = (TextView) view.findViewById(R.id.fourth_yes);
        TVFourthYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLFourth.setVisibility(View.GONE);
                LLFifth.setVisibility(View.VISIBLE);

            }
        });

        TVFourthNo = (TextView) view.findViewById(R.id.fourth_no);
        TVFourthNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LLFourth.setVisibility(View.GONE);
                LLFifth.setVisibility(View.VISIBLE);
            }
        });

        // Question five: either answer advances to question six.
        TVFifthYes = (TextView) view.findViewById(R.id.fifth_yes);
        TVFifthYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLFifth.setVisibility(View.GONE);
                LLSixth.setVisibility(View.VISIBLE);
            }
        });

        TVFifthNo = (TextView) view.findViewById(R.id.fifth_no);
        TVFifthNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLFifth.setVisibility(View.GONE);
                LLSixth.setVisibility(View.VISIBLE);
            }
        });

        // Question nine is where the two age routes split. For example, age 30 goes to question
        // ten, age 50 goes straight to submit, and age 16 falls through both tests so the panel
        // stays put.
        TVNinethYes = (TextView) view.findViewById(R.id.nineth_yes);
        TVNinethYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (age >= 18 && age <= 45) {
                    LLNineth.setVisibility(View.GONE);
                    LLTenth.setVisibility(View.VISIBLE);
                } else if (age > 45) {
                    LLNineth.setVisibility(View.GONE);
                    LLSubmitAnswers.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same age split as the Yes answer, so both answers always lead to the same place.
        TVNinethNo = (TextView) view.findViewById(R.id.nineth_no);
        TVNinethNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (age >= 18 && age <= 45) {
                    LLNineth.setVisibility(View.GONE);
                    LLTenth.setVisibility(View.VISIBLE);
                } else if (age > 45) {
                    LLNineth.setVisibility(View.GONE);
                    LLSubmitAnswers.setVisibility(View.VISIBLE);
                }
            }
        });

        // Questions ten to twelve each forward to the next question regardless of the answer, and
        // only the 18–45 route ever reaches them.
        TVTenthYes = (TextView) view.findViewById(R.id.tenth_yes);
        TVTenthYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLTenth.setVisibility(View.GONE);
                LLEleventh.setVisibility(View.VISIBLE);
            }
        });

        TVTenthNo = (TextView) view.findViewById(R.id.tenth_no);
        TVTenthNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLTenth.setVisibility(View.GONE);
                LLEleventh.setVisibility(View.VISIBLE);
            }
        });

        TVEleventhYes = (TextView) view.findViewById(R.id.eleventh_yes);
        TVEleventhYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLEleventh.setVisibility(View.GONE);
                LLTwelve.setVisibility(View.VISIBLE);
            }
        });

        TVEleventhNo = (TextView) view.findViewById(R.id.eleventh_no);
        TVEleventhNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLEleventh.setVisibility(View.GONE);
                LLTwelve.setVisibility(View.VISIBLE);
            }
        });

        TVTwelveYes = (TextView) view.findViewById(R.id.twelve_yes);
        TVTwelveYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLTwelve.setVisibility(View.GONE);
                LLThirteen.setVisibility(View.VISIBLE);
            }
        });

        TVTwelveNo = (TextView) view.findViewById(R.id.twelve_no);
        TVTwelveNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLTwelve.setVisibility(View.GONE);
                LLThirteen.setVisibility(View.VISIBLE);
            }
        });

        // Question thirteen is the last stop on the 18–45 route; either answer reveals the submit
        // panel.
        TVThirteenYes = (TextView) view.findViewById(R.id.thirteen_yes);
        TVThirteenYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLThirteen.setVisibility(View.GONE);
                LLSubmitAnswers.setVisibility(View.VISIBLE);
            }
        });

        TVThirteenNo = (TextView) view.findViewById(R.id.thirteen_no);
        TVThirteenNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLThirteen.setVisibility(View.GONE);
                LLSubmitAnswers.setVisibility(View.VISIBLE);
            }
        });

        // The forward arrows mirror the answer buttons: each hides its own panel and shows the
        // next one, with thirteen leading to submit.
        IVFirstRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLFirst.setVisibility(View.GONE);
                LLSecond.setVisibility(View.VISIBLE);
            }
        });

        // The back arrows reverse the chain: each hides its panel and re-shows the previous one.
        // Question nine's forward arrow is not wired here because its target depends on age.
        IVSecondLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLFirst.setVisibility(View.VISIBLE);
                LLSecond.setVisibility(View.GONE);

            }
        });

        IVSecondRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLThird.setVisibility(View.VISIBLE);
                LLSecond.setVisibility(View.GONE);
            }
        });

        IVThirdLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLThird.setVisibility(View.GONE);
                LLSecond.setVisibility(View.VISIBLE);
            }
        });

        IVThirdRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLFourth.setVisibility(View.VISIBLE);
                LLThird.setVisibility(View.GONE);
            }
        });

        IVFourthLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLFourth.setVisibility(View.GONE);
                LLThird.setVisibility(View.VISIBLE);
            }
        });

        IVFourthRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLFourth.setVisibility(View.GONE);
                LLFifth.setVisibility(View.VISIBLE);
            }
        });

        IVFifthLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLFifth.setVisibility(View.GONE);
                LLFourth.setVisibility(View.VISIBLE);
            }
        });

        IVFifthRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLFifth.setVisibility(View.GONE);
                LLSixth.setVisibility(View.VISIBLE);
            }
        });

        IVSixthLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLSixth.setVisibility(View.GONE);
                LLFifth.setVisibility(View.VISIBLE);
            }
        });

        IVSixthRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLSixth.setVisibility(View.GONE);
                LLSeventh.setVisibility(View.VISIBLE);
            }
        });

        IVSeventhLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLSeventh.setVisibility(View.GONE);
                LLSixth.setVisibility(View.VISIBLE);
            }
        });

        IVSeventhRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLSeventh.setVisibility(View.GONE);
                LLEighth.setVisibility(View.VISIBLE);
            }
        });

        IVEighthLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLEighth.setVisibility(View.GONE);
                LLSeventh.setVisibility(View.VISIBLE);
            }
        });

        IVEighthRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLEighth.setVisibility(View.GONE);
                LLNineth.setVisibility(View.VISIBLE);
            }
        });

        // Going back from question nine to eight only makes sense on the over-45 route; the 18–45
        // route hides this arrow below so users cannot move before their starting question.
        IVNinethLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLNineth.setVisibility(View.GONE);
                LLEighth.setVisibility(View.VISIBLE);
            }
        });

        // Going back from question ten returns to nine, which is the first question on the 18–45
        // route.
        IVTenthLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLTenth.setVisibility(View.GONE);
                LLNineth.setVisibility(View.VISIBLE);
            }
        });

        IVTenthRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLTenth.setVisibility(View.GONE);
                LLEleventh.setVisibility(View.VISIBLE);
            }
        });

        IVEleventhLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLEleventh.setVisibility(View.GONE);
                LLTenth.setVisibility(View.VISIBLE);
            }
        });

        IVEleventhRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLEleventh.setVisibility(View.GONE);
                LLTwelve.setVisibility(View.VISIBLE);
            }
        });

        IVTwelveLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLTwelve.setVisibility(View.GONE);
                LLEleventh.setVisibility(View.VISIBLE);
            }
        });

        IVTwelveRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLTwelve.setVisibility(View.GONE);
                LLThirteen.setVisibility(View.VISIBLE);
            }
        });

        IVThirtenthLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLThirteen.setVisibility(View.GONE);
                LLTwelve.setVisibility(View.VISIBLE);
            }
        });

        IVThirteenthRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLThirteen.setVisibility(View.GONE);
                LLSubmitAnswers.setVisibility(View.VISIBLE);
            }
        });

        // Picks the starting panel and question nine's forward target from the age. Ages below 18
        // match neither branch, so nothing is shown and the ninth forward arrow keeps no listener.
        if (age >= 18 && age <=45){
            // Hiding the back arrow makes question nine the first screen of this route.
            IVNinethLeft.setVisibility(View.GONE);
            LLNineth.setVisibility(View.VISIBLE);
            // Ten is nine's successor only on this route; the other branch points the same arrow
            // at submit instead.
            IVNinethRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LLNineth.setVisibility(View.GONE);
                    LLTenth.setVisibility(View.VISIBLE);
                }
            });
        } else if (age > 45){
            // The over-45 route starts at question one and walks the full chain up to nine.
            LLFirst.setVisibility(View.VISIBLE);

            // On this route question nine is the last question, so its forward arrow opens the
            // submit panel directly.
            IVNinethRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LLNineth.setVisibility(View.GONE);
                    LLSubmitAnswers.setVisibility(View.VISIBLE);
                }
            });
        }

        // Rewinds to the route's start by hiding the submit panel and re-showing the starting
        // question. It expects submit to be the only visible panel, which is the state every
        // forward path ends in.
        BTAnswerAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the start-up setup for the 18–45 route; setOnClickListener replaces the
                // earlier listener, so re-registering it does not stack handlers.
                if(age >= 18 && age <=45) {
                    IVNinethLeft.setVisibility(View.GONE);

                    LLNineth.setVisibility(View.VISIBLE);

                    LLSubmitAnswers.setVisibility(View.GONE);

                    IVNinethRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LLNineth.setVisibility(View.GONE);
                            LLTenth.setVisibility(View.VISIBLE);
                        }
                    });
                }else if (age > 45){
                    // For the over-45 route, hiding submit and showing question one restores the
                    // initial screen.
                    LLSubmitAnswers.setVisibility(View.GONE);
                    LLFirst.setVisibility(View.VISIBLE);

                    // Re-points question nine's forward arrow at submit, which is the same target
                    // set at start-up.
                    IVNinethRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LLNineth.setVisibility(View.GONE);
                            LLSubmitAnswers.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });

        BTSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a short confirmation and then calls into the host. The cast requires the
                // host activity to be an HRAActivity; any other host throws ClassCastException.
                Toast.makeText(getActivity(), "Success", Toast.LENGTH_SHORT).show();

                ((HRAActivity) getActivity()).setAllVisibilityGone(10);
            }
        });

        // Returns the inflated view with every listener attached. The field references are only
        // valid for this view instance.
        return view;
    }
}

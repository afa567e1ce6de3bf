/*
 * Stand-in backend routes (see Backend): the lifestyle answers of the health risk assessment
 * (hra/details, stored as posted in list "hraAnswers", since the seed's "hra" is a section) and the
 * scores computed from them (hra/score).
 *
 * The score rule: for each section, from its latest post, score = 100 x (mean of the answers) / 4,
 * rounded and capped at 100. A code counts as its number (HEL03 counts 3); other answers that are
 * not numbers count as 0.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.Backend.CORE;
import static standin.Backend.list;
import static standin.Backend.reply;
import static standin.Backend.route;
import static standin.Backend.where;

public class LifestyleApi {

    static final String[][] SECTIONS = {{"HRSA", "Physical Activity"}, {"HRSB", "Nutrition"},
            {"HRSC", "Sleep and Stress"}, {"HRSD", "Social Wellness"}, {"HRSE", "Smoking"},
            {"HRSF", "Alcohol"}, {"HRSG", "Drugs"}};

    static void register() {
        route("POST", 8080, CORE + "hra/details", call -> {
            JSONObject answers = call.json();
            if (answers.optString("patient_id").isEmpty() || answers.optJSONArray("values") == null) {
                return reply("patient_id and values are required", null);
            }
            list("hraAnswers").put(answers);
            return reply("Success", "Answers saved");
        });
        route("GET", 8080, CORE + "hra/score", call -> {
            JSONArray posts = where(list("hraAnswers"), "patient_id", call.q("patientId"));
            JSONArray scores = new JSONArray();
            for (String[] section : SECTIONS) {
                JSONArray ofSection = where(posts, "type", section[0]);
                if (ofSection.length() > 0) {
                    JSONArray values = ofSection.getJSONObject(ofSection.length() - 1).getJSONArray("values");
                    double sum = 0;
                    for (int i = 0; i < values.length(); i++) {
                        try {
                            sum += Double.parseDouble(values.optString(i).replaceFirst("^[A-Za-z]+", ""));
                        } catch (NumberFormatException notANumber) {
                            // counts as 0
                        }
                    }
                    long score = Math.min(100, Math.round(100 * sum / Math.max(1, values.length()) / 4));
                    scores.put(new JSONObject().put("section", section[1]).put("score", score));
                }
            }
            return reply("Success", scores);
        });
    }
}

/*
 * Stand-in backend routes (see Backend): allergies and medical history of the health risk assessment.
 */
package standin;

import org.json.JSONObject;

import static standin.Backend.CORE;
import static standin.Backend.list;
import static standin.Backend.reply;
import static standin.Backend.route;

public class HraApi {

    static void register() {
        route("POST", 8080, CORE + "save/allergydetails", call -> save(call.json(), "allergydetails", "Allergy details saved"));
        route("POST", 8080, CORE + "save/medicalhistory", call -> save(call.json(), "medicalhistory", "Medical history saved"));
    }

    /** Stores a post that names its patient and carries a list, under key. */
    private static JSONObject save(JSONObject post, String key, String saved) throws Exception {
        if (post.optString("patient_id").isEmpty() || post.optJSONArray("patient_allergy_details_list") == null) {
            return reply("patient_id and patient_allergy_details_list are required", null);
        }
        list(key).put(post);
        return reply("Success", saved);
    }
}

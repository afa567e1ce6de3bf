/*
 * Stand-in backend routes (see Backend): static code lists, login and patients, vital signs.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

import static standin.Backend.CORE;
import static standin.Backend.data;
import static standin.Backend.list;
import static standin.Backend.reply;
import static standin.Backend.route;
import static standin.Backend.where;

public class CoreApi {

    static void register() {
        route("GET", 8080, CORE + "getStaticCode/", call -> {
            JSONArray codes = codes(call.path.substring((CORE + "getStaticCode/").length()).toUpperCase());
            return codes == null ? reply("No Data Found", null) : reply("Success", codes);
        });
        route("POST", 8080, CORE + "authenticate/patient", call -> {
            JSONObject login = call.json();
            JSONArray found = where(list("patients"), "email", login.optString("email").trim());
            if (found.length() == 0) {
                return reply("No account for this e-mail", null);
            }
            if (!found.getJSONObject(0).optString("password").equals(login.optString("password"))) {
                return reply("Invalid password", null);
            }
            return reply("Success", found.getJSONObject(0));
        });
        route("GET", 8080, CORE + "get/patient", call -> {
            JSONObject patient = patient(call.q("input"));
            return patient == null ? reply("No Data Found", null) : reply("Success", patient);
        });
        route("POST", 8080, CORE + "update/patient/", call -> {
            JSONObject patient = patient(call.path.substring((CORE + "update/patient/").length()));
            if (patient == null) {
                return reply("No Data Found", null);
            }
            JSONObject changes = call.json();
            for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("id") && !key.equals("password")) {
                    patient.put(key, changes.get(key));
                }
            }
            return reply("Success", patient);
        });
        route("GET", 8080, CORE + "get/empanelDoctorBySpecilization", call ->
                reply("Success", where(list("doctors"), "specialisation", call.q("specilizationCode"))));
        route("GET", 8080, CORE + "view/clinicaldata", call -> {
            JSONArray records = where(list("clinicaldata"), "patient_id", call.q("patientId"));
            JSONArray latest = new JSONArray();
            if (records.length() > 0) {
                latest.put(records.get(records.length() - 1));
            }
            return reply("Success", latest);
        });
        route("POST", 8080, CORE + "add/clinicaldata", call -> {
            JSONObject record = call.json();
            if (record.optString("patient_id").isEmpty()) {
                return reply("patient_id is required", null);
            }
            list("clinicaldata").put(record);
            return reply("Success", "Vital signs saved");
        });
    }

    /** A code group from "codes", or from the "codes" of one of the seed's sections. */
    public static JSONArray codes(String group) {
        JSONArray codes = data.optJSONObject("codes").optJSONArray(group);
        for (Iterator<String> keys = data.keys(); codes == null && keys.hasNext(); ) {
            JSONObject section = data.optJSONObject(keys.next());
            if (section != null && section.optJSONObject("codes") != null) {
                codes = section.optJSONObject("codes").optJSONArray(group);
            }
        }
        return codes;
    }

    /** The patient with this id, or null. */
    public static JSONObject patient(String id) {
        JSONArray found = where(list("patients"), "id", id);
        return found.length() == 0 ? null : found.optJSONObject(0);
    }
}

/*
 * Stand-in backend routes (see Backend): static code lists, login and patients, vital signs.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.Backend.CORE;
import static standin.Backend.data;
import static standin.Backend.list;
import static standin.Backend.reply;
import static standin.Backend.route;
import static standin.Backend.where;

public class CoreApi {

    static void register() {
        route("GET", 8080, CORE + "getStaticCode/", call -> {
            String group = call.path.substring((CORE + "getStaticCode/").length()).toUpperCase();
            JSONArray codes = data.getJSONObject("codes").optJSONArray(group);
            return codes == null ? reply("No Data Found", null) : reply("Success", codes);
        });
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
}

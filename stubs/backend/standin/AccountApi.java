/*
 * Stand-in backend routes (see Backend): password change, dependants and the two web pages.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.Backend.ADMIN;
import static standin.Backend.CORE;
import static standin.Backend.data;
import static standin.Backend.list;
import static standin.Backend.reply;
import static standin.Backend.route;
import static standin.Backend.where;

public class AccountApi {

    static void register() {
        // The new secret replaces the stored password of the account with this e-mail, when oldSecret is that password.
        route("POST", 8182, ADMIN + "updatesecret", call -> {
            JSONObject change = call.json();
            JSONArray found = where(list("patients"), "email", change.optString("email").trim());
            if (found.length() == 0 || change.optString("secret").isEmpty()
                    || !found.getJSONObject(0).optString("password").equals(change.optString("oldSecret"))) {
                return new JSONObject().put("returnCode", "FAILURE");
            }
            found.getJSONObject(0).put("password", change.getString("secret"));
            return new JSONObject().put("returnCode", "SUCCESS");
        });
        // A dependant gets its own id; guardianId is the patient who added it.
        route("POST", 8080, CORE + "add/dependent", call -> {
            JSONObject posted = call.json();
            if (CoreApi.patient(posted.optString("patientId")) == null) {
                return reply("No Data Found", null);
            }
            JSONArray dependants = list("dependants");
            JSONObject dependant = new JSONObject()
                    .put("patientId", String.format("DEP%03d", dependants.length() + 1))
                    .put("guardianId", posted.getString("patientId"))
                    .put("name", posted.optString("name"))
                    .put("relationship", posted.optString("relationship"));
            dependants.put(dependant);
            return reply("Success", dependant);
        });
        route("GET", 8080, CORE + "list/dependents", call ->
                reply("Success", where(list("dependants"), "guardianId", call.q("patientId"))));
        for (String page : new String[]{"advocacy.html", "store.html"}) {
            route("GET", 4300, "/" + page, call -> data.getJSONObject("account").getJSONObject("pages").getString(page));
        }
    }
}

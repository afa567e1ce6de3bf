/*
 * Stand-in backend routes (see Backend): uploaded documents, the files on port 4300 and spends.
 * Uploads are kept in list("uploads") as {"patient_id","category","documentLocation","createdat","content"
 * (the bytes, Base64)}; spends are seeded in the "documents" section of seed.json, with the document
 * categories (code group DTY).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import static standin.Backend.ADMIN;
import static standin.Backend.CORE;
import static standin.Backend.data;
import static standin.Backend.list;
import static standin.Backend.reply;
import static standin.Backend.route;
import static standin.Backend.where;

public class DocumentsApi {

    static void register() {
        // POST newupload/PATI/<patientId>/<category>?fileName=<name>, the body being the file's bytes.
        route("POST", 8182, ADMIN + "newupload/PATI/", call -> {
            String[] parts = call.path.substring((ADMIN + "newupload/PATI/").length()).split("/");
            String name = call.q("fileName").replaceAll("[/\\\\]", "_");
            if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty() || name.isEmpty() || call.raw.length == 0) {
                return reply("patient, category, fileName and the file are required", null);
            }
            list("uploads").put(new JSONObject().put("patient_id", parts[0]).put("category", parts[1])
                    .put("documentLocation", "uploads/" + parts[0] + "/" + parts[1] + "/" + name)
                    .put("createdat", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .put("content", Base64.getEncoder().encodeToString(call.raw)));
            return reply("Success", null);
        });
        // GET listdocument?systemCode=PATI&transactionId=<patientId>&transactionType=<category>: a top-level array.
        route("GET", 8182, ADMIN + "listdocument", call -> {
            JSONArray found = where(where(list("uploads"), "patient_id", call.q("transactionId")), "category", call.q("transactionType"));
            JSONArray documents = new JSONArray();
            for (int i = 0; i < found.length(); i++) {
                documents.put(new JSONObject().put("documentLocation", found.getJSONObject(i).getString("documentLocation"))
                        .put("createdat", found.getJSONObject(i).getString("createdat")));
            }
            return documents;
        });
        // GET :4300/uploads/...: the file's bytes (the latest upload at that location).
        route("GET", 4300, "/uploads/", call -> {
            JSONArray found = where(list("uploads"), "documentLocation", call.path.substring(1));
            if (found.length() == 0) {
                throw new IllegalArgumentException("no file " + call.path);
            }
            return Base64.getDecoder().decode(found.getJSONObject(found.length() - 1).getString("content"));
        });
        // GET get/exptransact?id=<patientId>: {"message":"Success","data":[{"category","amount"}, ...]}.
        route("GET", 8080, CORE + "get/exptransact", call ->
                reply("Success", where(data.getJSONObject("documents").getJSONArray("spends"), "patient_id", call.q("id"))));
    }
}

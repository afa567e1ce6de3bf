/*
 * Stand-in for the payment gateway (billing is not rebuilt), at the URL of -Djotno.payment
 * (http://127.0.0.1:8182/gateway/). call=gen_invoice makes a new invoice, which stays unpaid; its
 * payment page (call=payment_page) says so. No call marks an invoice paid: only test code may.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.Backend.list;
import static standin.Backend.route;
import static standin.Backend.where;

public class PaymentGateway {

    static void register() {
        route("POST", 8182, "/gateway/", call -> {
            JSONObject form = new JSONObject(Backend.form(call.body));
            if (!"gen_invoice".equals(form.optString("call")) || form.optDouble("amount", 0) <= 0) {
                return new JSONObject().put("status", 400).put("message", "call=gen_invoice and an amount are required");
            }
            String id = "INV" + (1000 + list("invoices").length());
            list("invoices").put(form.put("invoice_id", id).put("paid", false));
            return new JSONObject().put("status", 200).put("data", new JSONObject().put("invoice_id", id));
        });
        route("GET", 8182, "/gateway/", call -> {
            JSONArray found = where(list("invoices"), "invoice_id", call.q("invoice"));
            if (found.length() == 0) {
                return "<html><body><h3>No such invoice</h3></body></html>";
            }
            JSONObject invoice = found.getJSONObject(0);
            return "<html><body><h3>Invoice " + invoice.getString("invoice_id") + "</h3><p>"
                    + invoice.optString("product_name") + ": " + invoice.optString("amount") + " " + invoice.optString("currency")
                    + "</p><p>Status: " + (invoice.optBoolean("paid") ? "paid" : "unpaid") + "</p></body></html>";
        });
    }
}

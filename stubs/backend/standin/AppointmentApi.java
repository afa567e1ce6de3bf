/*
 * Stand-in backend routes (see Backend): specialities, doctors, diagnostic centres, lab tests, bookings and prescriptions.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static standin.Backend.ADMIN;
import static standin.Backend.CORE;
import static standin.Backend.data;
import static standin.Backend.list;
import static standin.Backend.reply;
import static standin.Backend.route;
import static standin.Backend.where;

public class AppointmentApi {

    static void register() throws Exception {
        JSONObject section = data.getJSONObject("appointment");
        // This section's doctors join the shared list that doctors-by-speciality reads.
        JSONArray doctors = section.getJSONArray("doctors");
        for (int i = 0; i < doctors.length(); i++) {
            list("doctors").put(doctors.get(i));
        }
        route("GET", 8182, ADMIN + "cpbyrole", call -> where(section.getJSONArray("centres"), "role", call.q("searchKey")));
        route("GET", 8080, CORE + "list/test/byname", call -> {
            JSONArray tests = section.getJSONArray("tests"), found = new JSONArray();
            for (int i = 0; i < tests.length(); i++) {
                if (tests.getJSONObject(i).getString("testName").toLowerCase().contains(call.q("testName").toLowerCase())) {
                    found.put(tests.get(i));
                }
            }
            return reply("Success", found);
        });
        route("GET", 8182, ADMIN + "careprovider/", call -> {
            String id = call.path.substring((ADMIN + "careprovider/").length());
            JSONObject provider = provider(id);
            if (provider == null) {
                return reply("No Data Found", null);
            }
            // The slots of the date (dd-MM-yyyy) less those booked with this doctor or centre on it.
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd-MM-yyyy").parse(call.q("date")));
            JSONArray free = new JSONArray(), slots = section.getJSONArray("timeSlots");
            for (int i = 0; i < slots.length(); i++) {
                JSONArray booked = where(section.getJSONArray("appointments"), "schedule", day + " " + slots.getString(i));
                if (where(booked, "empanelDocId", id).length() == 0 && where(booked, "diagId", id).length() == 0) {
                    free.put(slots.getString(i));
                }
            }
            return provider.put("timeSlots", free);
        });
        route("POST", 8080, CORE + "doctor/appointment", call -> book(call.json(), created(call.json(), "DOCT"), call.q("requestType")));
        route("POST", 8080, CORE + "test/appointment", call -> book(call.json(), created(call.json(), "TEST")
                .put("inferenceDetail", new JSONObject().put("testId", call.json().optString("testCode"))), "AST02"));
        route("POST", 8080, CORE + "update/appointmentstatus", call -> {
            JSONArray found = where(section.getJSONArray("appointments"), "id", call.q("appointmentId"));
            return found.length() == 0 ? reply("No such appointment", null) : book(call.json(), found.getJSONObject(0), "AST02");
        });
        route("GET", 8182, ADMIN + "appointment", call -> {
            JSONArray mine = where(where(section.getJSONArray("appointments"), "patientId", call.q("id")), "status", call.q("status"));
            return where(mine, "inferenceType", call.q("inferenceType"));
        });
        route("GET", 8182, ADMIN + "prescriptions", call -> where(section.getJSONArray("prescriptions"), "patientId", call.q("patientId")));
    }

    /** A new appointment of the posting patient, of inference type DOCT or TEST. */
    static JSONObject created(JSONObject form, String type) throws Exception {
        return new JSONObject().put("id", "APT" + (100 + data.getJSONObject("appointment").getJSONArray("appointments").length()))
                .put("patientId", form.optString("patientId")).put("inferenceType", type)
                .put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }

    /** A doctor (global_edoc_id) or a centre (cpId) as the booking screen shows it; null if none. */
    static JSONObject provider(String id) throws Exception {
        JSONObject section = data.getJSONObject("appointment");
        JSONArray found = where(list("doctors"), "global_edoc_id", id);
        JSONObject provider;
        if (found.length() > 0) {
            JSONObject doctor = found.getJSONObject(0);
            provider = new JSONObject().put("fullName", doctor.getString("full_name")).put("regNo", doctor.optString("regNo"))
                    .put("specialisationDesc", doctor.optString("specialisationDesc")).put("phone", doctor.optString("phone"));
        } else {
            found = where(section.getJSONArray("centres"), "cpId", id);
            if (found.length() == 0) {
                return null;
            }
            provider = new JSONObject(found.getJSONObject(0).toString());
        }
        return provider;
    }

    /**
     * Books the posted slot {patientId, doctorId, appointmentDate dd-MM-yyyy, timeSlot} into the appointment
     * with the given status, naming its doctor or centre, and stores it when it is new.
     */
    static JSONObject book(JSONObject form, JSONObject appointment, String status) throws Exception {
        JSONObject provider = provider(form.optString("doctorId"));
        if (provider == null || form.optString("patientId").isEmpty() || form.optString("timeSlot").isEmpty()) {
            return reply("A patient, a known doctor or centre and a time slot are required", null);
        }
        Date day = new SimpleDateFormat("dd-MM-yyyy").parse(form.getString("appointmentDate"));
        appointment.put("status", status).put("schedule", new SimpleDateFormat("yyyy-MM-dd").format(day) + " " + form.getString("timeSlot"));
        if (provider.has("cpId")) {
            appointment.put("diagId", provider.getString("cpId")).put("diagDetail", new JSONObject().put("fullName", provider.getString("fullName")));
        } else {
            appointment.put("empanelDocId", form.getString("doctorId")).put("empDoctorDetail", new JSONObject()
                    .put("fullName", provider.getString("fullName")).put("regNo", provider.getString("regNo"))
                    .put("specialisationDesc", provider.getString("specialisationDesc")));
        }
        JSONArray appointments = data.getJSONObject("appointment").getJSONArray("appointments");
        if (where(appointments, "id", appointment.getString("id")).length() == 0) {
            appointments.put(appointment);
        }
        return reply("Success", appointment);
    }
}

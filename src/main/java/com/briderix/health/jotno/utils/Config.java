/*
 * Keeps one lazily created Volley request queue for the whole app and builds the server endpoint
 * URLs from a single host. The host is read from the system property jotno.server. The queue is
 * static and reached through requestQueue(Context). The URLs are instance fields, so callers
 * create a Config and read them; CustomRecyclerDialog, for example, reads
 * SAVE_MEDICAL_HISTORY_URL. Many URLs end in "=" or "/" so that the caller can append an id.
 */
package com.briderix.health.jotno.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Config {

    /**
     * Null until the first requestQueue call, then reused for the life of the process.
     */
    private static RequestQueue requestQueue;

    /** The app's one request queue, on the application context, so no screen starts threads of its own. */
    public static synchronized RequestQueue requestQueue(Context context) {
        // Because the method is synchronized, two threads making the first call still create only
        // one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /** Server host, from the system property jotno.server (e.g. -Djotno.server=127.0.0.1). */
    public static final String SERVER = System.getProperty("jotno.server", "203.0.113.10");

    /**
     * These fields are per instance, so each new Config rebuilds every string.
     */
    public String PRESCRIPTION_URL = "http://" + SERVER + ":8182/adminendpoint/prescriptions?patientId=";
    public String GET_APPOINTMENT_URL = "http://" + SERVER + ":8182/adminendpoint/appointment?role=PATI&id=";



    /**
     * DOMAIN points at the core services on port 8080, and DOMAIN1 at the admin endpoint on port
     * 8182.
     */
    private static final String DOMAIN = "http://" + SERVER + ":8080/sqph-core-services/services/v1.0/";
    private static final String DOMAIN1 = "http://" + SERVER + ":8182/adminendpoint/";

    /**
     * This is the same string as STATIC_DATA_GET_URL, and GET_GENDER_URL is that path with "gen"
     * appended.
     */
    public String SPECIALITY_DATA_URL = DOMAIN + "getStaticCode/";
    public String DOCTOR_SPECIALIZATION_URL = DOMAIN + "get/empanelDoctorBySpecilization?specilizationCode=";
    public String STATIC_DATA_GET_URL = DOMAIN + "getStaticCode/";
    public String GET_PATIENT_URL = DOMAIN + "get/patient?type=BY_ID&input=";
    public String UPDATE_PATIENT_URL = DOMAIN + "update/patient/";
    public String SAVE_MEDICAL_HISTORY_URL = DOMAIN + "save/medicalhistory";
    public String HRA_LIFE_POST_URL = DOMAIN + "hra/details";
    public String VITAL_CLINICAL_GET_URL = DOMAIN + "view/clinicaldata?patientId=";
    public String VITAL_CLINICAL_POST_URL = DOMAIN + "add/clinicaldata";
    public String GET_GENDER_URL = DOMAIN + "getStaticCode/gen";
    public String DOCUMENT_UPLOAD_URL = "http://" + SERVER + ":8080/file-upload-app/services/v1.0/aws/upload?fName=";
    public String LOGIN_URL = DOMAIN + "authenticate/patient";
    public String REGISTER_URL = DOMAIN + "create/patient";
    public String SEARCH_KEY_URL = "http://" + SERVER + ":8182/adminendpoint/cpbyrole?searchKey=";
    public String LIST_TEST_SEARCH_URL = DOMAIN + "list/test/byname?testName=";

    public String BOOK_APPOINTMENTS_URL = DOMAIN + "doctor/appointment?requestType=AST02";
    public String GET_DOC_DIA_DET_URL = DOMAIN1 + "careprovider/";

    public String ALLERGY_URL = DOMAIN+"save/allergydetails";

    public String GET_SCORE_URL =DOMAIN+"hra/score?patientId=";
    /**
     * This field reads jotno.server itself, with its own default. When the property is unset it
     * therefore names a different host from SERVER; when the property is set, both match.
     */
    public String GET_REPORTS_URL ="http://" + System.getProperty("jotno.server", "203.0.113.11") + ":8080/file-upload-app/services/v1.0/aws/getById?patientId=";
    public String TEST_APPOINTMENT_URL =DOMAIN+"test/appointment";
    public String EXPENSE_TRANSACT_URL =DOMAIN+"create/exptransact";
    public String REFERRAL_APPOINTMENT_POST =DOMAIN+"update/appointmentstatus?appointmentId=";
    public String ADDDEPENDANTS=DOMAIN+"add/dependent";
    public  String NEWDOCUMENTUPLOAD="http://" + SERVER + ":8182/adminendpoint/newupload/PATI/";
    public  String GETDOCUMENTS="http://" + SERVER + ":8182/adminendpoint/listdocument?systemCode=PATI&transactionId=";
    /**
     * IMAGEDOMAIN must stay declared above ADVOCACY_URL and STORE_URL. Instance fields initialise
     * in textual order, so if it moved below them, they would read null and become
     * "nulladvocacy.html".
     */
    public String IMAGEDOMAIN="http://" + SERVER + ":4300/";
    public  String GENERATE_OTP="http://" + SERVER + ":8182/adminendpoint/signup";
    public  String OTP_VALIDATION="http://" + SERVER + ":8182/adminendpoint/validatesignup";
    public String CHANGE_PASSWORD="http://" + SERVER + ":8182/adminendpoint/updatesecret";
    public String LISTFAMILY=DOMAIN+"list/dependents?patientId=";
    public String GETEXPENSE=DOMAIN+"get/exptransact?id=";
    public String POSTEMAIL=DOMAIN+"send/email";
    public String UPDATEPATIENTNEW=DOMAIN1+"patientlocation/";
    public String GETPATIENTNEW=DOMAIN1+"patient/";
    public String GET_TOP_TEST_RESULT=DOMAIN+"get/topTestResults";
    public String ADVOCACY_URL = IMAGEDOMAIN + "advocacy.html";
    public String STORE_URL = IMAGEDOMAIN + "store.html";
    /** Payment gateway, from the system property jotno.payment. */
    public String PAYMENT_URL = System.getProperty("jotno.payment", "https://api-sandbox.portwallet.com/api/v1/");


}

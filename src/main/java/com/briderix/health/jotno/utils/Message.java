/*
 * Collects the app's fixed strings as public static constants. They are mostly user-facing toasts
 * and labels, plus a few key names such as "type" and "reqid". NetworkError, NoConnectionError and
 * AuthFailureError share one text, so the error mapping in CustomRecyclerDialog shows the same
 * message for all three failure kinds.
 */
package com.briderix.health.jotno.utils;

/**
 * Strings displayed in the application.
 */
public class Message {
    /**
     * SHAREDPREFERENCE_VALUE, INTENT_TYPE, REQUEST_ID and PERSONAL_DETAILS hold identifier
     * strings, while the other fields in this group hold display text.
     */
    public static final String SHAREDPREFERENCE_VALUE = "HCM";
    public static final String INTENT_TYPE = "type";
    public static final String REQUEST_ID = "reqid";
    public static final String RunTimeExc = "Something went Wrong. Try Again Later!!!";
    public static final String PERSONAL_DETAILS ="personalDetails" ;
    public static final String DETAIlSSAVED ="Details Saved" ;
    public static final String MR ="Mr" ;
    public static final String MS ="Ms" ;
    public static final String MRS ="Mrs" ;



    /**
     * Display Error Messages for Service failure.
     */
    public static final String searchKey = "Search item need more than 3 letters";
    public static final String deleteFail = "Failed to Delete";
    public static final String failedLoadLarger = "Failed to Upload, File is too Large to Upload";
    public static final String failedLoad = "Failed to load Image ";
    public static final String ErrorMsg = "Failed to fetch data";
    public static final String Password = "Password must be more than 6 letters";
    public static final String ConfirmPassword = "Password Mismatch";
    public static final String nextVerison = "It will be covered in the following Version";
    public static final String userCancel = "User cancelled image capture";
    public static final String cameraDenied = "Camera Access Denied";
    /**
     * Short day labels listed from Saturday to Friday.
     */
    public static final String SATURDAY ="Sat" ;
    public static final String SUNDAY ="Sun" ;
    public static final String MONDAY ="Mon" ;
    public static final String TUESDAY ="Tue" ;
    public static final String WEDNESDAY ="Wed" ;
    public static final String THURSDAY ="Thu" ;
    public static final String FRIDAY ="Fri" ;
    public static final String PLEASE_SELECT ="Please select" ;
    public static final String HOUR ="hour" ;
    public static final String Update ="update" ;
    /**
     * These six texts are picked by the Volley error subtype in CustomRecyclerDialog's error
     * listener.
     */
    public static final String NetworkError ="Cannot connect to Internet...Please check your connection!";
    public static final String ServerError ="The server could not be found. Please try again after some time!!";
    public static final String NoConnectionError ="Cannot connect to Internet...Please check your connection!";
    public static final String TimeOutError ="Connection TimeOut! Please check your internet connection.";
    public static final String AuthFailureError ="Cannot connect to Internet...Please check your connection!";
    public static final String ParseError ="Parsing error! Please try again after some time!!";
    /**
     * These are lower-case values, unlike the capitalised MR, MS and MRS titles above.
     */
    public static final String MALE1 ="male";
    public static final String FEMALE1 ="female";
    public static final String YES ="yes";


    /**
     * Display Error as Message purpose..
     */
    public static final String SDcardDenied = "SD card Access Denied";
    public static final String ImageSuccess = "Uploaded Successfully";
    public static final String LoginSuccess = "Login Successful";
    public static final String LogoutSuccess = "Logout Successfully";
    public static final String exitMessage = "Please click BACK again to exit";
    public static final String EmailValidation = "Enter valid Email Address";


}

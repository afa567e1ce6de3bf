/*
 * Serializable holder of String and int values for list rows, with nothing beyond plain getters
 * and setters that neither check nor convert what they store. One instance can carry a nested list
 * of further ModelItem objects in arrayList. PrescriptionActivity fills that list with drug rows
 * and hands it to another screen as an Intent extra. That works because the class and all its
 * field types (String, int and ArrayList) are serializable.
 */
package com.briderix.health.jotno.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Being Serializable lets a whole ArrayList of these travel in an Intent extra, so any field added
 * later must also be serializable, or writing the extra fails with NotSerializableException.
 */
public class ModelItem implements Serializable
{
    /**
     * The three code strings are independent, and nothing here keeps codeId in step with code or
     * code_desc.
     */
    private String code,code_desc,codeId;

    /**
     * Int fields default to 0 when never set, so a reader cannot tell an unset image from one set
     * to 0.
     */
    private int image;

    /**
     * String fields default to null. Callers that fill rows from JSON with optString, as
     * PrescriptionActivity does, store empty strings instead of null for absent keys.
     */
    private String head,
            subHead,
            Pres_doctorName,
            Pres_doctorSpecialist,
            Pres_Date,
            Pres_instructions,
            Pres_drug_name,
            Pres_days,
            Pres_doses,
            doctorName,
            doctorSpecialist,
            appointmentDate,
            appointmentStatus,
            spendsName,
            percentage,
            item_name,
            marks,
            noOfDays,
            doses,
            drugName,
            strength,
            babyTitle,babyService,
            TVAmount,
            bookingTime,
            appointment_doctorId,
            appointment_doctorName,
            appointment_doctorPhone,
            appointment_doctorEmail,
            emPanelDoctorId,
            diagId,
            speciality,
            appointmentId,
            patientId,labTestPlace,labTestAddress,labTestPhone;

    /**
     * progress and seekBarText are separate values, and setting one leaves the other untouched.
     */
    private  int progress;
    private String seekBarText;
    /**
     * ImageAmount and TVAmount are stored independently, one as an int and one as a String, with
     * no conversion between them.
     */
    private int ImageAmount;
    /**
     * percentageBar is not derived from the percentage string, so a caller that shows both must
     * set both.
     */
    private int percentageBar;

    /**
     * Holds child rows of this same type; in PrescriptionActivity each prescription row keeps its
     * drug rows here.
     */
    private ArrayList<ModelItem> arrayList;
    private String labTest;
    private String relationship;
    private String labCode;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * Like image, an unset familycolor reads back as 0.
     */
    private int familycolor;

    public int getFamilycolor() {
        return familycolor;
    }

    public void setFamilycolor(int familycolor) {
        this.familycolor = familycolor;
    }



    public String getBabyTitle() {
        return babyTitle;
    }

    public void setBabyTitle(String babyTitle) {
        this.babyTitle = babyTitle;
    }

    /**
     * The three labTest location strings are unrelated to labTest and labCode, and each must be
     * set on its own.
     */
    public String getLabTestPlace() {
        return labTestPlace;
    }

    public void setLabTestPlace(String labTestPlace) {
        this.labTestPlace = labTestPlace;
    }

    public String getLabTestPhone() {
        return labTestPhone;
    }

    public void setLabTestPhone(String labTestPhone) {
        this.labTestPhone = labTestPhone;
    }

    public String getLabTestAddress() {
        return labTestAddress;
    }

    public void setLabTestAddress(String labTestAddress) {
        this.labTestAddress = labTestAddress;
    }

    public String getLabTest() {
        return labTest;
    }

    public void setLabTest(String labTest) {
        this.labTest = labTest;
    }

    public String getBabyService() {
        return babyService;
    }

    public void setBabyService(String babyService) {
        this.babyService = babyService;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    /**
     * The appointment_doctor fields are separate from doctorName and doctorSpecialist, so setting
     * one group leaves the other null.
     */
    public String getAppointment_doctorId() {
        return appointment_doctorId;
    }

    public void setAppointment_doctorId(String appointment_doctorId) {
        this.appointment_doctorId = appointment_doctorId;
    }

    public String getAppointment_doctorName() {
        return appointment_doctorName;
    }

    public void setAppointment_doctorName(String appointment_doctorName) {
        this.appointment_doctorName = appointment_doctorName;
    }

    public String getAppointment_doctorPhone() {
        return appointment_doctorPhone;
    }

    public void setAppointment_doctorPhone(String appointment_doctorPhone) {
        this.appointment_doctorPhone = appointment_doctorPhone;
    }

    public String getAppointment_doctorEmail() {
        return appointment_doctorEmail;
    }

    public void setAppointment_doctorEmail(String appointment_doctorEmail) {
        this.appointment_doctorEmail = appointment_doctorEmail;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode_desc() {
        return code_desc;
    }

    public void setCode_desc(String code_desc) {
        this.code_desc = code_desc;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSubHead() {
        return subHead;
    }

    public void setSubHead(String subHead) {
        this.subHead = subHead;
    }

    /**
     * These Pres_ fields are the ones PrescriptionActivity fills for each prescription row: doctor
     * name with registration number, date, specialisation and days.
     */
    public String getPres_doctorName() {
        return Pres_doctorName;
    }

    /**
     * The parameter is spelled pres_doctorName, so the bare Pres_doctorName on the left is the
     * field. Renaming the parameter to the field's exact name would turn this into a
     * self-assignment, and the field would stay null.
     */
    public void setPres_doctorName(String pres_doctorName) {
        Pres_doctorName = pres_doctorName;
    }

    public String getPres_doctorSpecialist() {
        return Pres_doctorSpecialist;
    }

    public void setPres_doctorSpecialist(String pres_doctorSpecialist) {
        Pres_doctorSpecialist = pres_doctorSpecialist;
    }

    public String getPres_Date() {
        return Pres_Date;
    }

    public void setPres_Date(String pres_Date) {
        Pres_Date = pres_Date;
    }


    public String getPres_instructions() {
        return Pres_instructions;
    }

    public void setPres_instructions(String pres_instructions) {
        Pres_instructions = pres_instructions;
    }

    public String getPres_drug_name() {
        return Pres_drug_name;
    }

    public void setPres_drug_name(String pres_drug_name) {
        Pres_drug_name = pres_drug_name;
    }

    public String getPres_days() {
        return Pres_days;
    }

    public void setPres_days(String pres_days) {
        Pres_days = pres_days;
    }

    public String getPres_doses() {
        return Pres_doses;
    }

    public void setPres_doses(String pres_doses) {
        Pres_doses = pres_doses;
    }

    /**
     * doctorName is distinct from Pres_doctorName, and the prescription list does not fill this
     * one.
     */
    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorSpecialist() {
        return doctorSpecialist;
    }

    public void setDoctorSpecialist(String doctorSpecialist) {
        this.doctorSpecialist = doctorSpecialist;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public String getSpendsName() {
        return spendsName;
    }

    public void setSpendsName(String spendsName) {
        this.spendsName = spendsName;
    }

    /**
     * percentage is kept as text, so no range or number format is checked.
     */
    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public int getPercentageBar() {
        return percentageBar;
    }

    public void setPercentageBar(int percentageBar) {
        this.percentageBar = percentageBar;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this item.
     */
    public ArrayList<ModelItem> getArrayList() {
        return arrayList;
    }

    /**
     * Keeps the caller's list by reference, so later edits by the caller also change what
     * getArrayList returns. A null argument is stored as is.
     */
    public void setArrayList(ArrayList<ModelItem> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * noOfDays, doses, drugName and strength are what PrescriptionActivity sets on each drug row
     * inside a prescription's nested list.
     */
    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getDoses() {
        return doses;
    }

    public void setDoses(String doses) {
        this.doses = doses;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    /**
     * strength is stored as the text received, with no unit handling.
     */
    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getTVAmount() {
        return TVAmount;
    }

    public void setTVAmount(String TVAmount) {
        this.TVAmount = TVAmount;
    }

    public int getImageAmount() {
        return ImageAmount;
    }

    /**
     * As in the Pres_ setters, the parameter differs in case from the ImageAmount field, which is
     * why the assignment needs no this.
     */
    public void setImageAmount(int imageAmount) {
        ImageAmount = imageAmount;
    }

    public String getSeekBarText() {
        return seekBarText;
    }

    public void setSeekBarText(String seekBarText) {
        this.seekBarText = seekBarText;
    }

    /**
     * No bounds are enforced on progress; any int, including a negative one, is stored.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getEmPanelDoctorId() {
        return emPanelDoctorId;
    }

    public void setEmPanelDoctorId(String emPanelDoctorId) {
        this.emPanelDoctorId = emPanelDoctorId;
    }

    /**
     * Identifiers such as diagId, appointmentId and patientId are held as strings, so no numeric
     * parsing happens here.
     */
    public String getDiagId() {
        return diagId;
    }

    public void setDiagId(String diagId) {
        this.diagId = diagId;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    /**
     * labCode and relationship, like every String field, read back as null until set.
     */
    public String getLabCode() {
        return labCode;
    }

    public void setLabCode(String labCode) {
        this.labCode = labCode;
    }
}

/*
 * A bean of seven String fields with a getter and setter for each. Nothing is validated or
 * defaulted, so every field a row does not set stays null.
 */
package com.briderix.health.jotno.zaizava.model;

/**
 * Row holder for ListAdapter_Zaizava. Each mode fills only its own fields; hospital_name (lab
 * tests, mode 2) and hospitalName (insurance, mode 3) are two separate fields.
 */
public class ModelItem_Zaizava {

    /**
     * All seven fields start as null, and the setters store whatever they are given, including
     * null.
     */
    private String wellness, growth, test_name, hospital_name, hospital_location,
            hospitalName, hospitalDetails;

    public String getWellness() {
        return wellness;
    }

    public void setWellness(String wellness) {
        this.wellness = wellness;
    }

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getHospital_location() {
        return hospital_location;
    }

    public void setHospital_location(String hospital_location) {
        this.hospital_location = hospital_location;
    }

    /**
     * Reads a different field from getHospital_name, so on a row filled through setHospital_name
     * this returns null.
     */
    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalDetails() {
        return hospitalDetails;
    }

    public void setHospitalDetails(String hospitalDetails) {
        this.hospitalDetails = hospitalDetails;
    }
}

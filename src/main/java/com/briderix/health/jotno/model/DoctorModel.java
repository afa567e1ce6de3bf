package com.briderix.health.jotno.model;

/**
 * Holder for a doctor card (name, number, degree, timings, email), a hospital card (name, about)
 * or a code list entry (code, codedesc). Spinners show an entry by toString(), which gives codedesc.
 */
public class DoctorModel
{
    private String name,number,degree,timings,email,hospitalName,about,code,codedesc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getTimings() {
        return timings;
    }

    public void setTimings(String timings) {
        this.timings = timings;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getAbout() {
        return about;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodedesc() {
        return codedesc;
    }

    public void setCodedesc(String codedesc) {
        this.codedesc = codedesc;
    }

    @Override
    public String toString() {
        return codedesc;
    }
}

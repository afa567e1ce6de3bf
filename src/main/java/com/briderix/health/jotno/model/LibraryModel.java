package com.briderix.health.jotno.model;

/**
 * One document of the library list: its file name, type and date.
 */
public class LibraryModel
{
    private String name,type,date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * Carries one institute of a city as nine strings, each set once by the constructor and never
 * changed afterwards.
 */
package com.lorvito.NeWay.Models;

/**
 * One institute of a city (state_wise_instituete_api.php).
 */
public class ModelInstitutesStateWise {
    private String Institute_Name;
    private String Institute_id;
    private String subject;
    private String classes;
    /**
     * Country, state and city are stored but have no getters. Outside code can read only the name,
     * id, subject, classes, address and image.
     */
    private String country;
    private String state;
    private String city;
    private String full_address;
    private String image;

    /**
     * The name comes before the id. Both are strings, so swapping them still compiles and
     * mislabels the row.
     */
    public ModelInstitutesStateWise(String Institute_Name, String Institute_id, String subject, String classes, String country, String state, String city, String full_address, String image) {
        this.Institute_Name = Institute_Name;
        this.Institute_id = Institute_id;
        this.subject = subject;
        this.classes = classes;
        this.country = country;
        this.state = state;
        this.city = city;
        this.full_address = full_address;
        this.image = image;
    }

    public String getInstitute_Name() {
        return Institute_Name;
    }

    public String getInstitute_id() {
        return Institute_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getClasses() {
        return classes;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getImage() {
        return image;
    }
}

/*
 * Carries one institute as strings fixed at construction, plus a float distance, which is the only
 * mutable field. The constructor takes a starting distance and setPlaceTotalDistance replaces it
 * later, so a row can get a new distance without being rebuilt.
 */
package com.lorvito.NeWay.Models;

/**
 * One nearby institute of the home list, with its favourite state and its distance from the device.
 */
public class ModelInstitutes {
    private String id;
    private String name;
    private String image;
    private String address;
    private String studentClass;
    private String subject;
    private String country;
    private String state;
    private String city;
    /**
     * Coordinates are kept as strings. Turning them into numbers for a distance needs parsing,
     * which fails on an empty or malformed value.
     */
    private String latitude;
    private String longitude;
    private String tv_Mobile;
    /**
     * The favourite id and message are stored as the caller passes them. This class derives no
     * favourite state from them.
     */
    private String tbl_favorite_coaching_id;
    private String favourite_message;
    /**
     * No unit is fixed here. The distance is whatever the caller computes and passes in or sets.
     */
    private float placeTotalDistance;

    public ModelInstitutes(String id, String name, String image, String address, String studentClass, String subject, String country, String state, String city, String latitude, String longitude, String tv_Mobile, String tbl_favorite_coaching_id, String favourite_message, float placeTotalDistance) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.address = address;
        this.studentClass = studentClass;
        this.subject = subject;
        this.country = country;
        this.state = state;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.tv_Mobile = tv_Mobile;
        this.tbl_favorite_coaching_id = tbl_favorite_coaching_id;
        this.favourite_message = favourite_message;
        this.placeTotalDistance = placeTotalDistance;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public String getSubject() {
        return subject;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTv_Mobile() {
        return tv_Mobile;
    }

    public String getTbl_favorite_coaching_id() {
        return tbl_favorite_coaching_id;
    }

    public String getFavourite_message() {
        return favourite_message;
    }

    public float getPlaceTotalDistance() {
        return placeTotalDistance;
    }

    /**
     * The only setter in the class. It overwrites the distance and leaves every other field as
     * built.
     */
    public void setPlaceTotalDistance(float placeTotalDistance) {
        this.placeTotalDistance = placeTotalDistance;
    }
}

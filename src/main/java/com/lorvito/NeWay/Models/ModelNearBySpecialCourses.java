/*
 * Carries one nearby special-course institute as nine strings and a float distance, all fixed at
 * construction. Unlike the institute and job models, there is no distance setter, so the distance
 * must be known before the row is built.
 */
package com.lorvito.NeWay.Models;

/**
 * One nearby institute offering special courses, with its distance from the device.
 */
public class ModelNearBySpecialCourses {
    private String Institute_Name;
    private String Institute_id;
    private String subject;
    private String classes;
    private String full_address;
    private String image;
    /**
     * Coordinates stay strings and are handed back unparsed through their getters.
     */
    private String latitude;
    private String longitude;
    private String tvMobileNew;
    /**
     * Set only through the constructor, so changing it means building a new object.
     */
    private float specialCourseDistance;

    /**
     * Takes ten arguments with the distance last. The nine strings share one type, so swapped
     * arguments still compile.
     */
    public ModelNearBySpecialCourses(String Institute_Name, String Institute_id, String subject, String classes, String full_address, String image, String latitude, String longitude, String tvMobileNew, float specialCourseDistance) {
        this.Institute_Name = Institute_Name;
        this.Institute_id = Institute_id;
        this.subject = subject;
        this.classes = classes;
        this.full_address = full_address;
        this.image = image;
        this.latitude = latitude;
        this.longitude = longitude;
        this.tvMobileNew = tvMobileNew;
        this.specialCourseDistance = specialCourseDistance;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTvMobileNew() {
        return tvMobileNew;
    }

    public float getSpecialCourseDistance() {
        return specialCourseDistance;
    }
}

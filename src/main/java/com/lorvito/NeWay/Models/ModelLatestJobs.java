/*
 * Carries one job as fifteen strings fixed by the constructor, plus a float distance that the
 * constructor leaves at 0.0f. setPlaceJobDistance is the only way to give the distance a value, so
 * a job read before that call reports zero.
 */
package com.lorvito.NeWay.Models;

/**
 * One job of the latest jobs list, with its distance from the device.
 */
public class ModelLatestJobs {
    private String tbl_jobs_id;
    /**
     * The coaching id, experience and qualification are stored, but no getter returns them.
     */
    private String tbl_coaching_id;
    private String name;
    private String image;
    private String address;
    /**
     * Coordinates are kept as strings, so any distance computed from them needs them parsed first.
     */
    private String latitude;
    private String longitude;
    private String studentClass;
    private String subject;
    private String board;
    private String ivLocationNewJob;
    private String experience;
    private String coaching_name;
    private String qualification;
    private String tvContactNonew;
    private float placeJobDistance;

    /**
     * Takes fifteen strings in field order and no distance, unlike the institute model, so every
     * new job starts at 0.0f until the setter runs.
     */
    public ModelLatestJobs(String tbl_jobs_id, String tbl_coaching_id, String name, String image, String address, String latitude, String longitude, String studentClass, String subject, String board, String ivLocationNewJob, String experience, String coaching_name, String qualification, String tvContactNonew) {
        this.tbl_jobs_id = tbl_jobs_id;
        this.tbl_coaching_id = tbl_coaching_id;
        this.name = name;
        this.image = image;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.studentClass = studentClass;
        this.subject = subject;
        this.board = board;
        this.ivLocationNewJob = ivLocationNewJob;
        this.experience = experience;
        this.coaching_name = coaching_name;
        this.qualification = qualification;
        this.tvContactNonew = tvContactNonew;
    }

    public String getTbl_jobs_id() {
        return tbl_jobs_id;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public String getSubject() {
        return subject;
    }

    public String getBoard() {
        return board;
    }

    public String getIvLocationNewJob() {
        return ivLocationNewJob;
    }

    public String getCoaching_name() {
        return coaching_name;
    }

    public String getTvContactNonew() {
        return tvContactNonew;
    }

    public float getPlaceJobDistance() {
        return placeJobDistance;
    }

    /**
     * Overwrites the distance. Sorting by getPlaceJobDistance before this runs compares zeros.
     */
    public void setPlaceJobDistance(float placeJobDistance) {
        this.placeJobDistance = placeJobDistance;
    }
}

/*
 * Carries one batch as plain strings. The constructor sets them once and getters read them back.
 * There are no setters, so a row never changes after it is built.
 */
package com.lorvito.NeWay.Models;

/**
 * One batch row of the institute batches list (batches_list_api.php).
 */
public class ModelBatches {
    private String id;
    private String tbl_coaching_id;
    private String batchNumber;
    private String batchClasses;
    private String subjects;
    /**
     * Fee, duration and both seat counts are strings, so any arithmetic or comparison on them
     * needs parsing first. Nothing here checks that they are numeric.
     */
    private String fee;
    private String duration;
    private String dateTime;
    private String totalSeats;
    private String availableSeats;

    /**
     * Takes the ten values in field order. All ten are strings, so swapping two adjacent arguments
     * still compiles and silently mislabels the row.
     */
    public ModelBatches(String id, String tbl_coaching_id, String batchNumber, String batchClasses, String subjects, String fee, String duration, String dateTime, String totalSeats, String availableSeats) {
        this.id = id;
        this.tbl_coaching_id = tbl_coaching_id;
        this.batchNumber = batchNumber;
        this.batchClasses = batchClasses;
        this.subjects = subjects;
        this.fee = fee;
        this.duration = duration;
        this.dateTime = dateTime;
        this.totalSeats = totalSeats;
        this.availableSeats = availableSeats;
    }

    public String getId() {
        return id;
    }

    public String getTbl_coaching_id() {
        return tbl_coaching_id;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getBatchClasses() {
        return batchClasses;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getFee() {
        return fee;
    }

    public String getDuration() {
        return duration;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTotalSeats() {
        return totalSeats;
    }

    public String getAvailableSeats() {
        return availableSeats;
    }
}

/*
 * Holds one search result as twelve String values, set by a single constructor and read or
 * replaced through plain getters and setters. No field is parsed, checked or derived, so values
 * that look like numbers, such as fee, total_sheet and left_sheet, stay text, and any arithmetic
 * or comparison on them is left to the code that reads them.
 */
package com.lorvito.NeWay.Models;

public class ModelSearchInstitutes {
    /**
     * Every field is a String and may be null; nothing in this class rejects null or empty values.
     */
    private String tbl_batches_id;
    private String tbl_coaching_id;
    private String batch_name;
    private String subject_name;
    private String class1;
    /**
     * fee is kept exactly as given, so "500" and "500.00" stay two different strings.
     */
    private String fee;
    private String duration;
    private String timing;
    /**
     * total_sheet and left_sheet are independent strings; no code here keeps left_sheet at or
     * below total_sheet.
     */
    private String total_sheet;
    private String left_sheet;
    private String batch_image;
    private String address;

    /**
     * All twelve parameters are Strings, so the compiler cannot catch two swapped arguments;
     * callers must pass them in the field order declared above.
     */
    public ModelSearchInstitutes(String tbl_batches_id, String tbl_coaching_id, String batch_name, String subject_name, String class1, String fee, String duration, String timing, String total_sheet, String left_sheet, String batch_image, String address) {
        this.tbl_batches_id = tbl_batches_id;
        this.tbl_coaching_id = tbl_coaching_id;
        this.batch_name = batch_name;
        this.subject_name = subject_name;
        this.class1 = class1;
        this.fee = fee;
        this.duration = duration;
        this.timing = timing;
        this.total_sheet = total_sheet;
        this.left_sheet = left_sheet;
        this.batch_image = batch_image;
        this.address = address;
    }

    public String getTbl_batches_id() {
        return tbl_batches_id;
    }

    public void setTbl_batches_id(String tbl_batches_id) {
        this.tbl_batches_id = tbl_batches_id;
    }

    public String getTbl_coaching_id() {
        return tbl_coaching_id;
    }

    public void setTbl_coaching_id(String tbl_coaching_id) {
        this.tbl_coaching_id = tbl_coaching_id;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getClass1() {
        return class1;
    }

    public void setClass1(String class1) {
        this.class1 = class1;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getTotal_sheet() {
        return total_sheet;
    }

    public void setTotal_sheet(String total_sheet) {
        this.total_sheet = total_sheet;
    }

    public String getLeft_sheet() {
        return left_sheet;
    }

    public void setLeft_sheet(String left_sheet) {
        this.left_sheet = left_sheet;
    }

    public String getBatch_image() {
        return batch_image;
    }

    public void setBatch_image(String batch_image) {
        this.batch_image = batch_image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

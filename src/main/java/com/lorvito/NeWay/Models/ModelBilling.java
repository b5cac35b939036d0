/*
 * Holds one billing record of ten text values, filled by the constructor and then read or replaced
 * through getters and setters. Amounts and dates are kept as String, so this class does no
 * parsing, totalling or validation. Callers get back exactly the text they stored.
 */
package com.lorvito.NeWay.Models;

public class ModelBilling {
    /**
     * tbl_applied_batches and tbl_applied_batches_id are separate fields with separate accessors;
     * nothing links or compares them, so each must be set on its own.
     */
    private String tbl_applied_batches;
    private String tbl_applied_batches_id;
    private String coaching_name;
    private String subject;
    private String batch_name;
    private String batch_class;
    private String fee_type;
    private String fee_paid_amt;
    private String course_time;
    private String join_date;


    /**
     * Assigns arguments in declaration order. All ten parameters are String, so swapping two
     * adjacent ones, such as tbl_applied_batches and tbl_applied_batches_id, compiles silently and
     * stores each value in the other's field.
     */
    public ModelBilling(String tbl_applied_batches, String tbl_applied_batches_id, String coaching_name, String subject, String batch_name, String batch_class, String fee_type, String fee_paid_amt, String course_time, String join_date) {
        this.tbl_applied_batches = tbl_applied_batches;
        this.tbl_applied_batches_id = tbl_applied_batches_id;
        this.coaching_name = coaching_name;
        this.subject = subject;
        this.batch_name = batch_name;
        this.batch_class = batch_class;
        this.fee_type = fee_type;
        this.fee_paid_amt = fee_paid_amt;
        this.course_time = course_time;
        this.join_date = join_date;
    }

    public String getTbl_applied_batches() {
        return tbl_applied_batches;
    }

    public void setTbl_applied_batches(String tbl_applied_batches) {
        this.tbl_applied_batches = tbl_applied_batches;
    }

    public String getTbl_applied_batches_id() {
        return tbl_applied_batches_id;
    }

    public void setTbl_applied_batches_id(String tbl_applied_batches_id) {
        this.tbl_applied_batches_id = tbl_applied_batches_id;
    }

    public String getCoaching_name() {
        return coaching_name;
    }

    public void setCoaching_name(String coaching_name) {
        this.coaching_name = coaching_name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public String getBatch_class() {
        return batch_class;
    }

    public void setBatch_class(String batch_class) {
        this.batch_class = batch_class;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getFee_paid_amt() {
        return fee_paid_amt;
    }

    public void setFee_paid_amt(String fee_paid_amt) {
        this.fee_paid_amt = fee_paid_amt;
    }

    public String getCourse_time() {
        return course_time;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }


}

/*
 * Holds one joined-batch record as eleven text values, set together by the constructor and then
 * read or replaced one at a time through paired getters and setters. Every field is a String,
 * amounts and dates included, so no arithmetic, parsing or format checking happens here. Whatever
 * text the caller passes in is stored and handed back as is. The object shares no state with other
 * classes and needs no call order beyond construction.
 */
package com.lorvito.NeWay.Models;

public class ModelBatchJoined {
    private String tbl_applied_batches_id;
    private String batch_name;
    private String selected_class;
    private String subject;
    private String fee_type;
    /**
     * fee_paid_amt and remain_amt are independent strings; nothing here recomputes one when the
     * other changes, so a caller updating one must set the other itself.
     */
    private String fee_paid_amt;
    private String remain_amt;
    private String course_time;
    private String paid_installment_in_month;
    private String join_on;
    private String expaired_date;

    /**
     * Copies each argument into the field of the same name. Because all eleven parameters are
     * String, a wrong argument order still compiles and only shows up as swapped data: passing
     * join_on and expaired_date in reverse stores each date in the other's field. Null is accepted
     * for any argument and kept as null.
     */
    public ModelBatchJoined(String tbl_applied_batches_id, String batch_name, String selected_class, String subject, String fee_type, String fee_paid_amt, String remain_amt, String course_time, String paid_installment_in_month, String join_on, String expaired_date) {
        this.tbl_applied_batches_id = tbl_applied_batches_id;
        this.batch_name = batch_name;
        this.selected_class = selected_class;
        this.subject = subject;
        this.fee_type = fee_type;
        this.fee_paid_amt = fee_paid_amt;
        this.remain_amt = remain_amt;
        this.course_time = course_time;
        this.paid_installment_in_month = paid_installment_in_month;
        this.join_on = join_on;
        this.expaired_date = expaired_date;
    }

    public String getTbl_applied_batches_id() {
        return tbl_applied_batches_id;
    }

    /**
     * Setters overwrite the stored value without any check, so null or empty text simply replaces
     * what was there.
     */
    public void setTbl_applied_batches_id(String tbl_applied_batches_id) {
        this.tbl_applied_batches_id = tbl_applied_batches_id;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public String getSelected_class() {
        return selected_class;
    }

    public void setSelected_class(String selected_class) {
        this.selected_class = selected_class;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getRemain_amt() {
        return remain_amt;
    }

    public void setRemain_amt(String remain_amt) {
        this.remain_amt = remain_amt;
    }

    public String getCourse_time() {
        return course_time;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }

    public String getPaid_installment_in_month() {
        return paid_installment_in_month;
    }

    public void setPaid_installment_in_month(String paid_installment_in_month) {
        this.paid_installment_in_month = paid_installment_in_month;
    }

    public String getJoin_on() {
        return join_on;
    }

    public void setJoin_on(String join_on) {
        this.join_on = join_on;
    }

    public String getExpaired_date() {
        return expaired_date;
    }

    public void setExpaired_date(String expaired_date) {
        this.expaired_date = expaired_date;
    }

}

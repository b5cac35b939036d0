/*
 * Holds one certificate record of sixteen text values, combining institute and student names,
 * batch and fee details, dates, and the certificate_position and certificate strings. The
 * constructor fills every field at once, and getters and setters then read or replace single
 * values. No field is parsed or checked, so amounts and dates stay as whatever text was given. The
 * object is self-contained and needs no call order after construction.
 */
package com.lorvito.NeWay.Models;

public class ModelCertificates {
    private String institute_name;
    private String student_name;
    private String tbl_applied_batches_id;
    private String batch_name;
    private String selected_class;
    private String subject;
    private String fee_type;
    private String fee_paid_amt;
    /**
     * remain_amt, total_amt and fee_paid_amt are three independent strings; nothing here derives
     * remain_amt from the other two or keeps the three consistent when one is set.
     */
    private String remain_amt;
    private String total_amt;
    private String course_time;
    private String paid_installment_in_month;
    private String join_on;
    private String expaired_date;
    /**
     * certificate_position and certificate are stored as text exactly as given; this class
     * attaches no meaning to either value.
     */
    private String certificate_position;
    private String certificate;

    /**
     * Takes sixteen String parameters in declaration order and copies each into its field. Since
     * the compiler cannot tell them apart by type, a slip such as swapping fee_paid_amt and
     * remain_amt compiles and quietly stores each amount in the other field. Null arguments are
     * stored as null.
     */
    public ModelCertificates(String institute_name, String student_name, String tbl_applied_batches_id, String batch_name, String selected_class, String subject, String fee_type, String fee_paid_amt, String remain_amt, String total_amt, String course_time, String paid_installment_in_month, String join_on, String expaired_date, String certificate_position, String certificate) {
        this.institute_name = institute_name;
        this.student_name = student_name;
        this.tbl_applied_batches_id = tbl_applied_batches_id;
        this.batch_name = batch_name;
        this.selected_class = selected_class;
        this.subject = subject;
        this.fee_type = fee_type;
        this.fee_paid_amt = fee_paid_amt;
        this.remain_amt = remain_amt;
        this.total_amt = total_amt;
        this.course_time = course_time;
        this.paid_installment_in_month = paid_installment_in_month;
        this.join_on = join_on;
        this.expaired_date = expaired_date;
        this.certificate_position = certificate_position;
        this.certificate = certificate;
    }

    public String getInstitute_name() {
        return institute_name;
    }

    /**
     * Like every setter here, this overwrites the field with no validation, so null or empty text
     * replaces the previous value.
     */
    public void setInstitute_name(String institute_name) {
        this.institute_name = institute_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getTbl_applied_batches_id() {
        return tbl_applied_batches_id;
    }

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

    public String getTotal_amt() {
        return total_amt;
    }

    public void setTotal_amt(String total_amt) {
        this.total_amt = total_amt;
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

    public String getCertificate_position() {
        return certificate_position;
    }

    public void setCertificate_position(String certificate_position) {
        this.certificate_position = certificate_position;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }


}

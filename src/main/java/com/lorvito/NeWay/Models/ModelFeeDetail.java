/*
 * Holds one payment record of ten text values, tying a tbl_payment_details_id to a
 * tbl_applied_batches_id along with amounts, installment data, status and creation date. The
 * constructor fills all fields, and getters and setters read or replace them one at a time. All
 * values are strings, so no amount is computed and no date or status is checked here.
 */
package com.lorvito.NeWay.Models;

public class ModelFeeDetail {
    /**
     * The two identifiers are separate strings; one tbl_applied_batches_id can appear in many
     * instances, since nothing here enforces uniqueness.
     */
    private String tbl_payment_details_id;

    private String tbl_applied_batches_id;

    private String  batch_name;

    private String total_fee;

    private String transection_id;

    private String amount_paid;

    private String installment;

    /**
     * payment_status is free text; this class defines no allowed values and never compares it.
     */
    private String payment_status;

    private String paid_installment_in_month;

    private String created_date;

    /**
     * Copies ten String arguments in declaration order. Swapping two of them, for example
     * total_fee and amount_paid, still compiles and stores each amount in the wrong field. Null
     * arguments are kept as null.
     */
    public ModelFeeDetail(String tbl_payment_details_id, String tbl_applied_batches_id, String batch_name, String total_fee, String transection_id, String amount_paid, String installment, String payment_status, String paid_installment_in_month, String created_date) {
        this.tbl_payment_details_id = tbl_payment_details_id;
        this.tbl_applied_batches_id = tbl_applied_batches_id;
        this.batch_name = batch_name;
        this.total_fee = total_fee;
        this.transection_id = transection_id;
        this.amount_paid = amount_paid;
        this.installment = installment;
        this.payment_status = payment_status;
        this.paid_installment_in_month = paid_installment_in_month;
        this.created_date = created_date;
    }

    public String getTbl_payment_details_id() {
        return tbl_payment_details_id;
    }

    public void setTbl_payment_details_id(String tbl_payment_details_id) {
        this.tbl_payment_details_id = tbl_payment_details_id;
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

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getTransection_id() {
        return transection_id;
    }

    public void setTransection_id(String transection_id) {
        this.transection_id = transection_id;
    }

    public String getAmount_paid() {
        return amount_paid;
    }

    public void setAmount_paid(String amount_paid) {
        this.amount_paid = amount_paid;
    }

    public String getInstallment() {
        return installment;
    }

    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getPaid_installment_in_month() {
        return paid_installment_in_month;
    }

    public void setPaid_installment_in_month(String paid_installment_in_month) {
        this.paid_installment_in_month = paid_installment_in_month;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }


}

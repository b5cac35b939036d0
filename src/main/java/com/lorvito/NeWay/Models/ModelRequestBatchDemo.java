/*
 * Holds one batch demo request as six strings: batch number, institute, subjects, class, request
 * date and status. The constructor fills all six, and getters and setters read or replace each one
 * without checks. Nothing here parses the date or limits the status to fixed values.
 */
package com.lorvito.NeWay.Models;

public class ModelRequestBatchDemo {
    /**
     * The fields are capitalised and the parameters are not, so plain assignment without this
     * works only because Java names are case-sensitive. If a parameter were renamed to match its
     * field exactly, the assignment would set the parameter to itself and leave the field null.
     */
    public ModelRequestBatchDemo(String batchNumberRB, String instituteRB, String batchSubjectsRB, String classOfBatchRB, String requestDateRB, String statusRB) {
        BatchNumberRB = batchNumberRB;
        InstituteRB = instituteRB;
        BatchSubjectsRB = batchSubjectsRB;
        ClassOfBatchRB = classOfBatchRB;
        RequestDateRB = requestDateRB;
        StatusRB = statusRB;
    }

    /**
     * Fields are declared after the constructor, which is legal and has no effect, since they have
     * no initializers.
     */
    private String BatchNumberRB;
    private String InstituteRB;
    private String BatchSubjectsRB;
    private String ClassOfBatchRB;
    private String RequestDateRB;
    private String StatusRB;

    public String getBatchNumberRB() {
        return BatchNumberRB;
    }

    public void setBatchNumberRB(String batchNumberRB) {
        BatchNumberRB = batchNumberRB;
    }

    public String getInstituteRB() {
        return InstituteRB;
    }

    public void setInstituteRB(String instituteRB) {
        InstituteRB = instituteRB;
    }

    public String getBatchSubjectsRB() {
        return BatchSubjectsRB;
    }

    public void setBatchSubjectsRB(String batchSubjectsRB) {
        BatchSubjectsRB = batchSubjectsRB;
    }

    public String getClassOfBatchRB() {
        return ClassOfBatchRB;
    }

    public void setClassOfBatchRB(String classOfBatchRB) {
        ClassOfBatchRB = classOfBatchRB;
    }

    public String getRequestDateRB() {
        return RequestDateRB;
    }

    public void setRequestDateRB(String requestDateRB) {
        RequestDateRB = requestDateRB;
    }

    public String getStatusRB() {
        return StatusRB;
    }

    public void setStatusRB(String statusRB) {
        StatusRB = statusRB;
    }

}

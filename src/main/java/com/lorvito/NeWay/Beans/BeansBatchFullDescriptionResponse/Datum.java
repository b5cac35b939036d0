/*
 * A Gson-mapped bean holding one batch's full description as parsed from a JSON response: the
 * address and coordinates, contact number, fees, schedule, seat counts, image and teacher list.
 * Each @SerializedName maps one JSON key to a field whose Java name may differ, and @Expose marks
 * the field for Gson instances built to require that annotation. Every scalar field is kept as a
 * raw String, so callers parse numbers and coordinates themselves. The getters and setters only
 * read and write fields, with no checks or conversion, so a key missing from the JSON leaves its
 * field null.
 */
package com.lorvito.NeWay.Beans.BeansBatchFullDescriptionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The latitude is stored as text, so a caller turns a value such as "28.6" into a number with
     * Double.parseDouble and must handle null when the key was absent.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    /**
     * The JSON key is "long", which is a Java keyword and cannot be a field name, so it is bound
     * to the field longitude.
     */
    @SerializedName("long")
    @Expose
    private String longitude;
    @SerializedName("contact_no")
    @Expose
    private String contact_no;
    @SerializedName("monthly_fee_avl")
    @Expose
    private String monthly_fee_avl;

    @SerializedName("tbl_batches_id")
    @Expose
    private String tblBatchesId;
    @SerializedName("batch_name")
    @Expose
    private String batchName;
    @SerializedName("board_name")
    @Expose
    private String boardName;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    /**
     * "class" is also reserved, so the field is _class. Its accessors are getClass_/setClass_
     * because getClass() would collide with the final Object.getClass().
     */
    @SerializedName("class")
    @Expose
    private String _class;
    @SerializedName("fee")
    @Expose
    private String fee;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("timing")
    @Expose
    private String timing;
    @SerializedName("open_days")
    @Expose
    private String openDays;
    /**
     * total_sheet and left_sheet are two independent strings, and nothing here keeps left_sheet
     * within total_sheet.
     */
    @SerializedName("total_sheet")
    @Expose
    private String totalSheet;
    @SerializedName("batch_image")
    @Expose
    private String batchImage;
    @SerializedName("left_sheet")
    @Expose
    private String leftSheet;
    /**
     * This stays null, not empty, when the response has no teacher_list key, so callers must
     * null-check it before iterating.
     */
    @SerializedName("teacher_list")
    @Expose
    private List<TeacherList> teacherList = null;

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getMonthly_fee_avl() {
        return monthly_fee_avl;
    }

    public void setMonthly_fee_avl(String monthly_fee_avl) {
        this.monthly_fee_avl = monthly_fee_avl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTblBatchesId() {
        return tblBatchesId;
    }

    public void setTblBatchesId(String tblBatchesId) {
        this.tblBatchesId = tblBatchesId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getClass_() {
        return _class;
    }

    public void setClass_(String _class) {
        this._class = _class;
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

    public String getOpenDays() {
        return openDays;
    }

    public void setOpenDays(String openDays) {
        this.openDays = openDays;
    }

    public String getTotalSheet() {
        return totalSheet;
    }

    public void setTotalSheet(String totalSheet) {
        this.totalSheet = totalSheet;
    }

    public String getBatchImage() {
        return batchImage;
    }

    public void setBatchImage(String batchImage) {
        this.batchImage = batchImage;
    }

    public String getLeftSheet() {
        return leftSheet;
    }

    public void setLeftSheet(String leftSheet) {
        this.leftSheet = leftSheet;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also changes this bean.
     */
    public List<TeacherList> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherList> teacherList) {
        this.teacherList = teacherList;
    }
}

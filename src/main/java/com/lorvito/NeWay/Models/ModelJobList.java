/*
 * Holds one job-listing entry as eight text values: ids, title, board, subject, class, image and
 * full address. The constructor sets all of them, and getters and setters expose each value
 * unchanged. No value is parsed or validated, so identifiers and the address stay exactly as
 * supplied.
 */
package com.lorvito.NeWay.Models;

public class ModelJobList {
    private String tbl_jobs_id;
    private String job_title;
    /**
     * tbl_coaching_id is kept alongside tbl_jobs_id as a separate string; nothing here links the
     * two or checks either one.
     */
    private String tbl_coaching_id;
    private String board_name;
    private String subject_name;
    private String class_name;
    private String image;
    private String full_address;

    /**
     * The eight parameters are all String and assigned in declaration order, so a wrong order,
     * such as board_name and subject_name reversed, compiles and stores swapped values.
     */
    public ModelJobList(String tbl_jobs_id, String job_title, String tbl_coaching_id, String board_name, String subject_name, String class_name, String image, String full_address) {
        this.tbl_jobs_id = tbl_jobs_id;
        this.job_title = job_title;
        this.tbl_coaching_id = tbl_coaching_id;
        this.board_name = board_name;
        this.subject_name = subject_name;
        this.class_name = class_name;
        // image is stored as given, unchecked; the job list adapter loads it.
        this.image = image;
        this.full_address = full_address;
    }

    public String getTbl_jobs_id() {
        return tbl_jobs_id;
    }

    public void setTbl_jobs_id(String tbl_jobs_id) {
        this.tbl_jobs_id = tbl_jobs_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getTbl_coaching_id() {
        return tbl_coaching_id;
    }

    public void setTbl_coaching_id(String tbl_coaching_id) {
        this.tbl_coaching_id = tbl_coaching_id;
    }

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Replaces the image string with no check; null or empty text is stored as given.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }


}

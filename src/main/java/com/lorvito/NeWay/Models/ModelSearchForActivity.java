/*
 * Holds one search result as seven text values plus a Boolean expansion flag. The constructor sets
 * the seven strings but never the flag, which stays null until setExpanded is called. Getters
 * return stored values unchanged, and setters replace them with no validation.
 */
package com.lorvito.NeWay.Models;

public class ModelSearchForActivity {
    private String tbl_batches_id;

    private String tbl_coaching_id;

    private String coaching_name;


    private String subject_name;

    private String class1;

    private String address;

    private String batch_image;

    /**
     * isExpanded is a boxed Boolean, so it can hold null as well as true and false.
     */
    private Boolean isExpanded;

    /**
     * Assigns the seven String arguments in declaration order and leaves isExpanded at null. A
     * swapped pair, such as subject_name and class1, still compiles and stores each value in the
     * other's field.
     */
    public ModelSearchForActivity(String tbl_batches_id, String tbl_coaching_id, String coaching_name, String subject_name, String class1, String address, String batch_image) {
        this.tbl_batches_id = tbl_batches_id;
        this.tbl_coaching_id = tbl_coaching_id;
        this.coaching_name = coaching_name;
        this.subject_name = subject_name;
        this.class1 = class1;
        this.address = address;
        this.batch_image = batch_image;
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

    public String getCoaching_name() {
        return coaching_name;
    }

    public void setCoaching_name(String coaching_name) {
        this.coaching_name = coaching_name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBatch_image() {
        return batch_image;
    }

    public void setBatch_image(String batch_image) {
        this.batch_image = batch_image;
    }

    /**
     * Returns null until setExpanded has been called; unboxing that null into a primitive boolean,
     * for instance in an if condition, throws NullPointerException.
     */
    public Boolean getExpanded() {
        return isExpanded;
    }

    /**
     * Accepts null as well as true or false, and a null stored here makes getExpanded return null
     * again.
     */
    public void setExpanded(Boolean expanded) {
        isExpanded = expanded;
    }
}

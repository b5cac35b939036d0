/*
 * Holds three String values for one batch, set together by the constructor and read or replaced
 * one at a time through getters and setters, with no checks on null or empty input.
 */
package com.lorvito.NeWay.Models;

public class ModelSpecialBatch {
    private  String tbl_batches_id;
    private String tbl_coaching_id;
    private String batch_name;

    /**
     * Both ids are Strings, so passing them in swapped order still compiles.
     */
    public ModelSpecialBatch(String tbl_batches_id, String tbl_coaching_id, String batch_name) {
        this.tbl_batches_id = tbl_batches_id;
        this.tbl_coaching_id = tbl_coaching_id;
        this.batch_name = batch_name;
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
}

/*
 * Pairs a tbl_stream_subject_admin_id with a name, both as text, and hands them back unchanged
 * through getters. Setters replace either value later without any check.
 */
package com.lorvito.NeWay.Models;

public class ModelBranchData {
    private String tbl_stream_subject_admin_id;
    private String name;

    public ModelBranchData(String tbl_stream_subject_admin_id,String name) {
        this.tbl_stream_subject_admin_id=tbl_stream_subject_admin_id;
        this.name = name;
    }

    public String getTbl_stream_subject_admin_id() {
        return tbl_stream_subject_admin_id;
    }

    public void setTbl_stream_subject_admin_id(String tbl_stream_subject_admin_id) {
        this.tbl_stream_subject_admin_id = tbl_stream_subject_admin_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

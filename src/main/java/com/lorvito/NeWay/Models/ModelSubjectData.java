/*
 * Pairs a tbl_subject_admin_id with a name as two Strings, set by the constructor and changed only
 * through the two setters, with no checks on either value.
 */
package com.lorvito.NeWay.Models;

public class ModelSubjectData {
    private String tbl_subject_admin_id;
    private String name;

    public ModelSubjectData(String tbl_subject_admin_id, String name) {
        this.tbl_subject_admin_id = tbl_subject_admin_id;
        this.name = name;
    }

    public String getTbl_subject_admin_id() {
        return tbl_subject_admin_id;
    }

    public void setTbl_subject_admin_id(String tbl_subject_admin_id) {
        this.tbl_subject_admin_id = tbl_subject_admin_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

package com.lorvito.NeWay.Models;

/**
 * Institute id and name pair of the report-issue spinner, which shows toString().
 */
public class ModelSpinnerReportIssue {
    private String tbl_coaching_id;
    private String name;

    public ModelSpinnerReportIssue(String tbl_coaching_id, String name) {
        this.tbl_coaching_id = tbl_coaching_id;
        this.name = name;
    }

    public String getTbl_coaching_id() {
        return tbl_coaching_id;
    }

    @Override
    public String toString() {
        return name;
    }
}

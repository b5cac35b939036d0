/*
 * Pairs a tbl_admin_board_id with a name, both as text, and returns them unchanged through
 * getters. Either value can be replaced later through its setter.
 */
package com.lorvito.NeWay.Models;

public class ModelBoardSpinner {
    private String tbl_admin_board_id;
    private String name;

    public ModelBoardSpinner(String tbl_admin_board_id,String name) {
        this.tbl_admin_board_id=tbl_admin_board_id;
        this.name = name;
    }

    public String getTbl_admin_board_id() {
        return tbl_admin_board_id;
    }

    public void setTbl_admin_board_id(String tbl_admin_board_id) {
        this.tbl_admin_board_id = tbl_admin_board_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

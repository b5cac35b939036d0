/*
 * Carries one certificate's id, title, description, images and status as strings that the
 * constructor sets once.
 */
package com.lorvito.NeWay.Models;

/**
 * One uploaded certificate of the other certificates list.
 */
public class ModelOtherCertificates {
    private String tbl_upload_other_certificate_id;
    private String title;
    private String description;
    /**
     * Images is one string, and this class does not split or check it.
     */
    private String images;
    /**
     * Status is stored but has no getter, so outside code cannot read it.
     */
    private String status;

    public ModelOtherCertificates(String tbl_upload_other_certificate_id, String title, String description, String images, String status) {
        this.tbl_upload_other_certificate_id = tbl_upload_other_certificate_id;
        this.title = title;
        this.description = description;
        this.images = images;
        this.status = status;
    }

    public String getTbl_upload_other_certificate_id() {
        return tbl_upload_other_certificate_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImages() {
        return images;
    }
}

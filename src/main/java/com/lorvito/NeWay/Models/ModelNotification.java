/*
 * Holds one notification record as three strings: tbl_notification_id, notification_title and
 * description. Each is set by the constructor and can be read back or replaced unchanged through
 * its getter and setter.
 */
package com.lorvito.NeWay.Models;

public class ModelNotification {
    private String tbl_notification_id;
    private String notification_title;
    private String description;

    /**
     * Arguments are stored in order id, title, description; all are String, so a title and
     * description passed in reverse compile and are stored swapped.
     */
    public ModelNotification(String tbl_notification_id, String notification_title, String description) {
        this.tbl_notification_id = tbl_notification_id;
        this.notification_title = notification_title;
        this.description = description;
    }

    public String getTbl_notification_id() {
        return tbl_notification_id;
    }

    public void setTbl_notification_id(String tbl_notification_id) {
        this.tbl_notification_id = tbl_notification_id;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}

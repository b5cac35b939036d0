/*
 * Gson target for one teacher entry, reading tbl_teacher_id, name, qualification and image as
 * strings. There are only getters, so values come solely from Gson, and a key absent from the JSON
 * reads back as null.
 */
package com.lorvito.NeWay.Beans.BeansBatchFullDescriptionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherList {

    @SerializedName("tbl_teacher_id")
    @Expose
    private String tblTeacherId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("qualification")
    @Expose
    private String qualification;
    @SerializedName("image")
    @Expose
    private String image;

    public String getTblTeacherId() {
        return tblTeacherId;
    }

    public String getName() {
        return name;
    }

    public String getQualification() {
        return qualification;
    }

    public String getImage() {
        return image;
    }
}

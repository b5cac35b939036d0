/*
 * Gson target for a reply holding a status string and a list of Datum entries under "data".
 */
package com.lorvito.NeWay.Beans.BeansBatchFullDescriptionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityInstituteFullDescriptionResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }
}

/*
 * Holds a login reply decoded by Gson. The status, message and data keys map onto its three
 * fields, and @Expose keeps them when Gson is built to skip unannotated fields.
 */
package com.lorvito.NeWay.Beans.BeansLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON key is data, not loginData, because the annotation decides the mapping and the
     * field name does not.
     */
    @SerializedName("data")
    @Expose
    private LoginData loginData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginData getLoginData() {
        return loginData;
    }
}

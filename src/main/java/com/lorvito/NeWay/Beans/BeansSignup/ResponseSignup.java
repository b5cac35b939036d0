/*
 * Holds a signup reply decoded by Gson from its status, message and data keys. The data object is
 * read into the same LoginData type that the login reply uses, so both replies share one payload
 * shape.
 */
package com.lorvito.NeWay.Beans.BeansSignup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvito.NeWay.Beans.BeansLogin.LoginData;

public class ResponseSignup {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private LoginData dataSignUpResponse;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginData getDataSignUpResponse() {
        return dataSignUpResponse;
    }
}

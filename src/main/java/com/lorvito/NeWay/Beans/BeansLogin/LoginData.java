/*
 * Gson target holding user_id, name, email, mobile and login_type as strings. Values come only
 * from Gson, and a key absent from the JSON reads back as null. @Expose matters only when Gson is
 * built to exclude fields without it.
 */
package com.lorvito.NeWay.Beans.BeansLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {

    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("login_type")
    @Expose
    private String login_type;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLogin_type() {
        return login_type;
    }
}

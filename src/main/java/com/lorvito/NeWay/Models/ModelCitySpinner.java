package com.lorvito.NeWay.Models;

/**
 * Id and city name pair of the city spinner.
 */
public class ModelCitySpinner {
    private String id;
    private String city_name;

    public ModelCitySpinner(String id, String city_name) {
        this.id = id;
        this.city_name = city_name;
    }

    public String getCity_name() {
        return city_name;
    }
}

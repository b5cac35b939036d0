package com.lorvito.NeWay.Models;

/**
 * Id and display name pair of the class spinner.
 */
public class ModelClassSpinner {
    private String id;
    private String name;

    public ModelClassSpinner(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds one home city tile's id, name and image. All three are strings set once by the constructor
 * and read through getters, and nothing can change them afterwards.
 */
package com.lorvito.NeWay.Models;

/**
 * One city tile of the home city strip.
 */
public class ModelNearBy {
    private String id;
    private String name;
    private String image;

    public ModelNearBy(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}

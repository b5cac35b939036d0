/*
 * Pairs a gallery image's id with its URL. Only the URL has a getter, so the id is held but never
 * read back.
 */
package com.lorvito.NeWay.Models;

/**
 * One picture of an institute gallery.
 */
public class ModelImages {
    private String id;
    private String imageURL;

    public ModelImages(String id, String imageURL) {
        this.id = id;
        this.imageURL = imageURL;
    }

    public String getImageURL() {
        return imageURL;
    }
}

/*
 * Pairs a latitude and longitude string with a float distance. The constructor does not set the
 * distance, so it starts at 0.0f and changes only through setPlaceDistance.
 */
package com.lorvito.NeWay.Models;

/**
 * A latitude and longitude pair with its distance from the device.
 */
public class ModelTest {
    private String mLatitude;
    private String mLongitude;
    private float placeDistance;

    public ModelTest(String mLatitude, String mLongitude) {
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    public float getPlaceDistance() {
        return placeDistance;
    }

    /**
     * Until this runs, getPlaceDistance returns 0.0f.
     */
    public void setPlaceDistance(float placeDistance) {
        this.placeDistance = placeDistance;
    }
}

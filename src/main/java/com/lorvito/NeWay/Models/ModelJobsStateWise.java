/*
 * Holds one city tile's id, name and image as three strings fixed at construction.
 */
package com.lorvito.NeWay.Models;

/**
 * One city tile of the jobs city strip.
 */
public class ModelJobsStateWise {
    private String stateID;
    private String stateName;
    private String stateImage;

    /**
     * Arguments go id, name and image, the same order the getters follow.
     */
    public ModelJobsStateWise(String stateID, String stateName, String stateImage) {
        this.stateID = stateID;
        this.stateName = stateName;
        this.stateImage = stateImage;
    }

    public String getStateID() {
        return stateID;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateImage() {
        return stateImage;
    }
}

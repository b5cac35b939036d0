/*
 * Holds one applied-job entry as nine text values, from job id and title to experience,
 * qualification, post count, location, subjects and class. The constructor sets every field, and
 * getters and setters read or replace them. The post count and applied date are strings, so
 * nothing is counted, parsed or checked here.
 */
package com.lorvito.NeWay.Models;

public class ModelJobsApplied {
    
    /**
     * The constructor comes before the field declarations, which Java allows; since the fields
     * have no initializers, the order of declaration does not change the values the constructor
     * assigns. The parameter order here, not the getter order, decides which argument lands in
     * which field, and every parameter is a String, so a swap still compiles.
     */
    public ModelJobsApplied(String jobId, String jobTitle, String jobExperienceRequired, String appliedOn, String jobQualificationRequired, String jobNoOfPosts, String jobLocation, String jobSubjectsRequired, String classAppliedFor) {
        this.jobId = jobId;
        this.jobTitle = jobTitle;
        this.jobExperienceRequired = jobExperienceRequired;
        this.appliedOn = appliedOn;
        this.jobQualificationRequired = jobQualificationRequired;
        this.jobNoOfPosts = jobNoOfPosts;
        this.jobLocation = jobLocation;
        this.jobSubjectsRequired = jobSubjectsRequired;
        this.classAppliedFor = classAppliedFor;
    }

    /**
     * jobNoOfPosts is kept as text, so any arithmetic on it requires parsing by the caller, which
     * fails for empty or non-numeric strings.
     */
    private String jobId;
    private String jobTitle;
    private String jobExperienceRequired;
    private String appliedOn;
    private String jobQualificationRequired;
    private String jobNoOfPosts;
    private String jobLocation;
    private String jobSubjectsRequired;
    private String classAppliedFor;

    /**
     * classAppliedFor is the last constructor argument even though its accessors come first.
     */
    public String getClassAppliedFor() {
        return classAppliedFor;
    }

    public void setClassAppliedFor(String classAppliedFor) {
        this.classAppliedFor = classAppliedFor;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobExperienceRequired() {
        return jobExperienceRequired;
    }

    public void setJobExperienceRequired(String jobExperienceRequired) {
        this.jobExperienceRequired = jobExperienceRequired;
    }

    public String getAppliedOn() {
        return appliedOn;
    }

    public void setAppliedOn(String appliedOn) {
        this.appliedOn = appliedOn;
    }

    public String getJobQualificationRequired() {
        return jobQualificationRequired;
    }

    public void setJobQualificationRequired(String jobQualificationRequired) {
        this.jobQualificationRequired = jobQualificationRequired;
    }

    public String getJobNoOfPosts() {
        return jobNoOfPosts;
    }

    public void setJobNoOfPosts(String jobNoOfPosts) {
        this.jobNoOfPosts = jobNoOfPosts;
    }

    public String getJobLocation() {
        return jobLocation;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public String getJobSubjectsRequired() {
        return jobSubjectsRequired;
    }

    public void setJobSubjectsRequired(String jobSubjectsRequired) {
        this.jobSubjectsRequired = jobSubjectsRequired;
    }
}

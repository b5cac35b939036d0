/*
 * Holds four String values for one video entry, each with a plain getter and setter and no
 * validation.
 */
package com.lorvito.NeWay.Models;

public class ModelVideos {
    private String id;
    private String tv_shorteTopic;
    /**
     * videoURL is kept as raw text; it is not parsed into a Uri or checked here, so a malformed
     * value only shows up in whatever code later opens it.
     */
    private String videoURL;
    private String tv_topicname;

    /**
     * Argument order is id, tv_shorteTopic, videoURL, tv_topicname, the same order as the getters.
     */
    public ModelVideos(String id, String tv_shorteTopic, String videoURL, String tv_topicname) {
        this.id = id;
        this.tv_shorteTopic = tv_shorteTopic;
        this.videoURL = videoURL;
        this.tv_topicname = tv_topicname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTv_shorteTopic() {
        return tv_shorteTopic;
    }

    public void setTv_shorteTopic(String tv_shorteTopic) {
        this.tv_shorteTopic = tv_shorteTopic;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getTv_topicname() {
        return tv_topicname;
    }

    public void setTv_topicname(String tv_topicname) {
        this.tv_topicname = tv_topicname;
    }
}

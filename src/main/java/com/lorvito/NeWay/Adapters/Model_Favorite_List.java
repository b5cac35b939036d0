/*
 * Holds one favourite-institute row as plain strings, read by Adapter_Favorite_institute both when
 * binding a row and when removing it. Two identifiers are kept apart: id names the favourite
 * record and is sent in the removal request, while Institute_id names the institute and is passed
 * to the details screen. Fields are package-private, so classes in this package, such as the
 * adapter, can read them without getters.
 */
package com.lorvito.NeWay.Adapters;

public class Model_Favorite_List {

    /**
     * Handed to Glide as-is, so it may be a URL or a path.
     */
    String iv_favlist_thumbnail;
    String tvSubjects_favlist;
    String tvClasses_favlist;
    String tvLocationInstitute_favlist;
    /**
     * Kept as a string; the adapter does not bind it to the rating bar.
     */
    String pbRatingInstitute_favoritelist;
    String tvInstitute_favlist;
    String tv_Mobile_favlist;
    /**
     * Favourite record id; the adapter reads this field directly to build the removal request.
     */
    String id;
    String Institute_id;

    /**
     * Argument order is thumbnail, subjects, classes, location, rating, institute name, mobile,
     * favourite id, institute id; every parameter is a String, so swapping two still compiles and
     * silently puts data in the wrong field.
     */
    public Model_Favorite_List(String iv_favlist_thumbnail, String tvSubjects_favlist, String tvClasses_favlist, String tvLocationInstitute_favlist, String pbRatingInstitute_favoritelist, String tvInstitute_favlist, String tv_Mobile_favlist,String id,String institute_id) {
        this.iv_favlist_thumbnail = iv_favlist_thumbnail;
        this.tvSubjects_favlist = tvSubjects_favlist;
        this.tvClasses_favlist = tvClasses_favlist;
        this.tvLocationInstitute_favlist = tvLocationInstitute_favlist;
        this.pbRatingInstitute_favoritelist = pbRatingInstitute_favoritelist;
        this.tvInstitute_favlist = tvInstitute_favlist;
        this.tv_Mobile_favlist = tv_Mobile_favlist;
        this.id =id;
        Institute_id=institute_id;
    }

    public String getIv_favlist_thumbnail() {
        return iv_favlist_thumbnail;
    }

    public void setIv_favlist_thumbnail(String iv_favlist_thumbnail) {
        this.iv_favlist_thumbnail = iv_favlist_thumbnail;
    }

    public String getTvSubjects_favlist() {
        return tvSubjects_favlist;
    }

    public void setTvSubjects_favlist(String tvSubjects_favlist) {
        this.tvSubjects_favlist = tvSubjects_favlist;
    }

    public String getTvClasses_favlist() {
        return tvClasses_favlist;
    }

    public void setTvClasses_favlist(String tvClasses_favlist) {
        this.tvClasses_favlist = tvClasses_favlist;
    }

    public String getTvLocationInstitute_favlist() {
        return tvLocationInstitute_favlist;
    }

    public void setTvLocationInstitute_favlist(String tvLocationInstitute_favlist) {
        this.tvLocationInstitute_favlist = tvLocationInstitute_favlist;
    }

    public String getPbRatingInstitute_favoritelist() {
        return pbRatingInstitute_favoritelist;
    }

    public void setPbRatingInstitute_favoritelist(String pbRatingInstitute_favoritelist) {
        this.pbRatingInstitute_favoritelist = pbRatingInstitute_favoritelist;
    }

    public String getTvInstitute_favlist() {
        return tvInstitute_favlist;
    }

    public void setTvInstitute_favlist(String tvInstitute_favlist) {
        this.tvInstitute_favlist = tvInstitute_favlist;
    }

    public String getTv_Mobile_favlist() {
        return tv_Mobile_favlist;
    }

    public void setTv_Mobile_favlist(String tv_Mobile_favlist) {
        this.tv_Mobile_favlist = tv_Mobile_favlist;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstitute_id() {
        return Institute_id;
    }

    public void setInstitute_id(String institute_id) {
        Institute_id = institute_id;
    }
}

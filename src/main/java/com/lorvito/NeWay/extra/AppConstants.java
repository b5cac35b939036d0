/*
 * Holds two fixed integer codes, 1000 and 1001, as shared constants.
 */
package com.lorvito.NeWay.extra;

public class AppConstants {

    public static final int LOCATION_REQUEST = 1000;
    public static final int GPS_REQUEST = 1001;
}

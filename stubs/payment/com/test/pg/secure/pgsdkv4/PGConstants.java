// Stand-in for the payment gateway SDK (a billing service, not available here): the constants the app reads.
package com.test.pg.secure.pgsdkv4;

public class PGConstants {
    public static final int REQUEST_CODE = 10999;
    public static final String PAYMENT_RESPONSE = "payment_response";
}

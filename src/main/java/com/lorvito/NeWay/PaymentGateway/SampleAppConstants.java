/*
 * Holds one mutable static order id, shared by every caller and null until assigned.
 */
package com.lorvito.NeWay.PaymentGateway;

public class SampleAppConstants {

    public static String PG_ORDER_ID;
}

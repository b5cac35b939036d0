/*
 * Carries four text values for one installment summary: total_fee, amount_paid, remain_amt and
 * next_due_date. Nothing here checks that the amounts add up, because all of them are plain
 * strings.
 */
package com.lorvito.NeWay.Models;

public class ModelBillingDescriptionPayNextInstallment {
    private String total_fee;
    private String amount_paid;
    private String remain_amt;
    private String next_due_date;

    /**
     * The argument order must match total_fee, amount_paid, remain_amt, next_due_date; since every
     * argument is a String, a wrong order still compiles.
     */
    public ModelBillingDescriptionPayNextInstallment(String total_fee, String amount_paid, String remain_amt, String next_due_date) {
        this.total_fee = total_fee;
        this.amount_paid = amount_paid;
        this.remain_amt = remain_amt;
        this.next_due_date = next_due_date;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getAmount_paid() {
        return amount_paid;
    }

    public void setAmount_paid(String amount_paid) {
        this.amount_paid = amount_paid;
    }

    public String getRemain_amt() {
        return remain_amt;
    }

    public void setRemain_amt(String remain_amt) {
        this.remain_amt = remain_amt;
    }

    public String getNext_due_date() {
        return next_due_date;
    }

    public void setNext_due_date(String next_due_date) {
        this.next_due_date = next_due_date;
    }


}

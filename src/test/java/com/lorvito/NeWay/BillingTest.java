/*
 * Robolectric tests of billing from the More tab: the bill list, a bill's payment rows, and paying
 * the next instalment through the payment SDK. openBill signs in, opens billing and taps the
 * chosen bill. pay builds the SDK's PaymentActivity from the started intent and expects it to
 * finish at once. It then hands back the SDK's result code with either the SDK's result intent or
 * a supplied one. Tests compare the number of payment rows before and after to tell whether a
 * payment was recorded.
 */
package com.lorvito.NeWay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvito.NeWay.Activities.ActivityBilling;
import com.lorvito.NeWay.Activities.ActivityBillingDescription;
import com.lorvito.NeWay.Fragments.ModalSheetPayInstallment;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** J23: More → Billing → a bill → pay the next instalment through the payment SDK. */
public class BillingTest extends AppHost {

    /**
     * The row is a position in the bill list; 0 is a bill with instalments still due and 1 is a
     * bill paid in full.
     */
    private ActivityBillingDescription openBill(int row) {
        signInDemoUser();
        ActivityBilling billing = tapAndFollow(homeOnMoreTab(), R.id.llBilling);
        // Waiting for the first bill's id makes sure the list is filled before scrolling.
        waitForText(billing, "BILL00001");
        RecyclerView bills = billing.findViewById(R.id.rvBilling);
        bills.scrollToPosition(row);
        // An off-screen row has no view holder until it is laid out, so the test scrolls and then
        // waits for the holder before tapping.
        waitUntil("bill " + row, () -> bills.findViewHolderForAdapterPosition(row) != null);
        bills.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.llGetFullDescriptionBilling).performClick();
        return follow(billing);
    }

    /** Taps "Pay next instalment", runs the SDK's screen it opens and hands that screen's result back. */
    private ShadowActivity.IntentForResult pay(ActivityBillingDescription bill, Intent result) {
        bill.findViewById(R.id.llPayRemainingFee).performClick();
        ShadowActivity.IntentForResult request = shadowOf(bill).getNextStartedActivityForResult();
        // The bill screen must start the SDK with the SDK's own request code, or its result would
        // not be routed back.
        assertEquals(PGConstants.REQUEST_CODE, request.requestCode);
        Activity sdk = Robolectric.buildActivity(PaymentActivity.class, request.intent).setup().get();
        // Built and set up, the SDK screen finishes by itself, so its result code and intent are
        // already set.
        assertTrue(sdk.isFinishing());
        shadowOf(bill).receiveResult(request.intent, shadowOf(sdk).getResultCode(),
                result != null ? result : shadowOf(sdk).getResultIntent());
        return request;
    }

    @Test
    public void payingTheNextInstalmentIsRefusedByTheStandInAndRecordsNothing() {
        ActivityBillingDescription bill = openBill(0);
        waitForText(bill, "2027-01-05");
        assertTrue(texts(bill).contains("Foundation Maths"));
        // The bill starts with two payment rows, the baseline both payment tests compare against.
        assertEquals(2, rowCount(bill, R.id.rvPaymentDetails));

        ShadowActivity.IntentForResult request = pay(bill, null);
        // The requested amount is the next instalment, 2200.
        assertEquals("2200", request.intent.getStringExtra("amount"));
        waitForToast("Transaction failed: payments are not available");

        // A fresh screen from the same intent reloads the bill, and it still has two rows, so
        // nothing was recorded.
        ActivityBillingDescription again = open(bill.getIntent());
        waitForText(again, "2027-01-05");
        assertEquals(2, rowCount(again, R.id.rvPaymentDetails));
    }

    @Test
    public void aPaymentTheSdkConfirmsIsRecordedAgainstTheBill() {
        ActivityBillingDescription bill = openBill(0);
        waitForText(bill, "2027-01-05");
        // A response_code of 0 with an amount of 2200 is treated as a confirmed instalment.
        pay(bill, new Intent().putExtra(PGConstants.PAYMENT_RESPONSE, "{\"response_code\":0,\"response_message\":\"Transaction successful\","
                + "\"transaction_id\":\"TXN-TEST-7\",\"amount\":\"2200\",\"hash\":\"\",\"payment_datetime\":\"2027-01-04 10:00:00\","
                + "\"description\":\"Tuicent coaching fee\",\"currency\":\"INR\",\"error_desc\":\"\"}"));
        waitForToast("Payment have done .");

        // A later due date and a third payment row show the payment was recorded and the bill
        // reloaded.
        waitForText(bill, "2027-02-05");
        assertEquals(3, rowCount(bill, R.id.rvPaymentDetails));
    }

    @Test
    public void aSecondTapOnPayInTheInstalmentSheetStartsNoSecondPayment() {
        ActivityBillingDescription bill = openBill(0);
        waitForText(bill, "2027-01-05");
        Bundle fee = new Bundle();
        // The arguments copy the first bill's next-instalment values, so the sheet can be shown
        // directly without going through the bill screen.
        fee.putString("KEY_AMOUNT_TO_PAY", "2200");
        fee.putString("KEY_TOTAL_AMOUNT_INSTALLMENT", "13200");
        fee.putString("KEY_TBL_APPLIED_BATCH_ID", "1");
        fee.putInt("KEY_NUMBER_OF_INSTALLMENT", 2);
        ModalSheetPayInstallment installment = new ModalSheetPayInstallment();
        installment.setArguments(fee);
        installment.show(bill.getSupportFragmentManager(), "ModalSheetPayInstallment");
        View pay = sheet(bill, "ModalSheetPayInstallment").findViewById(R.id.tvPayFeeInstallment);
        // Clearing the started activities first means only starts caused by the two taps are
        // counted.
        shadowOf(bill).clearNextStartedActivities();
        pay.performClick();
        pay.performClick();
        assertNotNull(shadowOf(bill).getNextStartedActivityForResult());
        // The first tap starts exactly one payment request and the second starts none.
        assertNull(shadowOf(bill).getNextStartedActivityForResult());
    }

    @Test
    public void aBillPaidInFullOffersNoPayment() {
        ActivityBillingDescription bill = openBill(1);
        waitForText(bill, "Full fee paid");
        // With the fee fully paid, the whole pay bar is hidden and its label appears nowhere.
        assertEquals(View.GONE, bill.findViewById(R.id.llPayBottom).getVisibility());
        assertFalse(texts(bill).contains("Pay next instalment"));
    }

    @Test
    public void aUserWithoutBillsSeesTheEmptyState() {
        signInDemoUser();
        // Overwriting the stored user id after sign-in switches billing to a user with no bills;
        // commit writes it before the screen is opened.
        session().edit().putString("KEY_USER_ID", "2").commit();
        ActivityBilling billing = tapAndFollow(homeOnMoreTab(), R.id.llBilling);
        waitForText(billing, "No bills yet");
    }
}

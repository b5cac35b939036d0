/*
 * Robolectric tests for a batch's detail screen, reached from an institute's batch list: the fee
 * for each class, dialing and directions, the demo-request sheet, and joining through the join
 * sheet and the payment SDK's screen. Every test signs in the demo user first. openBatch then
 * waits until the demo button shows and the fee and amenities are filled, so later taps act on a
 * loaded screen. The payment tests pass the payment screen's result back with receiveResult and
 * check the status sheet, the toast and the joined-batches list. One test puts a doubled answer
 * into Volley's cache under the key of the screen's POST request.
 */
package com.lorvito.NeWay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.lorvito.NeWay.Activities.ActivityInstituteFullDescription;
import com.lorvito.NeWay.Activities.ActivityInstituteShortDetails;
import com.lorvito.NeWay.Activities.ActivityShortDetailsSpecial;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Builds on AppHost's helpers for launching screens, waiting for text and reading sheets, which
 * every test here uses.
 */
public class BatchTest extends AppHost {

    /** Taps the batch's row in the batches tab of its institute, as "Know more" opens it. */
    private ActivityInstituteFullDescription openBatch(Class<? extends Activity> host, String instituteId, String batch) {
        // The institute name and id go in as extras, so the institute screen loads that
        // institute's batches.
        Activity details = launch(host, new Intent(context(), host)
                .putExtra("KEY_TUICENT_NAME", "Institute").putExtra("KEY_INSTITUTE_ID", instituteId));
        // Waiting for the batch's name makes sure its row exists before row() looks it up.
        waitForText(details, batch);
        // The special institute screen lists its batches in a different RecyclerView, so the list
        // id depends on which host is passed.
        int list = host == ActivityShortDetailsSpecial.class ? R.id.rvInstitutesNew : R.id.rvBatches;
        row(details.findViewById(list), batch).findViewById(R.id.llGetFullDescription).performClick();
        // follow returns the detail screen that the row's tap started, which the rest of the
        // helper waits on.
        ActivityInstituteFullDescription screen = follow(details);
        // A visible demo button alone is not enough, because the fee and amenities texts can still
        // be empty at that point; the test waits for all three.
        waitUntil("batch details", () -> screen.findViewById(R.id.tvRequestADemo).getVisibility() == View.VISIBLE
                && text(screen, R.id.tvFeeFullDescription).length() > 0 && text(screen, R.id.tvAmenities).length() > 0);
        settle(300);
        return screen;
    }

    /** Taps Pay in the join sheet; the payment screen opens and the user spends a while there. */
    private Intent pay(ActivityInstituteFullDescription batch) {
        // The join sheet has to be open already; the helper only finds it by its tag and taps its
        // pay button.
        sheet(batch, "ModalBottomSheetJoinBatch").findViewById(R.id.tvPayFee).performClick();
        Intent payment = nextStarted(batch);
        // The started intent must point at the SDK's PaymentActivity, so a payment intent sent
        // elsewhere fails here.
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        settle(3500);
        return payment;
    }

    /**
     * The name field is not typed here because the sheet already fills in the signed-in user's
     * details.
     */
    private void fillDemoForm(View form) {
        type(form, R.id.etClassRequestBatchDemo, "11th");
        type(form, R.id.etAddressRequestBatchDemo, "C-12, Sector 18");
        type(form, R.id.etCityRequestBatchDemo, "Noida");
        type(form, R.id.etStateRequestBatchDemo, "Uttar Pradesh");
        // Six digits are needed; demoFormRefusesEmptyAndShortFields shows that five are refused.
        type(form, R.id.etPinCodeRequestDemo, "201301");
        type(form, R.id.etCountryRequestBatchDemo, "India");
    }

    @Test
    public void batchDetailsShowFacultyAmenitiesAndFeeAndHandOnCallAndDirections() {
        signInDemoUser();
        ActivityInstituteFullDescription batch = openBatch(ActivityInstituteShortDetails.class, "1", "Foundation Maths");
        // The whole block is matched as one string, so every label and value must appear in this
        // order with newlines between them.
        assertTrue(texts(batch).contains("Mathematics\nCBSE\nDuration, timing and days\n6\n4:00 PM - 6:00 PM\nMon - Fri\n"
                + "Class and fee\n9th - Rs. 12000\n12000\n * Monthly fee payment is applicable with this institute.\n"
                + "Amenities\nWi-Fi, AC classrooms, Library\nFaculty\nRavi Sharma\nM.Sc. Mathematics\nAddress\nC-12, Sector 18, Noida - 201301\n"));
        ((Spinner) batch.findViewById(R.id.spinnerSelectClass)).setSelection(1);
        settle(300);
        // Choosing the second class in the spinner changes the shown fee from 12000 to 13200.
        assertEquals("13200", text(batch, R.id.tvFeeFullDescription));

        batch.findViewById(R.id.iv_call_icon).performClick();
        Intent dial = nextStarted(batch);
        // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in; no call is
        // placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9810000001", dial.getDataString());
        // Location permission is granted before the directions tap, so the tap has permission to
        // act on.
        allowLocation();
        batch.findViewById(R.id.rlTakeMeToThatLocation).performClick();
        // waitForStarted is used here instead of nextStarted, so the maps intent may start some
        // time after the tap.
        Intent maps = waitForStarted(batch);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // Only the prefix with the destination coordinates is checked, so the rest of the URL can
        // vary; the URL is passed as the failure message.
        assertTrue(maps.getDataString(), maps.getDataString().startsWith("https://www.google.com/maps/dir/?api=1&destination=28.5708,77.3261"));
    }

    @Test
    public void aBatchAnswerWithTwoEntriesShowsTheBatch() throws Exception {
        signInDemoUser();
        JSONObject answer;
        // The real answer comes from the test server's batch-details endpoint for batch 1, so the
        // doubled copy matches what the server sends.
        try (InputStream in = new URL(server.apiUrl() + "batch_details_api.php?tbl_batches_id=1").openStream()) {
            answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Appending the first entry again gives the data array two identical entries, the case
        // this test covers.
        answer.getJSONArray("data").put(answer.getJSONArray("data").get(0));
        // The answer reaches the screen from Volley's cache, as a fresh one would from the network.
        Cache.Entry twice = new Cache.Entry();
        twice.data = answer.toString().getBytes(StandardCharsets.UTF_8);
        // With both TTLs at Long.MAX_VALUE, Volley treats the entry as neither expired nor in need
        // of a refresh, so it is served without a network call.
        twice.ttl = twice.softTtl = Long.MAX_VALUE;
        Cache cache = SingletonRequestQueue.getInstance(context()).getRequestQueue().getCache();
        // Volley keys a non-GET request as method, a dash and the URL; POST is 1, so the key
        // becomes "1-" followed by the endpoint URL.
        String key = Request.Method.POST + "-" + TuicentAPI.BATCH_FULL_DETAILS;
        cache.put(key, twice);
        // The cache belongs to the app's singleton queue, so the finally block removes the entry
        // even if the wait fails, and later tests never read it.
        try {
            ActivityInstituteFullDescription batch = launch(ActivityInstituteFullDescription.class, new Intent(context(),
                    ActivityInstituteFullDescription.class).putExtra("KEY_BATCH_ID", "1").putExtra("TBL_KEY_COACHING_ID", "1"));
            // A fee of 12000 means the screen showed the first entry even though the array held
            // two.
            waitUntil("the fee", () -> text(batch, R.id.tvFeeFullDescription).equals("12000"));
        } finally {
            cache.remove(key);
        }
    }

    @Test
    public void requestedDemoShowsAsRequestedAndIsListed() {
        signInDemoUser();
        ActivityInstituteFullDescription batch = openBatch(ActivityInstituteShortDetails.class, "2", "JEE Chemistry");
        batch.findViewById(R.id.llRequestDemo).performClick();
        View form = sheet(batch, "FragmentBottomSheetRequestBatchDemo");
        // The sheet opens with the signed-in user's name, phone and email already filled in.
        assertTrue(texts(form).contains("Demo Student\n9876543210\ndemo.student@example.com\n"));
        fillDemoForm(form);
        form.findViewById(R.id.tvRequestDemoBottomSheet).performClick();
        // "Already applied" on the detail screen confirms that the backend accepted the request.
        waitForText(batch, "Already applied");

        ActivityInstituteFullDescription again = openBatch(ActivityInstituteShortDetails.class, "2", "JEE Chemistry");
        // Opening the batch again shows "Already requested", so the state comes from the backend
        // and not from the first screen's views.
        assertEquals("Already requested", text(again, R.id.tvRequestADemo));
        Activity demos = tapAndFollow(homeOnMoreTab(), R.id.llRequestedBatch);
        waitForText(demos, "Apex Coaching Centre");
        // The requested-demos list on the More tab shows the class typed in the form and the batch
        // number.
        assertTrue(texts(demos.findViewById(R.id.rvRequestedBatchesDemo)).contains("JEE Chemistry\nBatch: \n1\nClass: \n11th\n"));
        assertTrue(texts(demos.findViewById(R.id.rvRequestedBatchesDemo)).contains("Status: \nPending"));
    }

    @Test
    public void aDemoAnswerThatLandsAfterClosingTheSheetIsDropped() {
        signInDemoUser();
        ActivityInstituteFullDescription batch = openBatch(ActivityInstituteShortDetails.class, "2", "JEE Chemistry");
        batch.findViewById(R.id.llRequestDemo).performClick();
        View form = sheet(batch, "FragmentBottomSheetRequestBatchDemo");
        fillDemoForm(form);
        // The sheet is dismissed while the demo request is in flight; the check after it expects
        // the answer to be dropped without harm.
        leaveBeforeTheAnswer(TuicentAPI.REQUEST_BATCH_DEMO, () -> ((DialogFragment) batch.getSupportFragmentManager()
                .findFragmentByTag("FragmentBottomSheetRequestBatchDemo")).dismiss(), form.findViewById(R.id.tvRequestDemoBottomSheet)::performClick);
        // The request still reached the backend even though its answer was dropped, so a fresh
        // screen shows it as requested.
        assertEquals("Already requested", text(openBatch(ActivityInstituteShortDetails.class, "2", "JEE Chemistry"), R.id.tvRequestADemo));
    }

    @Test
    public void leavingTheAppRightAfterADemoRequestIsFine() {
        signInDemoUser();
        Intent intent = openBatch(ActivityInstituteShortDetails.class, "2", "JEE Chemistry").getIntent();
        // The screen is rebuilt with its own controller and the same intent, so the test can pause
        // and stop it after the answer.
        ActivityController<ActivityInstituteFullDescription> controller = Robolectric.buildActivity(ActivityInstituteFullDescription.class, intent).setup();
        ActivityInstituteFullDescription batch = controller.get();
        waitUntil("batch details", () -> batch.findViewById(R.id.tvRequestADemo).getVisibility() == View.VISIBLE);
        batch.findViewById(R.id.llRequestDemo).performClick();
        View form = sheet(batch, "FragmentBottomSheetRequestBatchDemo");
        fillDemoForm(form);
        form.findViewById(R.id.tvRequestDemoBottomSheet).performClick();
        waitForText(batch, "Already applied");
        controller.pause().stop();
        // Idling the main looper for nine seconds of simulated time runs whatever was queued while
        // the screen was stopped; the test has no assertion, so it passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
    }

    @Test
    public void closingTheJoinSheetBeforeItClosesItselfAfterPayIsFine() {
        signInDemoUser();
        ActivityInstituteFullDescription batch = openBatch(ActivityInstituteShortDetails.class, "2", "JEE Chemistry");
        batch.findViewById(R.id.tvJoinNewBatch).performClick();
        View join = sheet(batch, "ModalBottomSheetJoinBatch");
        join.findViewById(R.id.tvPayFee).performClick();
        // The sheet is closed right after Pay, before it could close itself.
        join.findViewById(R.id.ivSlideDown).performClick();
        settle(3500);
        // After the wait the join sheet must be gone and must not have come back.
        assertNull(batch.getSupportFragmentManager().findFragmentByTag("ModalBottomSheetJoinBatch"));
    }

    @Test
    public void demoFormRefusesEmptyAndShortFields() {
        signInDemoUser();
        ActivityInstituteFullDescription batch = openBatch(ActivityInstituteShortDetails.class, "2", "JEE Chemistry");
        batch.findViewById(R.id.llRequestDemo).performClick();
        View form = sheet(batch, "FragmentBottomSheetRequestBatchDemo");
        // The checks run in form order: an empty name is refused first, then a missing class, then
        // the pin code.
        type(form, R.id.etNameRequestBatchDemo, "");
        form.findViewById(R.id.tvRequestDemoBottomSheet).performClick();
        assertEquals("Enter name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etNameRequestBatchDemo, "Demo Student");
        form.findViewById(R.id.tvRequestDemoBottomSheet).performClick();
        assertEquals("Enter class", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etClassRequestBatchDemo, "11th");
        type(form, R.id.etAddressRequestBatchDemo, "C-12, Sector 18");
        type(form, R.id.etCityRequestBatchDemo, "Noida");
        type(form, R.id.etStateRequestBatchDemo, "Uttar Pradesh");
        // Five digits, one short, trigger the pin-code message even though every other field is
        // filled.
        type(form, R.id.etPinCodeRequestDemo, "20130");
        type(form, R.id.etCountryRequestBatchDemo, "India");
        form.findViewById(R.id.tvRequestDemoBottomSheet).performClick();
        assertEquals("Pin code must be 6 digits", ShadowToast.getTextOfLatestToast());

        Activity demos = tapAndFollow(homeOnMoreTab(), R.id.llRequestedBatch);
        // The empty requested-demos list proves that no refused form reached the backend.
        waitForText(demos, "No demo requested yet");
    }

    @Test
    public void unpaidFullFeeShowsTheFailureAndJoinsNothing() {
        signInDemoUser();
        ActivityInstituteFullDescription batch = openBatch(ActivityShortDetailsSpecial.class, "2", "Python Programming");
        ((Spinner) batch.findViewById(R.id.spinnerSelectClass)).setSelection(2);
        settle(300);
        batch.findViewById(R.id.tvJoinNewBatch).performClick();
        View join = sheet(batch, "ModalBottomSheetJoinBatch");
        assertTrue(texts(join).contains("Python Programming\nSubject\nComputer Science\nClass\n11th\nTotal fee\n9000\n"));
        // A hidden monthly row means the full 9000 is charged at once, which the payment intent's
        // amount then confirms.
        assertEquals(View.GONE, join.findViewById(R.id.llPayMonthly).getVisibility());
        Intent payment = pay(batch);
        assertEquals("9000", payment.getStringExtra("amount"));
        // The SDK's screen really runs, and its own result code and intent are handed back
        // unchanged.
        Activity gateway = open(payment);
        shadowOf(batch).receiveResult(payment, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        settle(1000);
        assertEquals("Transaction failed: payments are not available", ShadowToast.getTextOfLatestToast());
        String status = texts(sheet(batch, "BottomSheetFeePaymentStatus"));
        assertTrue(status.startsWith("Sorry,") && status.contains("Reason for failure\nNo payment was taken"));
        // The join button keeps its original text, so the failed payment joined nothing.
        assertEquals("Join this batch", text(batch, R.id.tvJoinNewBatch));

        Activity joined = tapAndFollow(homeOnMoreTab(), R.id.llJoinedBatches);
        // Waiting for the already-joined batch makes sure the list has loaded before the new batch
        // is checked for absence.
        waitForText(joined, "Foundation Maths");
        assertFalse(rows(joined.findViewById(R.id.rvJoinedBatches)).contains("Python Programming"));
    }

    @Test
    public void paidMonthlyFeeJoinsTheBatch() {
        signInDemoUser();
        ActivityInstituteFullDescription batch = openBatch(ActivityInstituteShortDetails.class, "2", "JEE Chemistry");
        batch.findViewById(R.id.tvJoinNewBatch).performClick();
        // The sheet is opened and closed once before the class changes, so the reopened sheet must
        // reflect the new selection.
        sheet(batch, "ModalBottomSheetJoinBatch").findViewById(R.id.ivSlideDown).performClick();
        settle(300);
        ((Spinner) batch.findViewById(R.id.spinnerSelectClass)).setSelection(1);
        settle(300);
        batch.findViewById(R.id.tvJoinNewBatch).performClick();
        // For 12th the total is 24000 and the first payment is one month's 2000.
        assertTrue(texts(sheet(batch, "ModalBottomSheetJoinBatch")).contains("Class\n12th\nTotal fee\n24000\nPay now (first month)\n2000\n"));
        Intent payment = pay(batch);
        // A response_code of 0 in the SDK's response is handed back as a successful payment of
        // 2000.
        shadowOf(batch).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra(PGConstants.PAYMENT_RESPONSE,
                "{\"response_code\":0,\"response_message\":\"Transaction successful\",\"transaction_id\":\"TXN880001\",\"amount\":\"2000\","
                        + "\"hash\":\"a1b2\",\"payment_datetime\":\"2027-01-02 10:00:00\",\"description\":\"Tuicent coaching fee\","
                        + "\"currency\":\"INR\",\"error_desc\":\"\"}"));
        View status = sheet(batch, "BottomSheetFeePaymentStatus");
        // The status sheet echoes the amount and transaction id from the SDK's response.
        assertTrue(texts(status).contains("Congratulations !\nAmount paid\n2000\nTransaction ID\nTXN880001\n"));
        waitForText(batch, "Already joined");
        assertEquals("Batch joined successfully", ShadowToast.getTextOfLatestToast());

        Activity joined = tapAndFollow(homeOnMoreTab(), R.id.llJoinedBatches);
        waitForText(joined, "Foundation Maths");
        // The joined list records the first month's 2000 as the fee paid, not the 24000 total.
        assertTrue(rows(joined.findViewById(R.id.rvJoinedBatches)).contains("JEE Chemistry\nChemistry\nBatch ID: \n3\nClass: \n12th\nFee paid: \n2000\n"));
    }
}

/*
 * Walks the rows of the home screen's More tab for the signed-in demo user, with the login type
 * set per test: the partner form, the issue report with its searchable institute picker, the help
 * sheet, three policy pages in the web view and the share intent. Partner submits are caught
 * through an event listener on the shared Volley queue, which hands the queued request to the test
 * so it can read the encoded body or deliver a failure itself. Form checks are read from the
 * errors set on the fields, and the policy pages are fetched from the test server to confirm the
 * loaded URLs serve the right page.
 */
package com.lorvito.NeWay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lorvito.NeWay.Activities.ActivityBecomePartner;
import com.lorvito.NeWay.Activities.ActivityHomeScreen;
import com.lorvito.NeWay.Activities.ActivityReportIssue;
import com.lorvito.NeWay.Activities.ActivityWebView;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Consumer;

/** J24-J28: the rows of the More tab. */
public class MoreTabTest extends AppHost {

    private ActivityHomeScreen more(String loginType) {
        signInDemoUser();
        // commit stores the login type synchronously, before the home screen opened next reads it.
        session().edit().putString("KEY_LOGIN_TYPE", loginType).commit();
        return homeOnMoreTab();
    }

    private ActivityBecomePartner partnerForm() {
        // Opened as a teacher; name and email are left to the form's prefill, every other field is
        // typed.
        ActivityBecomePartner partner = tapAndFollow(more("Teacher"), R.id.llBecomePartner);
        type(partner, R.id.etCoachingNameBecomePartner, "Sunrise Tutorials");
        type(partner, R.id.etAddressBecomePartner, "14 Park Street, Sector 15");
        type(partner, R.id.etCityBecomePartner, "Noida");
        type(partner, R.id.etStateBecomePartner, "Uttar Pradesh");
        type(partner, R.id.etPinCodeBecomePartner, "201301");
        type(partner, R.id.etCountryBecomePartner, "India");
        type(partner, R.id.etRemarksBecomePartner, "Two classrooms, 60 students");
        return partner;
    }

    @Test
    public void becomePartnerShowsTheContactsAndSendsTheForm() {
        ActivityBecomePartner partner = partnerForm();
        // The support contact text arriving shows the form's contact details loaded.
        waitForText(partner, "support@learnportal.example");
        assertEquals("Demo Student", text(partner, R.id.etNameBecomePartner));
        partner.findViewById(R.id.tvSubmitBecomePartner).performClick();
        waitForText(sheet(partner, "BottomSheetBecomePartner"), "Thank you, our team will contact you soon");
    }

    /** Submits the partner form and hands its request, as it is queued, to the step. */
    private void submitPartner(ActivityBecomePartner partner, Consumer<Request<?>> step) {
        // The listener is added to the app's single queue just for the click and removed in
        // finally, so later work on that queue gets no stray callbacks even if the click throws.
        RequestQueue queue = SingletonRequestQueue.getInstance(partner).getRequestQueue();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            // Only the partner URL's queued event passes, so the step runs once, as the request
            // enters the queue and before any answer.
            if (request.getUrl().equals(TuicentAPI.BECOME_PARTNER) && event == RequestQueue.RequestEvent.REQUEST_QUEUED) step.accept(request);
        };
        queue.addRequestEventListener(listener);
        try {
            partner.findViewById(R.id.tvSubmitBecomePartner).performClick();
        } finally {
            queue.removeRequestEventListener(listener);
        }
    }

    @Test
    public void becomePartnerSendsTheAddress() {
        // A one-slot array lets the lambda hand back the body, since captured locals must be
        // effectively final.
        String[] body = {""};
        submitPartner(partnerForm(), request -> {
            try {
                body[0] = new String(request.getBody(), StandardCharsets.UTF_8);
            } catch (AuthFailureError e) {
                // getBody declares a checked AuthFailureError, which the Consumer cannot throw, so
                // it becomes an AssertionError.
                throw new AssertionError(e);
            }
        });
        // The body is form-encoded: spaces become + and the comma %2C.
        assertTrue(body[0], body[0].contains("address=14+Park+Street%2C+Sector+15"));
    }

    @Test
    public void aPartnerRequestThatFailsSaysSo() {
        submitPartner(partnerForm(), request -> {
            // Delivering a NoConnectionError at once runs the form's error listener; cancelling
            // keeps a real answer from arriving later.
            request.deliverError(new NoConnectionError());
            request.cancel();
        });
        waitForToast("Check internet connection");
    }

    @Test
    public void becomePartnerChecksTheFormAndIsOfferedOnlyToTeachersAndParents() {
        ActivityBecomePartner partner = partnerForm();
        // The email check comes before the address; once the email is good, "Sector 15" is refused
        // as not a full address, and no success sheet appears.
        type(partner, R.id.etEmailBecomePartner, "demo.student@");
        type(partner, R.id.etAddressBecomePartner, "Sector 15");
        partner.findViewById(R.id.tvSubmitBecomePartner).performClick();
        assertEquals("Enter valid email address", error(partner, R.id.etEmailBecomePartner));
        type(partner, R.id.etEmailBecomePartner, "demo.student@example.com");
        partner.findViewById(R.id.tvSubmitBecomePartner).performClick();
        assertEquals("Enter full address", error(partner, R.id.etAddressBecomePartner));
        settle(500);
        assertNull(partner.getSupportFragmentManager().findFragmentByTag("BottomSheetBecomePartner"));

        // The second partner row is hidden for students and shown for parents.
        assertEquals(View.GONE, more("Student").findViewById(R.id.llBecomePartnerNew).getVisibility());
        assertEquals(View.VISIBLE, more("Parent").findViewById(R.id.llBecomePartnerNew).getVisibility());
    }

    private ActivityReportIssue reportForm() {
        ActivityReportIssue report = tapAndFollow(more("Student"), R.id.llReportAnIssue);
        SearchableSpinner spinner = report.findViewById(R.id.spinnerSelectInstitute);
        // The picker holds six institutes once loaded; its search dialog's view has the search box
        // as child 0 and the list as child 1.
        waitUntil("institutes", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 6);
        spinner.performClick();
        ViewGroup search = (ViewGroup) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
        ListView institutes = (ListView) search.getChildAt(1);
        ((EditText) search.getChildAt(0)).setText("scholars");
        waitUntil("the search", () -> institutes.getAdapter().getCount() == 1);
        // Typing narrows the list to one entry, picked at position 0 and read back from the
        // spinner as a string.
        institutes.performItemClick(null, 0, 0);
        waitUntil("the institute picked", () -> "Scholars Point".equals(String.valueOf(spinner.getSelectedItem())));
        return report;
    }

    @Test
    public void reportAnIssueSendsItClearsTheFormAndGoesHome() {
        ActivityReportIssue report = reportForm();
        type(report, R.id.etComplaintType, "Wrong fee");
        type(report, R.id.etComplaintMessage, "The fee charged was higher than listed");
        type(report, R.id.etFeedBackMessage, "Otherwise good");
        report.findViewById(R.id.btnSubmitIssue).performClick();
        waitForText(report, "Thank you, your issue has been reported");
        assertEquals("", text(report, R.id.etComplaintMessage));
        assertEquals("", text(report, R.id.etComplaintType));
        assertFalse(report.isFinishing());
        // The cleared form stays open until a delay; idling three seconds lets it start home and
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ActivityHomeScreen.class.getName(), nextStarted(report).getComponent().getClassName());
        assertTrue(report.isFinishing());
    }

    @Test
    public void reportAnIssueNeedsAComplaintTypeAndEnoughMessage() {
        ActivityReportIssue report = reportForm();
        report.findViewById(R.id.btnSubmitIssue).performClick();
        assertEquals("Enter type of complaint", error(report, R.id.etComplaintType));
        // "Fee " is four characters, one short of the five required.
        type(report, R.id.etComplaintType, "Fee ");
        report.findViewById(R.id.btnSubmitIssue).performClick();
        assertEquals("At least 5 characters are required", error(report, R.id.etComplaintType));
        type(report, R.id.etComplaintType, "Wrong fee");
        type(report, R.id.etComplaintMessage, "Too high");
        report.findViewById(R.id.btnSubmitIssue).performClick();
        assertEquals("Entered message is not enough", error(report, R.id.etComplaintMessage));
        settle(500);
        // After settling, the typed type is kept, so refused submits leave the form alone.
        assertEquals("Wrong fee", text(report, R.id.etComplaintType));
    }

    @Test
    public void helpShowsTheContactDetails() {
        ActivityHomeScreen home = more("Student");
        home.findViewById(R.id.llHelp).performClick();
        // The help sheet belongs to the More tab fragment's child manager, so it is looked up
        // there; the wait covers the commit running later.
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.frameFragmentHomeScreen);
        waitUntil("the help sheet", () -> tab.getChildFragmentManager().findFragmentByTag("BottomSheetHelp") != null);
        View help = ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag("BottomSheetHelp")).getDialog().getWindow().getDecorView();
        waitForText(help, "9123456780");
        assertTrue(texts(help).contains("support@learnportal.example"));
        assertTrue(texts(help).contains("4th Floor, Tower B, Sector 62, Noida, Uttar Pradesh 201309"));
    }

    @Test
    public void privacyRefundAndAboutOpenInTheWebView() throws IOException {
        ActivityHomeScreen home = more("Student");
        // Each entry is the row id, toolbar title, page path on the test server and a title tag
        // the page must contain, with & escaped as HTML.
        Object[][] pages = {{R.id.llPrivacyPolicy, "Privacy Policy", "privacy_policy.php", "<title>Privacy Policy</title>"},
                {R.id.llRefundPolicy, "Refund & Cancellation", "refund_and_cancellation_policy.php", "<title>Refund &amp; Cancellation</title>"},
                {R.id.llAboutUs, "About us", "about_us.php", "<title>About us</title>"}};
        for (Object[] page : pages) {
            ActivityWebView web = tapAndFollow(home, (Integer) page[0]);
            assertEquals(page[1], text(web, R.id.tvToolbar));
            String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(server.siteUrl() + page[2], url);
            // Fetching the URL shows it serves the expected page, not just that the web view was
            // given that address.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains((String) page[3]));
            }
        }
    }

    @Test
    public void shareHandsOnTheInvitationText() {
        ActivityHomeScreen home = more("Student");
        home.findViewById(R.id.llShare).performClick();
        // The share click starts a plain-text send whose text carries the app store link.
        Intent share = nextStarted(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }
}

/*
 * Covers the profile, change-password and certificate screens that sit behind rows of the More tab
 * on home. fromMore signs in as the demo user, grants location, keeps the home activity in a field
 * and taps a row; later steps reuse that field to log out or open other screens. The profile tests
 * save edits, then check both the session preferences and a freshly opened screen. The picture
 * path answers the chooser intent with bytes registered on the content resolver, then reads the
 * stored image back from the test server. The password tests check that only the new password logs
 * in afterwards, and that each form refuses bad input before or after its request.
 */
package com.lorvito.NeWay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvito.NeWay.Activities.ActivityCertificateDescription;
import com.lorvito.NeWay.Activities.ActivityCertificates;
import com.lorvito.NeWay.Activities.ActivityChangePassword;
import com.lorvito.NeWay.Activities.ActivityFullDescriptionCertificate;
import com.lorvito.NeWay.Activities.ActivityHomeScreen;
import com.lorvito.NeWay.Activities.ActivityMyProfile;
import com.lorvito.NeWay.Activities.ActivityOtherCertificates;
import com.lorvito.NeWay.Activities.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** J20 my profile, J21 change password, J22 certificates and other certificates. */
public class ProfileTest extends AppHost {

    /**
     * Only fromMore sets this field, so a test that reaches its screens another way leaves it
     * null. Tests that call fromMore use it afterwards to reach logout and the other-certificates
     * row.
     */
    private ActivityHomeScreen home;

    /** Signed in as the demo user, opens the More tab and the screen behind the row. */
    private <T extends Activity> T fromMore(int row) {
        signInDemoUser();
        allowLocation();
        // The rows passed to fromMore, such as llMyProfile, are looked up on this home activity,
        // so it has to be on the More tab first.
        home = homeOnMoreTab();
        return tapAndFollow(home, row);
    }

    /** Picks a picture with these bytes in the chooser the profile screen opened. */
    private void choosePicture(ActivityMyProfile profile, byte[] bytes) {
        profile.findViewById(R.id.tvChangePicture).performClick();
        // The click must start an activity for result whose action is ACTION_CHOOSER. The same
        // request intent is used when answering, so the result matches what the screen asked for.
        ShadowActivity.IntentForResult chooser = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes the content URI readable through the resolver, so the
        // screen receives exactly these bytes when it opens the picked URI.
        shadowOf(context().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
        // Hands back RESULT_OK with the URI as the result data, in the form a picker returns a
        // chosen file.
        shadowOf(profile).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /**
     * Reads a whole URL body into bytes, closing the stream even on failure. It is used both for
     * the profile JSON and for the image address named inside it.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void myProfileShowsEditsAndChangesThePicture() throws Exception {
        ActivityMyProfile profile = fromMore(R.id.llMyProfile);
        // The email appearing shows that the profile load has finished, so the fields typed into
        // next are not overwritten by a late load.
        waitForText(profile, "demo.student@example.com");
        assertEquals("Demo Student", text(profile, R.id.tvProfileName));
        assertEquals("Student", text(profile, R.id.tvProfileLoginType));

        type(profile, R.id.etNameProfile, "Asha Verma");
        type(profile, R.id.etEmailProfile, "asha@example.com");
        type(profile, R.id.etMobileProfile, "9123456780");
        profile.findViewById(R.id.btnSaveProfile).performClick();
        // Saving also rewrites the name, email and mobile in the session preferences, which the
        // three checks below rely on.
        waitForToast("Profile updated");
        assertEquals("Asha Verma", session().getString("KEY_NAME", null));
        assertEquals("asha@example.com", session().getString("KEY_EMAIL", null));
        assertEquals("9123456780", session().getString("KEY_MOBILE", null));
        // Reopening with the same intent builds a new screen that loads again. Seeing the new
        // values there shows the edit was stored, not just left in the fields.
        ActivityMyProfile reopened = open(profile.getIntent());
        waitForText(reopened, "asha@example.com");
        assertEquals("Asha Verma", text(reopened, R.id.tvProfileName));
        assertEquals("9123456780", text(reopened, R.id.tvProfileMobile));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 RGB image encoded by ImageIO gives real PNG bytes, which the screen accepts as
        // a picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        choosePicture(reopened, png.toByteArray());
        waitForToast("Profile image updated");
        // Fetches user 1's profile from the test server and downloads the file at data.image.
        // Byte-for-byte equality shows the upload was stored unchanged.
        String stored = new String(read(server.apiUrl() + "my_profile.php?user_id=1"), StandardCharsets.UTF_8);
        assertArrayEquals(png.toByteArray(), read(new JSONObject(stored).getJSONObject("data").getString("image")));
    }

    @Test
    public void profileRefusesABadEmailAndAFileThatIsNoPicture() {
        ActivityMyProfile profile = fromMore(R.id.llMyProfile);
        waitForText(profile, "demo.student@example.com");
        // The address has no domain after the at sign, so validation puts an error on the field
        // and nothing is sent.
        type(profile, R.id.etEmailProfile, "demo.student@");
        profile.findViewById(R.id.btnSaveProfile).performClick();
        assertEquals("Enter a valid email address", error(profile, R.id.etEmailProfile));
        // After 300 ms the session and the email label must still hold the old address, showing
        // the refused edit changed neither.
        settle(300);
        assertEquals("demo.student@example.com", session().getString("KEY_EMAIL", null));
        assertEquals("demo.student@example.com", text(profile, R.id.tvProfileEmail));

        // Plain text bytes go through the same chooser path and must be refused with a format
        // toast.
        choosePicture(profile, "not a picture".getBytes(StandardCharsets.UTF_8));
        waitForToast("Image must be a PNG or JPEG");
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        ActivityChangePassword change = fromMore(R.id.llChangePassword);
        type(change, R.id.etOldPassword, DEMO_PASSWORD);
        type(change, R.id.etNewPassword, "fresh42");
        type(change, R.id.etConfirmPassword, "fresh42");
        change.findViewById(R.id.btnChangePassword).performClick();
        // The screen closes only on success; the toast is then read directly because it was shown
        // before finishing.
        waitUntil("the screen to close", change::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // The password is never kept in the session preferences, before or after a change.
        assertFalse(session().contains("KEY_PASSWORD"));

        home.findViewById(R.id.llLogOut).performClick();
        // Confirming the logout dialog's positive button leads to the login screen picked up by
        // follow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity login = follow(home);
        type(login, R.id.etMobile, DEMO_MOBILE);
        type(login, R.id.etPassword, DEMO_PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // The old demo password is refused after the change, and no screen is started.
        waitForToast("Wrong password");
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.etPassword, "fresh42");
        login.findViewById(R.id.btnLogin).performClick();
        // Only the new password opens home.
        assertEquals(ActivityHomeScreen.class.getName(), waitForStarted(login).getComponent().getClassName());
    }

    @Test
    public void changePasswordRefusesAMismatchAndAWrongOldPassword() {
        ActivityChangePassword change = fromMore(R.id.llChangePassword);
        type(change, R.id.etOldPassword, "guess");
        type(change, R.id.etNewPassword, "fresh42");
        type(change, R.id.etConfirmPassword, "fresh43");
        change.findViewById(R.id.btnChangePassword).performClick();
        // The mismatch is caught on the form, with an error on the confirm field, before the wrong
        // old password is ever checked.
        assertEquals("Passwords do not match", error(change, R.id.etConfirmPassword));

        type(change, R.id.etConfirmPassword, "fresh42");
        change.findViewById(R.id.btnChangePassword).performClick();
        // With matching new passwords, the request goes out and is refused because the old
        // password is wrong; the screen stays open.
        waitForToast("Old password is wrong");
        assertFalse(change.isFinishing());
    }

    @Test
    public void certificatesAndOtherCertificatesOpenTheirDetails() {
        ActivityCertificates certificates = fromMore(R.id.llCertificates);
        waitForText(certificates, "Vidya Classes");
        RecyclerView list = certificates.findViewById(R.id.rvCertificates);
        // The demo user has exactly one certificate, so child 0 is the only row to open.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.llCertificateDetails).performClick();
        ActivityCertificateDescription certificate = follow(certificates);
        assertEquals("Demo Student", text(certificate, R.id.tvStudentName));
        assertEquals("Maths Olympiad", text(certificate, R.id.tvBatchName));
        assertEquals("First", text(certificate, R.id.tvCertificateForC));
        assertEquals("3 months", text(certificate, R.id.tvCertificateDuration));

        // Uses the home activity kept by fromMore, so this step needs no new sign-in.
        ActivityOtherCertificates others = tapAndFollow(home, R.id.llOtherCertificate);
        waitForText(others, "Inter-school Debate");
        RecyclerView otherList = others.findViewById(R.id.rvOtherCertificates);
        assertEquals(2, otherList.getAdapter().getItemCount());
        // getChildAt(1) needs both of the two rows laid out; the second row is the debate
        // certificate whose details are checked.
        otherList.getChildAt(1).findViewById(R.id.llGetFullDescriptionCertificates).performClick();
        ActivityFullDescriptionCertificate other = follow(others);
        assertEquals("Inter-school Debate", text(other, R.id.tvTitleOtherCertificate));
        assertEquals("Second place in the inter-school debate.", text(other, R.id.tvCertificateDescription));
    }

    @Test
    public void aUserWithoutCertificatesSeesBothEmptyStates() {
        signInDemoUser();
        // The id is overwritten after signing in, so the session stays signed in but points at
        // user 2, who has no certificates.
        session().edit().putString("KEY_USER_ID", "2").commit();
        ActivityCertificates certificates = launch(ActivityCertificates.class);
        ActivityOtherCertificates others = launch(ActivityOtherCertificates.class);
        // Both screens are launched before the wait, so both loads are outstanding together and
        // the condition needs both empty views shown.
        waitUntil("both empty states", () -> certificates.findViewById(R.id.tvNoCertificateAvailable).getVisibility() == View.VISIBLE
                && others.findViewById(R.id.tvNoOtherCertificatesAvailable).getVisibility() == View.VISIBLE);
        assertTrue(texts(others).contains("No other certificates available"));
    }
}

/*
 * Exercises the login, sign-up and password-recovery forms shown inside MainActivity, and logout
 * from the More tab of home. tap clicks a view and idles the main looper so work posted by the
 * click runs before the next step. waitForScreen requires that the next started activity is the
 * expected class and that the screen it left is finishing. Successful tests check the session
 * preferences for the stored user id, name, mobile and role, and that no password is ever stored
 * there. Validation tests correct one field per tap. leaveBeforeTheAnswer removes the form while
 * its request is out and expects no navigation.
 */
package com.lorvito.NeWay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lorvito.NeWay.Activities.ActivityHomeScreen;
import com.lorvito.NeWay.Activities.MainActivity;
import com.lorvito.NeWay.extra.TuicentAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppHost {

    /**
     * Idling after the click runs posted work, such as fragment swaps and dialog display, before
     * the caller reads the screen.
     */
    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForScreen(Activity from, Class<?> screen) {
        // Fails when nothing was started or when another screen was started, then requires the
        // starting screen to be finishing.
        assertEquals(screen.getName(), waitForStarted(from).getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    /** Opens the sign-up form and fills it in for a new parent. */
    private void fillSignUp(MainActivity main) {
        // Switches the form to sign-up before typing, since the sign-up fields belong to that
        // form.
        tap(main, R.id.tvSignUp);
        type(main, R.id.etNameSignUp, "Asha Verma");
        type(main, R.id.etEmailSignUp, "asha@example.com");
        type(main, R.id.etMobileSignUp, "9123456780");
        type(main, R.id.etPasswordSignUp, "asha123");
        // Picking the parent role last means the request made on submit carries that role, checked
        // as the stored login type.
        tap(main, R.id.btnParent);
    }

    @Test
    public void signUpStoresTheNewUsersSessionAndOpensHome() {
        MainActivity main = fromSplash();
        fillSignUp(main);
        tap(main, R.id.btnSignUp);
        waitForScreen(main, ActivityHomeScreen.class);
        assertEquals("Asha Verma", session().getString("KEY_NAME", null));
        assertEquals("9123456780", session().getString("KEY_MOBILE", null));
        assertEquals("Parent", session().getString("KEY_LOGIN_TYPE", null));
        // Defaulting to "1" makes the check fail both when no id was stored and when the demo
        // user's id 1 was reused.
        assertNotEquals("1", session().getString("KEY_USER_ID", "1"));
        assertFalse(session().contains("KEY_PASSWORD"));
    }

    @Test
    public void logInRefusesAWrongPasswordThenOpensHome() {
        MainActivity main = fromSplash();
        type(main, R.id.etMobile, DEMO_MOBILE);
        type(main, R.id.etPassword, "wrong1");
        tap(main, R.id.btnLogin);
        waitForToast("Wrong password");
        // A refused login stores no user id and starts no screen.
        assertFalse(session().contains("KEY_USER_ID"));
        assertNull(shadowOf(main).peekNextStartedActivity());

        type(main, R.id.etPassword, DEMO_PASSWORD);
        tap(main, R.id.btnLogin);
        waitForScreen(main, ActivityHomeScreen.class);
        assertEquals("1", session().getString("KEY_USER_ID", null));
        assertEquals("Demo Student", session().getString("KEY_NAME", null));
        assertFalse(session().contains("KEY_PASSWORD"));
    }

    @Test
    public void recoverPasswordSendsItToTheEmail() {
        MainActivity main = fromSplash();
        tap(main, R.id.tvForgotPassword);
        type(main, R.id.etMobileForgotPassword, DEMO_MOBILE);
        tap(main, R.id.btnRecoverPassword);
        // Recovery ends by starting MainActivity again, and the toast names the email address the
        // password went to.
        waitForScreen(main, MainActivity.class);
        assertEquals("Password sent on demo.student@example.com", ShadowToast.getTextOfLatestToast());
    }

    /** The user leaves the form on screen while its request is out. */
    private static void leaveForm(MainActivity main) {
        // Removes whatever fragment holds frameMain with commitNow, so the form is gone
        // synchronously before the answer arrives.
        main.getSupportFragmentManager().beginTransaction().remove(main.getSupportFragmentManager().findFragmentById(R.id.frameMain)).commitNow();
    }

    @Test
    public void answersThatLandAfterLeavingTheFormsAreDropped() {
        MainActivity login = fromSplash();
        type(login, R.id.etMobile, DEMO_MOBILE);
        type(login, R.id.etPassword, DEMO_PASSWORD);
        // Gets the endpoint, the action that leaves the form and the action that sends the
        // request.
        leaveBeforeTheAnswer(TuicentAPI.LOGIN, () -> leaveForm(login), () -> tap(login, R.id.btnLogin));

        MainActivity signUp = fromSplash();
        fillSignUp(signUp);
        leaveBeforeTheAnswer(TuicentAPI.SIGN_UP, () -> leaveForm(signUp), () -> tap(signUp, R.id.btnSignUp));

        MainActivity recovery = fromSplash();
        tap(recovery, R.id.tvForgotPassword);
        type(recovery, R.id.etMobileForgotPassword, DEMO_MOBILE);
        leaveBeforeTheAnswer(TuicentAPI.FORGOT_PASSWORD, () -> leaveForm(recovery), () -> tap(recovery, R.id.btnRecoverPassword));
        // None of the three forms started a screen after its answer landed.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(shadowOf(signUp).peekNextStartedActivity());
        assertNull(shadowOf(recovery).peekNextStartedActivity());
    }

    private void answerLogOut(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Checks the message so that a different dialog on screen fails the test instead of being
        // answered.
        assertEquals("Are you sure want to log out?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutAfterConfirmingClearsTheSession() {
        signInDemoUser();
        ActivityHomeScreen home = fromSplash();
        waitForHomeLists(home);
        moreTab(home);
        // Clears the screens started while reaching the More tab, so the peek after cancelling
        // sees only what logout itself started.
        shadowOf(home).clearNextStartedActivities();
        tap(home, R.id.llLogOut);
        answerLogOut(DialogInterface.BUTTON_NEGATIVE);
        // The negative button keeps the session and stays on home.
        assertTrue(session().contains("KEY_USER_ID"));
        assertNull(shadowOf(home).peekNextStartedActivity());

        tap(home, R.id.llLogOut);
        answerLogOut(DialogInterface.BUTTON_POSITIVE);
        // The positive button clears the user id and returns to the login screen.
        assertFalse(session().contains("KEY_USER_ID"));
        waitForScreen(home, MainActivity.class);
    }

    @Test
    public void signUpFormChecksEachFieldAndRefusesATakenMobile() {
        MainActivity main = fromSplash();
        tap(main, R.id.tvSignUp);
        // With an empty form, the first error is on the name. type returns the field, so its error
        // is read as the field is filled in.
        tap(main, R.id.btnSignUp);
        assertEquals("Name is required", type(main, R.id.etNameSignUp, "Asha Verma").getError().toString());
        type(main, R.id.etEmailSignUp, "asha.example.com");
        tap(main, R.id.btnSignUp);
        assertEquals("Enter a valid email address", type(main, R.id.etEmailSignUp, "asha@example.com").getError().toString());
        type(main, R.id.etMobileSignUp, "98765");
        tap(main, R.id.btnSignUp);
        // Five digits fail the 10-digit rule. The field is then filled with the demo number, which
        // is already registered.
        assertEquals("Mobile number must be 10 digits", type(main, R.id.etMobileSignUp, DEMO_MOBILE).getError().toString());
        type(main, R.id.etPasswordSignUp, "asha123");
        tap(main, R.id.btnSignUp);
        // A missing role is reported by a toast rather than a field error.
        assertEquals("Please select role", ShadowToast.getTextOfLatestToast());
        tap(main, R.id.btnStudent);
        tap(main, R.id.btnSignUp);
        // With every field valid, the server refuses the demo user's number, so no session is
        // stored and no screen opens.
        waitForToast("Mobile number already registered");
        assertFalse(session().contains("KEY_USER_ID"));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void logInAndRecoveryCheckTheirFields() {
        MainActivity main = fromSplash();
        type(main, R.id.etMobile, "98765");
        tap(main, R.id.btnLogin);
        // The expected text has two spaces between the words and must match exactly.
        assertEquals("Mobile  number must be 10 digits", type(main, R.id.etMobile, DEMO_MOBILE).getError().toString());
        type(main, R.id.etPassword, "abc");
        tap(main, R.id.btnLogin);
        // Three characters fall short of the four-character minimum.
        assertEquals("Password must be at least 4 character", error(main, R.id.etPassword).toString());

        tap(main, R.id.tvForgotPassword);
        // A well-formed number that the server does not know; recovery must refuse it and stay on
        // the form.
        type(main, R.id.etMobileForgotPassword, "9000000001");
        tap(main, R.id.btnRecoverPassword);
        waitForToast("Mobile number is not registered");
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}

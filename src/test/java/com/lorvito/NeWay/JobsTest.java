/*
 * Covers the teacher's jobs tab on the home screen: nearby jobs for the placed device location,
 * city tiles leading to a per-city list, the job page with its apply bottom sheet, and the
 * applied-jobs list reached from the More tab. The jobs screen's second tab posts the teacher's
 * own profile. Field checks are read from the toast or label left after each submit. Other tests
 * use leaveBeforeTheAnswer to close the sheet or tab while a request is open, so the late answer
 * has to be dropped. An application stays recorded, so the job page shows "Already applied" again
 * when reopened.
 */
package com.lorvito.NeWay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvito.NeWay.Activities.ActivityHomeScreen;
import com.lorvito.NeWay.Activities.ActivityJobDescription;
import com.lorvito.NeWay.Activities.ActivityJobListStateWise;
import com.lorvito.NeWay.Activities.ActivityJobsApplied;
import com.lorvito.NeWay.extra.TuicentAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J16 jobs near me, by city, apply, jobs applied; J17 posting one's own teaching profile. */
public class JobsTest extends AppHost {

    /** The demo user as a teacher, in Noida (201301) beside Apex Coaching Centre, on the Jobs tab. */
    private ActivityHomeScreen jobsTab() {
        signInDemoUser();
        // commit writes synchronously, so the home screen launched next already reads the teacher
        // login type set over the sign-in's own.
        session().edit().putString("KEY_LOGIN_TYPE", "Teacher").commit();
        // The location is placed before launch so the jobs tab has a place on its first load.
        placeDevice(28.6271, 77.3649, "Noida", "201301");
        ActivityHomeScreen home = launchHome();
        home.findViewById(R.id.navJobs).performClick();
        // Idling runs the fragment change the nav click queued, so the jobs views exist when
        // callers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private View applySheet(ActivityJobDescription job) {
        // Waiting for the salary line makes sure the job has loaded before the apply control is
        // clicked.
        waitForText(job, "Salary : 40000");
        job.findViewById(R.id.llBottomJobVisit).performClick();
        return sheet(job, "FragmentModalBottomSheetRequestJobVisit");
    }

    /**
     * Leaves name and email alone; the sheet prefills them from the signed-in user, as the tests
     * check.
     */
    private void fillApplication(View sheet) {
        type(sheet, R.id.etHighestQualificationApplyJob, "M.Sc. Chemistry");
        type(sheet, R.id.etExperienceApplyJob, "4 years");
        type(sheet, R.id.etAddressApplyJob, "12 Park Street");
        type(sheet, R.id.etCityJobRequest, "Noida");
        type(sheet, R.id.etStateJobRequest, "Uttar Pradesh");
        type(sheet, R.id.etPinCodeRequestJobVisit, "201301");
        type(sheet, R.id.etCountryJobRequest, "India");
    }

    @Test
    public void jobsNearMeAndByCityOpenDetailsApplyAndShowInJobsApplied() {
        ActivityHomeScreen home = jobsTab();
        waitForText(home, "Chemistry Faculty (JEE)");
        RecyclerView latest = home.findViewById(R.id.rvLatestJobs);
        assertEquals(2, latest.getAdapter().getItemCount());
        // Rows begin with the job title and then the institute, one per line.
        assertTrue(texts(latest.getChildAt(0)).startsWith("Chemistry Faculty (JEE)\nApex Coaching Centre"));

        RecyclerView cities = home.findViewById(R.id.rvVacancyByTuicentPopularLocation);
        // The third tile is checked by name before the click, so a reordered city list fails here
        // and not in the city screen.
        assertEquals("Lucknow", text(cities.getChildAt(2), R.id.tvJobsNameNearBy));
        cities.getChildAt(2).performClick();
        ActivityJobListStateWise lucknow = follow(home);
        waitForText(lucknow, "Biology Teacher");
        assertEquals("Jobs in Lucknow", text(lucknow, R.id.tvToolbar));
        assertEquals(1, rowCount(lucknow, R.id.rvJobListStateWise));

        // The home list is still live under the opened city screen, so a row can be clicked again
        // from it.
        latest.getChildAt(0).findViewById(R.id.llKnowMoreJobs).performClick();
        ActivityJobDescription job = follow(home);
        View sheet = applySheet(job);
        // The whole page text is taken once and passed as the failure message of both checks.
        String details = texts(job);
        assertTrue(details, details.contains("Chemistry Faculty (JEE)\nApex Coaching Centre\nBoards : CBSE"));
        assertTrue(details, details.contains("Qualification : M.Sc. Chemistry"));
        assertEquals("Demo Student", text(sheet, R.id.etNameApplyJob));
        fillApplication(sheet);
        sheet.findViewById(R.id.tvSubmitJobRequestApplyJob).performClick();
        waitForText(job, "Already applied");

        // Reopening from the same intent shows the application was stored, not just the label
        // changed locally.
        ActivityJobDescription reopened = open(job.getIntent());
        waitForText(reopened, "Already applied");

        moreTab(home);
        ActivityJobsApplied applied = tapAndFollow(home, R.id.llJobsApplied);
        waitForText(applied, "M.Sc. Chemistry");
        assertEquals(1, rowCount(applied, R.id.rvJobsApplied));
        assertTrue(texts(applied).contains("Chemistry\n"));

        // Moving the device to another city and reopening the tab reloads the nearby jobs for that
        // place.
        placeDevice(26.8500, 80.9462, "Lucknow", "226001");
        home.findViewById(R.id.navJobs).performClick();
        waitForText(home, "Biology Teacher");
    }

    @Test
    public void applyingNeedsEveryRequiredFieldAndNothingAppliedShowsTheEmptyList() {
        signInDemoUser();
        ActivityJobDescription job = launch(ActivityJobDescription.class,
                new Intent(context(), ActivityJobDescription.class).putExtra("KEY_JOB_ID", "2"));
        View sheet = applySheet(job);
        // The empty sheet stops at qualification first; email is prefilled, so it is cleared to
        // reach its own check.
        sheet.findViewById(R.id.tvSubmitJobRequestApplyJob).performClick();
        assertEquals("Highest qualification is required", ShadowToast.getTextOfLatestToast());
        type(sheet, R.id.etHighestQualificationApplyJob, "M.Sc.");
        type(sheet, R.id.etEmailApplyJob, "");
        sheet.findViewById(R.id.tvSubmitJobRequestApplyJob).performClick();
        assertEquals("Email ID is required", ShadowToast.getTextOfLatestToast());
        settle(500);
        // The label still offering to apply after settling shows neither refused submit sent an
        // application.
        assertEquals("Apply for this job", text(job, R.id.tvRequestJobVisit));

        ActivityJobsApplied applied = launch(ActivityJobsApplied.class);
        waitUntil("the empty list", () -> applied.findViewById(R.id.tvNoJobsApplied).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPlaceWithoutPinCodeOnTheFirstRunShowsNoJobsNotTheNoConnectionPanel() {
        signInDemoUser();
        // With a place but no pin code, the first load ends in the no-jobs message and the
        // no-connection panel stays hidden.
        placeDevice(28.6271, 77.3649, "Noida", null);
        ActivityHomeScreen home = launchHome();
        home.findViewById(R.id.navJobs).performClick();
        waitForText(home, "No near by jobs found");
        assertEquals(View.GONE, home.findViewById(R.id.llJobsByTuicentNoInternet).getVisibility());
    }

    @Test
    public void aFreshFixLoadsTheJobsWhenTheDeviceHasNoLastLocation() {
        signInDemoUser();
        allowLocation();
        ActivityHomeScreen home = launchHome();
        home.findViewById(R.id.navJobs).performClick();
        // Location is allowed but there is no last known position; the one placed 300 ms after
        // opening the tab must start the load.
        settle(300);
        placeDevice(28.6271, 77.3649, "Noida", "201301");
        waitForText(home, "Chemistry Faculty (JEE)");
    }

    @Test
    public void anApplicationAnswerThatLandsAfterClosingTheSheetIsDropped() {
        signInDemoUser();
        ActivityJobDescription job = launch(ActivityJobDescription.class,
                new Intent(context(), ActivityJobDescription.class).putExtra("KEY_JOB_ID", "2"));
        View sheet = applySheet(job);
        fillApplication(sheet);
        // The sheet is dismissed before the apply answer lands; reopening the page shows the
        // server still recorded it.
        leaveBeforeTheAnswer(TuicentAPI.APPLY_JOBS, () -> ((DialogFragment) job.getSupportFragmentManager()
                .findFragmentByTag("FragmentModalBottomSheetRequestJobVisit")).dismiss(), sheet.findViewById(R.id.tvSubmitJobRequestApplyJob)::performClick);
        waitForText(open(job.getIntent()), "Already applied");
    }

    @Test
    public void leavingTheAppRightAfterApplyingIsFine() {
        signInDemoUser();
        // A controller lets the activity be paused and stopped after applying; idling eight
        // seconds runs any delayed work, which must not fail on the stopped screen.
        ActivityController<ActivityJobDescription> controller = Robolectric.buildActivity(ActivityJobDescription.class,
                new Intent(context(), ActivityJobDescription.class).putExtra("KEY_JOB_ID", "2")).setup();
        ActivityJobDescription job = controller.get();
        View sheet = applySheet(job);
        fillApplication(sheet);
        sheet.findViewById(R.id.tvSubmitJobRequestApplyJob).performClick();
        waitForText(job, "Already applied");
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
    }

    @Test
    public void anOwnProfileAnswerThatLandsAfterLeavingTheJobsTabIsDropped() {
        ActivityHomeScreen home = jobsTab();
        ((TabLayout) home.findViewById(R.id.tab_layoutJobs)).getTabAt(1).select();
        // The profile form lives inside the home window, so fields are found from its decor view.
        View form = home.getWindow().getDecorView();
        type(form, R.id.etFullAddressJobsBySelf, "12 Park Street, Noida");
        type(form, R.id.etQualifiedSubjectsJobsBySelf, "M.Sc. Physics");
        type(form, R.id.etTeachingExperienceJobsBySelf, "3 years");
        type(form, R.id.etSubjectsTaught, "Physics for classes 11 and 12");
        type(form, R.id.etRemarksJobsBySelf, "Evenings only");
        // Moving to the More tab before the profile answer lands; the privacy row existing shows
        // that tab took over.
        leaveBeforeTheAnswer(TuicentAPI.VacancyBySelf, home.findViewById(R.id.navMore)::performClick,
                form.findViewById(R.id.tvSubmitJobsBySelf)::performClick);
        assertNotNull(home.findViewById(R.id.llPrivacyPolicy));
    }

    @Test
    public void postingOwnProfileShowsTheAnswerAndClearsTheForm() {
        ActivityHomeScreen home = jobsTab();
        ((TabLayout) home.findViewById(R.id.tab_layoutJobs)).getTabAt(1).select();
        View form = home.getWindow().getDecorView();
        // Email comes prefilled; after the success toast the form is emptied, the name included.
        assertEquals("demo.student@example.com", text(form, R.id.etEmailJobsBySelf));
        type(form, R.id.etFullAddressJobsBySelf, "12 Park Street, Noida");
        type(form, R.id.etQualifiedSubjectsJobsBySelf, "M.Sc. Physics");
        type(form, R.id.etTeachingExperienceJobsBySelf, "3 years");
        type(form, R.id.etSubjectsTaught, "Physics for classes 11 and 12");
        type(form, R.id.etRemarksJobsBySelf, "Evenings only");
        form.findViewById(R.id.tvSubmitJobsBySelf).performClick();
        waitForToast("Your profile has been posted");
        assertEquals("", text(form, R.id.etNameJobsBySelf));
        assertEquals("", text(form, R.id.etQualifiedSubjectsJobsBySelf));
        assertEquals("", text(form, R.id.etRemarksJobsBySelf));
    }

    @Test
    public void ownProfileChecksStopAtTheFirstBadField() {
        ActivityHomeScreen home = jobsTab();
        ((TabLayout) home.findViewById(R.id.tab_layoutJobs)).getTabAt(1).select();
        View form = home.getWindow().getDecorView();
        // Each round fixes one field and expects the next bad field's toast: "Al" fails the name,
        // "Alok" passes so the "98765" mobile fails, then the email, then the "12" address, and
        // the last round reaches the never-filled qualification.
        int[] fields = {R.id.etNameJobsBySelf, R.id.etNameJobsBySelf, R.id.etMobileJobsBySelf, R.id.etEmailJobsBySelf,
                R.id.etFullAddressJobsBySelf};
        String[] values = {"Al", "Alok", "9876543210", "alok@example.com", "12 Park Street"};
        String[] refusals = {"Name must be at least 3 digits", "Enter a valid mobile", "Email id is Invalid",
                "At least 5 character are required", "Higher Qualification is required"};
        type(form, R.id.etMobileJobsBySelf, "98765");
        type(form, R.id.etEmailJobsBySelf, "alok@");
        type(form, R.id.etFullAddressJobsBySelf, "12");
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], values[i]);
            form.findViewById(R.id.tvSubmitJobsBySelf).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
        }
        settle(500);
        // After settling, the typed address is kept, so refused submits do not clear the form.
        assertEquals("12 Park Street", text(form, R.id.etFullAddressJobsBySelf));
    }
}

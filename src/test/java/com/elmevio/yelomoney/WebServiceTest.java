/*
 * Drives Registration_Activity, SpinActivity and Webservices against the test server, and checks
 * what reaches the screen, the preferences and the server. Answers arrive asynchronously, so each
 * step that depends on the server goes through await, which polls a condition while idling the
 * main looper. One static server serves the whole run, so members registered by earlier tests
 * remain; the registration test reads the saved memberID back instead of assuming a number.
 */
package com.elmevio.yelomoney;

import static com.elmevio.yelomoney.WebServiceTestHelper.await;
import static com.elmevio.yelomoney.WebServiceTestHelper.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    Registration_Activity activity;

    @Before
    public void startServer() throws Exception {
        // startServer only creates a server on its first call, so running it before every test
        // keeps one member list across the run.
        WebServiceTestHelper.startServer();
        // A phone always has an ANDROID_ID; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    /**
     * Setting the text alone starts the lookup, with no button click; SP123456 is the server's
     * first member, so a match sets sponsorID to 1.
     */
    private void enterFoundSponsor() throws Exception {
        activity.sponsorCode.setText("SP123456");
        await(() -> activity.sponsorID == 1);
    }

    /**
     * The toast is read straight after the click, with no await, so each of these rules must be
     * checked on the device before any request is sent.
     */
    private void registerToasts(String toast) {
        click(activity, "Register");
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sponsorCodeShowsSponsorNameOrInvalid() throws Exception {
        activity = Robolectric.setupActivity(Registration_Activity.class);
        enterFoundSponsor();
        assertEquals("Founder", activity.sponsorName.getText().toString());

        // This time the lookup is started with the Check Referral button; the server answers wrong
        // for an unknown code, which must reset sponsorID to 0 and show exactly this error text.
        activity.sponsorCode.setText("SP9");
        click(activity, "Check Referral");
        await(() -> activity.sponsorID == 0);
        assertEquals("Invalide Referal ID", activity.sponsorName.getText().toString());
    }

    @Test
    public void registrationSavesMemberAndOpensOtpOrToastsRefusal() throws Exception {
        activity = Robolectric.setupActivity(Registration_Activity.class);
        enterFoundSponsor();
        activity.memberName.setText("Asha");
        activity.mobileNo.setText("9000000001");
        activity.password.setText("secret");
        activity.confirmPassword.setText("secret");

        // The OTP screen is awaited because it opens only after the server's answer arrives.
        click(activity, "Register");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(OTPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Earlier tests may have added members, so the id is read back; the server makes codes as
        // SP plus 123455 plus the id, so id 2 must have saved SP123457.
        int memberID = SharedPreferenceHelper.getSharedPreferenceInt(activity, "memberID", 0);
        assertEquals("SP" + (123455 + memberID), PreferenceManager.getDefaultSharedPreferences(activity).getString("memberCode", null));
        // A 1 under userLoginMoney11 marks this device as already holding an account.
        assertEquals(1, SharedPreferenceHelper.getSharedPreferenceInt(activity, "userLoginMoney11", 0));

        // Clicking again on the same activity still reaches the server, so the expected refusal is
        // the server's duplicate-mobile answer, which arrives later, hence the await.
        click(activity, "Register");
        await(() -> "Mobile No already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registrationValidationToastsEachRule() throws Exception {
        activity = Robolectric.setupActivity(Registration_Activity.class);
        // The rules fail in a fixed order: sponsor, name, mobile, password, then password match;
        // each step fills one field so that the next rule becomes the first to fail.
        registerToasts("Please enter Correct Referal ID");
        enterFoundSponsor();
        registerToasts("Please enter your Name");
        activity.memberName.setText("Ravi");
        registerToasts("Please enter Mobile No");
        activity.mobileNo.setText("9000000002");
        registerToasts("Please enter Password");
        activity.password.setText("secret");
        activity.confirmPassword.setText("other");
        registerToasts("Please enter Correct Password");
        // No failed rule may start another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the flag set before the activity is created, the one-account refusal comes ahead of
        // the sponsor rule that failed first above.
        SharedPreferenceHelper.setSharedPreferenceInt(activity, "userLoginMoney11", 1);
        activity = Robolectric.setupActivity(Registration_Activity.class);
        registerToasts("You can't create more than 1 account in one mobile");
    }

    @Test
    public void spinCreditsStoppedItemAndOpensReward() throws Exception {
        // The credit goes to the member whose id is saved in preferences; id 1 is the server's
        // first member, so its wallet can be read before and after.
        SharedPreferenceHelper.setSharedPreferenceInt(RuntimeEnvironment.getApplication(), "memberID", 1);
        BigDecimal before = WebServiceTestHelper.server.wallet("1");
        SpinActivity spin = Robolectric.setupActivity(SpinActivity.class);

        spin.rotate.performClick();
        // The wheel stops on a CountDownTimer run by the main looper, so the clock is moved on
        // four seconds for it to finish before the credit request and reward screen follow.
        shadowOf(spin.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> shadowOf(spin).peekNextStartedActivity() != null);
        Intent reward = shadowOf(spin).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), reward.getComponent().getClassName());
        String amount = reward.getStringExtra("msg");
        // The amount in msg must equal what the server added, e.g. a wallet of 20 and msg 5 give
        // 25; both sides add the same string, so BigDecimal scales agree.
        assertEquals(before.add(new BigDecimal(amount)), WebServiceTestHelper.server.wallet("1"));
    }

    @Test
    public void unreachableWebServiceHandsFailed() throws Exception {
        // Constant.web is a plain static field, so it is pointed at a port nothing listens on and
        // restored in finally, letting later tests reach the server again.
        String web = Constant.web;
        Constant.web = "http://127.0.0.1:1/";
        String[] result = new String[1];
        try {
            // A one-element array lets the callback, which runs later, hand its answer back to the
            // test.
            new Webservices().getData(RuntimeEnvironment.getApplication(),
                    Collections.singletonMap("webMethod", "getSponsorDetails"), answer -> result[0] = answer);
            await(() -> result[0] != null);
            // The count is taken straight after getData returns, so a call with an empty form must
            // not leave a new thread running.
            int threads = Thread.activeCount();
            new Webservices().getData(RuntimeEnvironment.getApplication(), Collections.emptyMap(), answer -> {});
            assertEquals(threads, Thread.activeCount());
        } finally {
            Constant.web = web;
        }
        // The answer is passed as the assertion message, so a failure shows what came back.
        assertTrue(result[0], result[0].startsWith("failed"));
    }
}

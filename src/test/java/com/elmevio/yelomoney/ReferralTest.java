/*
 * Checks that an install referrer served through PlayStoreStub reaches Registration_Activity's
 * sponsor field and sets off a sponsor lookup. A referrer that looks like a code is kept as given,
 * while a utm_source referrer must end up as SP123456; both must resolve to Founder, the test
 * server's first member.
 */
package com.elmevio.yelomoney;

import static com.elmevio.yelomoney.WebServiceTestHelper.await;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playstore.PlayStoreStub;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    /**
     * Waits until sponsorName is visible, which marks the lookup as answered, then requires
     * Founder; lower-case sp123456 passes only because the test server compares codes without
     * regard to case.
     */
    private static Registration_Activity startWithReferrer(String referrer) throws Exception {
        PlayStoreStub.serveReferrer(RuntimeEnvironment.getApplication(), referrer);
        Registration_Activity activity = Robolectric.setupActivity(Registration_Activity.class);
        await(() -> activity.sponsorName.getVisibility() == View.VISIBLE);
        assertEquals("Founder", activity.sponsorName.getText().toString());
        return activity;
    }

    @Test
    public void installReferrerFillsSponsorCodeAndLooksItUp() throws Exception {
        // Started before any activity, so its port is already in the yelomoney.web property when
        // Constant first loads.
        WebServiceTestHelper.startServer();
        assertEquals("sp123456", startWithReferrer("sp123456").sponsorCode.getText().toString());
        assertEquals("SP123456", startWithReferrer("utm_source=google-play").sponsorCode.getText().toString());
    }
}

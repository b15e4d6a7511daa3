/*
 * Robolectric tests of moves between screens that need no server answer: the launcher entry,
 * Registration's Login button, the reward screen and its back key, and Home's Spin button. Each
 * test reads the Intent the activity started from its shadow instead of following it, and builds
 * the target activity itself only when that screen's views must be checked.
 */
package com.elmevio.yelomoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.adefruandta.spinningwheel.SpinningWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void launcherOpensRegistrationWithViewsBoundAndNoActionBar() {
        // Asks the package manager for the launcher Intent as a device would, so the manifest, not
        // a hard-coded class, decides which screen opens.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.elmevio.yelomoney");
        assertEquals(Registration_Activity.class.getName(), launch.getComponent().getClassName());
        Registration_Activity activity = Robolectric.buildActivity(Registration_Activity.class, launch).setup().get();

        // The registration screen must hide its action bar; a null support action bar would fail
        // here with an exception rather than an assertion.
        assertFalse(activity.getSupportActionBar().isShowing());
        // ButterKnife binds all seven views or throws.
        assertEquals(View.GONE, activity.sponsorName.getVisibility());
    }

    @Test
    public void loginButtonOpensLoginActivity() {
        Registration_Activity activity = Robolectric.setupActivity(Registration_Activity.class);
        // The button is found by its visible text, so the test follows the label, not the view id.
        WebServiceTestHelper.click(activity, "Login");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardShowsMessageAndBackOpensHome() {
        // The msg extra carries the reward amount as text, and rewardTxt must show it unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra("msg", "20");
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        assertEquals("20", activity.rewardTxt.getText().toString());

        // Back must start HomeActivity; only the started Intent is checked, not whether the reward
        // screen also finishes.
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeOpensSpinWithTheWheel() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        WebServiceTestHelper.click(home, "Spin");
        Intent spin = shadowOf(home).getNextStartedActivity();
        assertEquals(SpinActivity.class.getName(), spin.getComponent().getClassName());

        // The Intent that Home started is used to build SpinActivity; the cast fails if the wheel
        // id holds any other view type.
        SpinActivity activity = Robolectric.buildActivity(SpinActivity.class, spin).setup().get();
        assertNotNull((SpinningWheelView) activity.findViewById(R.id.wheel));
    }
}

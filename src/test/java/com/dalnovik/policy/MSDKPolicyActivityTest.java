/*
 * Robolectric tests of the consent flow as the launcher starts it. launch resolves the manifest's
 * MAIN/LAUNCHER activity and passes a level extra of 7, which must reach SplashAdActivity
 * unchanged. Agreeing shows a permission notice whose confirm opens the splash ad, and rejecting
 * finishes without starting anything. Agreement carries over to a later launch in the same test,
 * and rejection does not.
 */
package com.dalnovik.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.dalnovik.herbmj.mi.R;
import com.dalnovik.mi.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MSDKPolicyActivityTest {
    /**
     * One Application serves every launch in a test, so a second launch sees whatever the first
     * one stored.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity as the launcher does, with one extra. */
    private Activity launch() throws Exception {
        // Resolving the launcher entry, instead of naming a class, checks which screen the
        // manifest really opens first.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // The level extra of 7 lets the tests check that launch extras are forwarded to the splash
        // ad.
        Intent intent = new Intent(main).setClassName(app, launcher.activityInfo.name).putExtra("level", 7);
        // asSubclass throws ClassCastException if the launcher entry is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void assertOpenedSplashAdWithExtras(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 tells a dropped extra apart from the forwarded 7.
        assertEquals(7, next.getIntExtra("level", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsPolicyFromAssetWithTappableLink() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof MSDKPolicyActivity);
        TextView content = activity.findViewById(R.id.msdk_policy_content_tv);
        assertTrue(content.getText().toString().contains("Privacy Policy"));
        // Exactly one tappable link span, together with LinkMovementMethod, so that taps on the
        // link are handled.
        assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class).length);
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
        // The permission notice stays hidden until the user agrees.
        assertEquals(View.GONE, activity.findViewById(R.id.msdk_perimission_layout).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreeShowsPermissionNoticeWhoseConfirmOpensSplashAd() throws Exception {
        Activity activity = launch();
        click(activity, R.id.msdk_policy_confirm_btn);
        // INVISIBLE rather than GONE, so the policy layout keeps its space while the notice shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.msdk_policy_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msdk_perimission_layout).getVisibility());
        TextView notice = activity.findViewById(R.id.msdk_permission_content_tv);
        assertTrue(notice.getText().toString().contains("Permissions"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        click(activity, R.id.msdk_permission_confirm_btn);
        assertOpenedSplashAdWithExtras(activity);
    }

    @Test
    public void rejectFinishesAndThePolicyShowsAgain() throws Exception {
        Activity activity = launch();
        click(activity, R.id.msdk_policy_reject_btn);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Rejecting leaves nothing behind, so the next launch shows the policy again instead of
        // forwarding.
        Activity again = launch();
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void launchAfterAgreeingGoesStraightToSplashAd() throws Exception {
        // Only the policy is agreed to here and the permission notice is never confirmed, yet the
        // next launch must still forward at once.
        click(launch(), R.id.msdk_policy_confirm_btn);
        assertOpenedSplashAdWithExtras(launch());
    }

    @Test
    public void unreadableAssetGivesEmptyText() {
        // The missing asset's IOException is caught inside readFileFromAssets, so the test sees
        // empty text, not a throw.
        assertEquals("", MSDKPolicyHelper.readFileFromAssets(app, "missing.html"));
    }
}

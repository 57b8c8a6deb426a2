/*
 * Launches the app through Start.launch and clicks each button on the top screen, checking which
 * activity it starts and what extras it carries. The click helper pops the next started intent
 * from the Robolectric shadow, so each check consumes one queued intent, and a click that starts
 * nothing yields null. All checks run in order on one activity, so the special-button case depends
 * on a SpecialListActivity being built partway through.
 */
package jp.co.ralletra.jds_okaden.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.ralletra.jds_okaden.R;
import jp.co.ralletra.jds_okaden.Start;
import jp.co.ralletra.jds_okaden.web.APPWebViewActivity;
import jp.draralor.kikaku.jorudanstyle.activity.aroundmap.MapActivity;
import jp.draralor.kikaku.jorudanstyle.activity.event.EventActivity;
import jp.draralor.kikaku.jorudanstyle.activity.info.InfoActivity;
import jp.draralor.kikaku.jorudanstyle.activity.landmark.LandmarkActivity;
import jp.draralor.kikaku.jorudanstyle.activity.norikae.NorikaeTouchActivity2;
import jp.draralor.kikaku.jorudanstyle.activity.special.SpecialListActivity;
import jp.draralor.kikaku.jorudanstyle.activity.top.MainActivity;
import jp.draralor.kikaku.jorudanstyle.common.AppSetting;
import jp.draralor.kikaku.jorudanstyle.common.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

// The top screen's buttons, from the app's start
@RunWith(RobolectricTestRunner.class)
public class MainButtonManagerTest {

    /**
     * Returns the intent this click queued, or null when it started nothing; because each call
     * pops one intent, an intent left over from an earlier click would shift every later result.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        // Resets the static lastItemID so the first special click below starts nothing, whatever
        // an earlier test in the same JVM left there.
        MainActivity.spStore.lastItemID = null;
        Activity activity = Start.launch();

        assertEquals(EventActivity.class.getName(), click(activity, R.id.top_event_button).getComponent().getClassName());
        assertEquals(MapActivity.class.getName(), click(activity, R.id.top_map_button).getComponent().getClassName());
        assertEquals(LandmarkActivity.class.getName(), click(activity, R.id.top_landmark_button).getComponent().getClassName());
        assertEquals(InfoActivity.class.getName(), click(activity, R.id.top_info_button).getComponent().getClassName());

        // DOCO in the hazard slot
        assertEquals("DOCO", ((TextView) activity.findViewById(R.id.TextView01)).getText().toString());
        // The image is checked by the resource it was created from, read off the drawable's
        // shadow.
        assertEquals(R.drawable.ico_doco, shadowOf(((ImageButton) activity.findViewById(R.id.top_hazard_button)).getDrawable()).getCreatedFromResId());
        Intent doco = click(activity, R.id.top_hazard_button);
        assertEquals(WebViewActivity.class.getName(), doco.getComponent().getClassName());
        // The URL is compared as a whole string, so any change in parameter order or values fails
        // here.
        assertEquals("http://localhost:18080/doco?device=SP&language_id=en", doco.getStringExtra("URL"));
        assertEquals("DOCO", doco.getStringExtra("TITLE"));

        // only the main norikae label
        assertEquals(View.VISIBLE, activity.findViewById(R.id.TextViewNorikaeMain).getVisibility());
        // The main label must carry the menu_norikae text while the second main label and the sub
        // label stay GONE.
        assertEquals(activity.getString(R.string.menu_norikae), ((TextView) activity.findViewById(R.id.TextViewNorikaeMain)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.TextViewNorikaeMain2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.TextViewNorikaeSub).getVisibility());
        assertEquals(NorikaeTouchActivity2.class.getName(), click(activity, R.id.top_norikae_button).getComponent().getClassName());

        Intent stamp = click(activity, R.id.top_stamp_button);
        assertEquals(APPWebViewActivity.class.getName(), stamp.getComponent().getClassName());
        // The stamp URL ends in the device UUID from AppSetting, read through the same activity so
        // both sides see the same value.
        assertEquals("http://localhost:18080/stamp?lang=en&uuid=" + new AppSetting(activity).UUID(), stamp.getStringExtra("URL"));
        assertEquals("1", stamp.getStringExtra("ENABLE_GPS"));
        assertEquals(activity.getString(R.string.menu_stamp), stamp.getStringExtra("TITLE"));

        // special: nothing until a special list was shown, then that list again
        assertNull(click(activity, R.id.top_special_button));
        // Building a SpecialListActivity with GROUP_ID G7 through setup is what records the group
        // that the special button reopens.
        Robolectric.buildActivity(SpecialListActivity.class, new Intent().putExtra("GROUP_ID", "G7")).setup();
        Intent special = click(activity, R.id.top_special_button);
        assertEquals(SpecialListActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("G7", special.getStringExtra("GROUP_ID"));
        // Flags must equal exactly CLEAR_TOP | SINGLE_TOP; any extra flag on the intent fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, special.getFlags());
    }
}

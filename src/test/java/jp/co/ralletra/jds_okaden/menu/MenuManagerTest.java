/*
 * Opens the action bar's global menu once per entry, checks the row's text, color, icon and
 * background, then clicks it and checks which activity it starts. TARGETS and TEXTS are parallel
 * arrays indexed by list position, so row i must show TEXTS[i] and start TARGETS[i]. Each entry
 * from index 2 on also queues a MainActivity intent with CLEAR_TOP after its target, which the
 * loop reads as a second intent.
 */
package jp.co.ralletra.jds_okaden.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.ralletra.jds_okaden.R;
import jp.co.ralletra.jds_okaden.Start;
import jp.co.ralletra.jds_okaden.web.APPWebViewActivity;
import jp.draralor.kikaku.jorudanstyle.activity.appinfo.AppInfoActivity;
import jp.draralor.kikaku.jorudanstyle.activity.aroundmap.MapActivity;
import jp.draralor.kikaku.jorudanstyle.activity.event.EventActivity;
import jp.draralor.kikaku.jorudanstyle.activity.guide.GuideActivity;
import jp.draralor.kikaku.jorudanstyle.activity.info.InfoActivity;
import jp.draralor.kikaku.jorudanstyle.activity.landmark.LandmarkActivity;
import jp.draralor.kikaku.jorudanstyle.activity.myspot2.MyspotActivity2;
import jp.draralor.kikaku.jorudanstyle.activity.norikae.NorikaeTouchActivity2;
import jp.draralor.kikaku.jorudanstyle.activity.setting.SettingActivity;
import jp.draralor.kikaku.jorudanstyle.activity.special.SpecialGroupListActivity;
import jp.draralor.kikaku.jorudanstyle.activity.top.MainActivity;
import jp.draralor.kikaku.jorudanstyle.activity.tos.TosActivity;
import jp.draralor.kikaku.jorudanstyle.common.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The global menu in the action bar, from the app's start
@RunWith(RobolectricTestRunner.class)
public class MenuManagerTest {
    /**
     * Index 0 is null because the close entry starts nothing; WebViewActivity appears twice, for
     * DOCO at 6 and kankoroute at 9.
     */
    private static final Class<?>[] TARGETS = { null, MainActivity.class, SpecialGroupListActivity.class,
            LandmarkActivity.class, EventActivity.class, MapActivity.class, WebViewActivity.class,
            NorikaeTouchActivity2.class, APPWebViewActivity.class, WebViewActivity.class, InfoActivity.class,
            MyspotActivity2.class, AppInfoActivity.class, SettingActivity.class, GuideActivity.class, TosActivity.class };
    /**
     * Must stay the same length and order as TARGETS, 16 entries, matching the adapter count
     * checked below.
     */
    private static final int[] TEXTS = { R.string.menu_close_menu, R.string.menu_go_home, R.string.menu_special,
            R.string.menu_landmark, R.string.menu_event, R.string.menu_map, R.string.menu_doco, R.string.menu_norikae,
            R.string.menu_stamp, R.string.menu_kankoroute, R.string.menu_info, R.string.menu_myspot, R.string.app_info,
            R.string.menu_setting, R.string.menu_usage, R.string.menu_kiyaku };

    @Test
    public void eachEntryRunsItsAction() throws Exception {
        Activity activity = Start.launch();
        for (int i = 0; i < TARGETS.length; i++) {
            // The menu is reopened on each pass because clicking an entry dismisses the dialog;
            // the newest dialog is the one just shown.
            activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().getItem(0));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ListView list = dialog.getListView();
            assertEquals(16, list.getAdapter().getCount());

            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(activity.getString(TEXTS[i]), row.getText().toString());
            // Rows 0 to 12 use color_white and rows 13 to 15 use color_gray2; for example i = 13
            // is menu_setting and expects gray2.
            assertEquals(activity.getColor(i < 13 ? R.color.color_white : R.color.color_gray2), row.getCurrentTextColor());
            assertNotNull(row.getCompoundDrawables()[0]);
            assertNotNull(row.getBackground());

            shadowOf(list).performItemClick(i);
            assertFalse(dialog.isShowing());
            Intent target = shadowOf(activity).getNextStartedActivity();
            // The close entry only dismisses the dialog, so nothing is queued and the remaining
            // checks are skipped.
            if (i == 0) {
                assertNull(target);
                continue;
            }
            assertEquals(TARGETS[i].getName(), target.getComponent().getClassName());
            // Go-home at index 1 starts only MainActivity; every later entry queues MainActivity
            // with CLEAR_TOP as a second intent after its target.
            if (i > 1) {
                Intent main = shadowOf(activity).getNextStartedActivity();
                assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
                assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            }
            // The URL entries are DOCO at 6, stamp at 8, whose uuid varies and so is checked by
            // prefix, and kankoroute at 9, which also enables the close button.
            if (i == 6) {
                assertEquals("http://localhost:18080/doco?device=SP&language_id=en", target.getStringExtra("URL"));
            } else if (i == 8) {
                assertTrue(target.getStringExtra("URL").startsWith("http://localhost:18080/stamp?lang=en&uuid="));
                assertEquals("1", target.getStringExtra("ENABLE_GPS"));
            } else if (i == 9) {
                assertEquals("http://localhost:18080/kanko?language_id=en", target.getStringExtra("URL"));
                assertEquals("1", target.getStringExtra("ENABLE_CLOSE"));
            } else if (i == 12) {
                // Builds the app info screen from the queued intent; the first child of its
                // content view shows the version name 1.0.10.
                Activity info = Robolectric.buildActivity(AppInfoActivity.class, target).setup().get();
                assertEquals("1.0.10", ((TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
            }
        }
        // With a null argument menuList returns null instead of throwing.
        assertNull(new MenuManager(null).menuList());
    }
}

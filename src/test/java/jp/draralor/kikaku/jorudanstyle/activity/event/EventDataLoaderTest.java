/*
 * Tests EventDataLoader against the local server, which is started once for the class. Through the
 * screens, it checks that the event list and a detail page show the server's data; called
 * directly, it checks that each filter setter changes which events doLoadEvent returns and in what
 * order. A failed fetch or a response that is not event JSON makes doLoadEvent return null, which
 * is tested with a context whose string lookups all return another URL. The screens show content
 * only after loading, so the shown helper polls the main looper until it appears.
 */
package jp.draralor.kikaku.jorudanstyle.activity.event;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import jp.co.ralletra.jds_okaden.R;
import jp.co.ralletra.jds_okaden.Start;
import jp.co.ralletra.jds_okaden.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

// Event data from the stand-in server
@RunWith(RobolectricTestRunner.class)
public class EventDataLoaderTest {

    /**
     * Runs before any test in the class; StubServer.start reuses the process if another class has
     * already started it.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Idles the main looper and sleeps 50 ms between tries, up to 200 tries or about 10 seconds,
     * and returns the content view's first child cast to the expected type; a child of another
     * type fails with ClassCastException.
     */
    private static <T extends View> T shown(Activity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            if (view != null) {
                return type.cast(view);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing shown");
    }

    /**
     * Joins the ItemIds with single spaces so that an order can be compared as one string, such as
     * "E002 E001 E003"; an empty list gives "".
     */
    private static String ids(List<EventData> events) {
        StringBuilder ids = new StringBuilder();
        for (EventData event : events) {
            ids.append(event.ItemId).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void eventButtonListsTheServersEvents() throws Exception {
        Activity main = Start.launch();
        main.findViewById(R.id.top_event_button).performClick();
        Activity activity = Robolectric.buildActivity(EventActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = shown(activity, ListView.class);
        // Each row is the title and the date range on two lines.
        assertEquals(3, list.getCount());
        assertEquals("Winter Illumination\n2026/12/01 - 2027/01/10", list.getItemAtPosition(0));
        assertEquals("Momotaro Festival\n2026/08/01 - 2026/08/02", list.getItemAtPosition(1));
        assertEquals("あかり展\n2026/10/20 - 2026/10/25", list.getItemAtPosition(2));

        // The detail screen needs only ITEM_ID; its text is the title, the date range, a third
        // line, a blank line and the description.
        activity = Robolectric.buildActivity(EventDetailActivity.class, new Intent().putExtra("ITEM_ID", "E001")).setup().get();
        assertEquals("Momotaro Festival\n2026/08/01 - 2026/08/02\nOkayama Castle\n\nA summer festival in the castle town.",
                shown(activity, TextView.class).getText().toString());
    }

    @Test
    public void loaderSendsItsFilters() {
        Context context = RuntimeEnvironment.getApplication();
        EventDataLoader loader = new EventDataLoader();
        // With the limit set to 0 the loader returns all three events, as the three ids show.
        loader.setLimit(0);
        assertEquals("E002 E001 E003", ids(loader.doLoadEvent(context)));

        // Area A2 with JP_SORT returns E003 before E002.
        loader.setAreaFilter("A2");
        loader.setSortType(EventDataLoader.SORTTYPE.JP_SORT);
        List<EventData> events = loader.doLoadEvent(context);
        assertEquals("E003 E002", ids(events));
        assertNull(events.get(0).LatLon);    // an invalid spot_position
        // The longitude is parsed from spot_position and compared within 1e-9.
        assertEquals(133.918, events.get(1).LatLon.lon, 1e-9);
        // Filters stay set on the loader, so a limit of 1 applies on top of area A2 and JP_SORT
        // and keeps only the first, E003.
        loader.setLimit(1);
        assertEquals("E003", ids(loader.doLoadEvent(context)));

        // A fresh loader clears the earlier filters.
        loader = new EventDataLoader();
        loader.setCategoryFilter("1");
        // GregorianCalendar months are zero-based: 7 is August and 9 is October, so the range is
        // 2026-08-02 to 2026-10-20.
        loader.setFromTo(new GregorianCalendar(2026, 7, 2), new GregorianCalendar(2026, 9, 20));
        assertEquals("E001 E003", ids(loader.doLoadEvent(context)));
        loader.setFromTo(new GregorianCalendar(2026, 7, 3), null);
        // Moving the start to August 3 with no end drops E001, whose end date is 2026-08-02, and
        // leaves E003.
        assertEquals("E003", ids(loader.doLoadEvent(context)));

        loader = new EventDataLoader();
        loader.setItemId("E001");
        EventData event = loader.doLoadEvent(context).get(0);
        assertArrayEquals(new String[] { "L01", "L02" }, event.LandmarkIds);
        assertEquals(Arrays.asList("A1"), Arrays.asList(event.AreaIds));
        assertEquals("http://localhost:18080/img/E001.jpg", event.ImageURL);
        // EndDate must equal midnight of 2026-08-02 in the default time zone.
        assertEquals(new GregorianCalendar(2026, 7, 2).getTimeInMillis(), event.EndDate.getTimeInMillis());
    }

    @Test
    @Config(qualifiers = "ja")
    public void japaneseSendsNoLanguage() {
        EventDataLoader loader = new EventDataLoader();
        loader.setItemId("E002");
        // Under the ja qualifier the same event comes back with its Japanese title.
        assertEquals("イルミネーション", loader.doLoadEvent(RuntimeEnvironment.getApplication()).get(0).Title);
    }

    @Test
    public void nullOnFailedFetchOrBadJSON() {
        // A path the server does not serve makes the loader return null.
        assertNull(new EventDataLoader().doLoadEvent(pointedAt("http://localhost:18080/none?device=SP")));
        // A URL that answers with a different, non-event payload also gives null.
        assertNull(new EventDataLoader().doLoadEvent(pointedAt("http://localhost:18080/wifi/spots?appid=x")));
    }

    // the app's context with url_event pointed elsewhere
    private static Context pointedAt(final String url) {
        final Context app = RuntimeEnvironment.getApplication();
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                // Every getString(int) on these Resources returns the given URL whatever the id,
                // so the loader's URL lookup sees it, while other lookups use the app's real
                // assets, metrics and configuration.
                return new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return url;
                    }
                };
            }
        };
    }
}

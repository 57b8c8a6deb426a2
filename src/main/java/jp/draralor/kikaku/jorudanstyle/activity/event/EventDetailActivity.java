/*
 * Reuses the list screen's background loading but overrides show to display only the first loaded
 * event as one block of text.
 */
package jp.draralor.kikaku.jorudanstyle.activity.event;

import android.widget.TextView;

import java.util.List;

import jp.draralor.kikaku.jorudanstyle.common.CommonUtil;

// ITEM_ID のイベント詳細
public class EventDetailActivity extends EventActivity {

    @Override
    protected void show(List<EventData> events) {
        TextView text = new TextView(this);
        text.setId(android.R.id.text1);
        // A null or empty result still installs the blank text view as content.
        if (!CommonUtil.isListEmpty(events)) {
            EventData event = events.get(0);
            text.setText(event.Title + "\n" + Period(event) + "\n" + (event.Place == null ? "" : event.Place) + "\n\n" + event.MainText);
        }
        setContentView(text);
    }
}

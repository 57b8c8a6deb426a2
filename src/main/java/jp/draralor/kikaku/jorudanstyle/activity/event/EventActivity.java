/*
 * Lists events as title-and-period rows. onCreate gives the optional ITEM_ID extra to the loader
 * and loads on a new thread, then posts the list back to the UI thread for show. show is the
 * override point, so a subclass can render the same loaded list differently.
 */
package jp.draralor.kikaku.jorudanstyle.activity.event;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;
import jp.draralor.kikaku.jorudanstyle.common.CommonUtil;

// イベント一覧（ITEM_ID があればそのイベントだけ）
public class EventActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final EventDataLoader loader = new EventDataLoader();
        // A missing extra gives null, which is passed to the loader as is.
        loader.setItemId(getIntent().getStringExtra("ITEM_ID"));

        // 通信はメインスレッド以外で行う
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<EventData> events = loader.doLoadEvent(EventActivity.this);
                // Views may only be touched on the UI thread, so the result is posted back rather
                // than shown from the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(events);
                    }
                });
            }
        }).start();
    }

    protected void show(List<EventData> events) {
        ArrayList<String> rows = new ArrayList<>();
        // getListSize treats a null list as size zero, so a null result shows an empty list
        // instead of throwing.
        for (int i = 0; i < CommonUtil.getListSize(events); i++) {
            rows.add(events.get(i).Title + "\n" + Period(events.get(i)));
        }
        ListView listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
    }

    /**
     * Joins start and end with " - " in default locale and time zone; a missing end date leaves
     * the start followed by a trailing " - ".
     */
    static String Period(EventData event) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return (event.StartDate == null ? "" : sdf.format(event.StartDate.getTime())) + " - "
                + (event.EndDate == null ? "" : sdf.format(event.EndDate.getTime()));
    }
}

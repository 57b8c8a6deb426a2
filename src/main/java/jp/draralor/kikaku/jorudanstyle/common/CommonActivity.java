/*
 * Base activity that the screens here extend. It offers an onCreate overload that sets a layout,
 * launch helpers with an optional slide transition, and a global menu. The action bar carries one
 * always-visible item; selecting it opens a dialog of rows supplied by the menu manager, and
 * choosing a row runs that row's action.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ralletra.jds_okaden.menu.MenuManager;
import jp.draralor.kikaku.jorudanstyle.R;

public class CommonActivity extends Activity {

    /**
     * Subclasses use this in place of super.onCreate(Bundle): it runs Activity.onCreate and then
     * sets the given layout.
     */
    protected void onCreate(Bundle savedInstanceState, int layout) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
    }

    public void startActivity(Class<?> cls, boolean slide) {
        startIntent(new Intent(this, cls), slide);
    }

    public void startIntent(Intent intent, boolean slide) {
        startActivity(intent);
        // overridePendingTransition has to come right after startActivity to apply to that
        // transition.
        if (slide) {
            overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);    // スライドアニメーションを設定する
        }
    }

    // NextWeb 用
    public void startIntent2(Intent intent, boolean slide) {
        startIntent(intent, slide);
    }

    // main を CLEAR_TOP で呼び戻し、その上に target を開く
    public void startIntentOnTop(Intent main, Intent target) {
        // CLEAR_TOP finishes every activity above an existing main instance; target is then
        // started on top, following array order.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivities(new Intent[] { main, target });
    }

    //--------------------------------------------Global menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.menu_global).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Whatever item is selected, the global menu opens and the event is reported as handled.
        showGlobalMenu();
        return true;
    }

    public void showGlobalMenu() {
        final ArrayList<CustomData> list = new MenuManager(this).menuList();
        // A null list means no dialog is shown.
        if (list == null) {
            return;
        }

        // Layout ID 0 is passed because getView builds every row itself.
        ArrayAdapter<CustomData> adapter = new ArrayAdapter<CustomData>(this, 0, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CustomData data = getItem(position);
                TextView row = new TextView(getContext());
                row.setPadding(24, 24, 24, 24);
                row.setCompoundDrawablePadding(24);
                // Icon only on the left; an icon ID of 0 draws none.
                row.setCompoundDrawablesWithIntrinsicBounds(data.mIcon, 0, 0, 0);
                row.setText(data.mText);
                row.setTextColor(getResources().getColor(data.mTextColor));
                row.setBackgroundResource(data.mBackground);
                return row;
            }
        };

        // 選択するとメニューを閉じてから動作を実行する
        new AlertDialog.Builder(this).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position in the list; a null action only lets the
                // dialog close.
                CustomDataAction action = list.get(which).mAction;
                if (action != null) {
                    action.OnSelectedItem();
                }
            }
        }).show();
    }
}

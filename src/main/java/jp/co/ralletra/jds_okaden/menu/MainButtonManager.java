/*
 * Wires click handlers onto the top screen's fixed buttons, each of which opens another screen
 * through the hosting activity. setup must run after the activity's layout is inflated, since
 * every step looks views up by ID and calling a method on a view that is not found would throw a
 * NullPointerException. Some buttons are also given a new label and icon before their handler is
 * set. Web-backed buttons build their URL at click time, so the current language and device UUID
 * are read on each tap rather than once at setup.
 */
package jp.co.ralletra.jds_okaden.menu;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.co.ralletra.jds_okaden.R;
import jp.co.ralletra.jds_okaden.Utility;
import jp.co.ralletra.jds_okaden.web.APPWebViewActivity;
import jp.draralor.kikaku.jorudanstyle.activity.aroundmap.MapActivity;
import jp.draralor.kikaku.jorudanstyle.activity.event.EventActivity;
import jp.draralor.kikaku.jorudanstyle.activity.info.InfoActivity;
import jp.draralor.kikaku.jorudanstyle.activity.landmark.LandmarkActivity;
import jp.draralor.kikaku.jorudanstyle.activity.norikae.NorikaeTouchActivity2;
import jp.draralor.kikaku.jorudanstyle.activity.special.SpecialListActivity;
import jp.draralor.kikaku.jorudanstyle.activity.top.MainActivity;
import jp.draralor.kikaku.jorudanstyle.common.AppSetting;
import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;
import jp.draralor.kikaku.jorudanstyle.common.CommonUtil;
import jp.draralor.kikaku.jorudanstyle.common.JDSApplicationManager;
import jp.draralor.kikaku.jorudanstyle.common.LogManager;
import jp.draralor.kikaku.jorudanstyle.common.WebViewActivity;
import jp.draralor.kikaku.jorudanstyle.common.mainbutton.MainButtonManagerInterface;

/**
 * The activity field used throughout comes from the base class.
 */
public class MainButtonManager  extends jp.draralor.kikaku.jorudanstyle.common.mainbutton.MainButtonManager implements MainButtonManagerInterface{

	public MainButtonManager(CommonActivity inActivity) {
		super(inActivity);
	}

	@Override
	public void setup() {

		// With no activity nothing is wired: the error is logged and every button stays without a
		// listener.
		if( this.activity == null )
		{
			LogManager.e("this.activity == null");
			return;
		}

		// Event and map buttons open their screens through the activity's startActivity(Class,
		// boolean) helper.
		this.activity.findViewById(R.id.top_event_button).setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					activity.startActivity(EventActivity.class, true);
				}
			}						
		);
		
		this.activity.findViewById(R.id.top_map_button).setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					activity.startActivity(MapActivity.class, true);
				}
			}						
		);
		
		// DOCO
		((TextView)this.activity.findViewById(R.id.TextView01)).setText(activity.getString(R.string.menu_doco));
		((ImageButton)this.activity.findViewById(R.id.top_hazard_button)).setImageResource(R.drawable.ico_doco);
		
		// Opens DOCO in the generic WebViewActivity; GetDOCOURL turns the url_doco base into
		// base?device=SP&language_id=<id>, so the base is expected to have no query string of its
		// own.
		this.activity.findViewById(R.id.top_hazard_button).setOnClickListener(
				new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, WebViewActivity.class);
						intent.putExtra("URL", Utility.GetDOCOURL(activity.getString(R.string.url_doco)));
						intent.putExtra("TITLE", activity.getString(R.string.menu_doco));
						activity.startIntent(intent, true);
					}
				}
		);
		
		this.activity.findViewById(R.id.top_landmark_button).setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					activity.startActivity(LandmarkActivity.class, true);
				}
			}						
		);

		this.activity.findViewById(R.id.top_info_button).setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
						activity.startActivity(InfoActivity.class, true);
				}
			}						
		);
		
		// NORIKAE button
		this.activity.findViewById(R.id.TextViewNorikaeMain).setVisibility(View.VISIBLE);
		// Only the main label stays visible; the second and sub labels are hidden, so the norikae
		// button shows a single line of text.
		this.activity.findViewById(R.id.TextViewNorikaeMain2).setVisibility(View.GONE);
		this.activity.findViewById(R.id.TextViewNorikaeSub).setVisibility(View.GONE);
		
		((TextView)this.activity.findViewById(R.id.TextViewNorikaeMain)).setText(activity.getString(R.string.menu_norikae));
		((ImageButton)this.activity.findViewById(R.id.top_norikae_button)).setImageResource(R.drawable.ico_norikae);
		this.activity.findViewById(R.id.top_norikae_button).setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					activity.startActivity(NorikaeTouchActivity2.class, true);
				}
			}						
		);


		/* スタンプラリー */
		this.activity.findViewById(R.id.top_stamp_button).setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {

					// lang= is appended straight onto the url_stamp resource with no separator
					// added here, so the resource itself must end with whatever character
					// introduces that parameter.
					String url = activity.getString(R.string.url_stamp) ;
					url += "lang=" + CommonUtil.getRequestLanguageId();

					// UUIDを追加する。
					AppSetting setting = new AppSetting(JDSApplicationManager.getInstance().getApplicationContext());
					// A new AppSetting is built from the application context on each tap and its
					// UUID becomes the second parameter, giving url_stamp + lang=<id>&uuid=<uuid>.
					url += "&uuid=" + setting.UUID();

					// Unlike DOCO, this opens the app's own APPWebViewActivity, and ENABLE_GPS is
					// passed as the string "1" rather than a boolean.
					Intent intent = new Intent(activity, APPWebViewActivity.class);
					intent.putExtra("URL", url);
					intent.putExtra("ENABLE_GPS", "1");	// GPS を有効にする
					intent.putExtra("TITLE", activity.getString(R.string.menu_stamp));
					activity.startIntent(intent, true);
				}
			}						
		);


		/* スペシャル */
		this.activity.findViewById(R.id.top_special_button).setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {

					// The cast assumes the hosting activity is MainActivity; any other
					// CommonActivity here would throw ClassCastException on tap.
					MainActivity mainActivity = ((MainActivity)activity);
					
					// 最後に表示したスペシャル詳細リストのIDを取得
					if( mainActivity.spStore.lastItemID == null )
					{
						// With no list shown yet there is no group to return to, so the tap is
						// logged and ignored.
						LogManager.e("spStore.lastItemID == null");
						return;
					}
					
					Intent intent = new Intent(activity, SpecialListActivity.class);
					intent.putExtra("GROUP_ID", mainActivity.spStore.lastItemID);
					// CLEAR_TOP with SINGLE_TOP brings an existing SpecialListActivity in the task
					// to the front, finishing screens above it and delivering the new GROUP_ID
					// through onNewIntent instead of recreating it.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// This path uses the plain Android startActivity, so the slide animation is
					// set by hand right after it, which is where overridePendingTransition takes
					// effect.
					activity.startActivity(intent);
					activity.overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);	// スライドアニメーションを設定する
					
				}
			}						
		);

	}
}

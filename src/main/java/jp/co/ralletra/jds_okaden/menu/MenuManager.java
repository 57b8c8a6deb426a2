/*
 * Builds the ordered list of entries for the global menu, each a CustomData holding an icon, a
 * label string, a text color, a background drawable and the action run when the entry is picked.
 * Background drawables group the entries into four color bands, from the close entry through
 * general features to settings and terms. Almost every action launches its target through
 * startIntentOnTop paired with an intent for MainActivity; only the home entry starts MainActivity
 * directly, and the close entry has no action. Web entries assemble their URLs at selection time
 * from string resources and the current request language.
 */
package jp.co.ralletra.jds_okaden.menu;

import android.content.Intent;

import java.util.ArrayList;

import jp.co.ralletra.jds_okaden.R;
import jp.co.ralletra.jds_okaden.Utility;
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
import jp.draralor.kikaku.jorudanstyle.common.AppSetting;
import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;
import jp.draralor.kikaku.jorudanstyle.common.CommonUtil;
import jp.draralor.kikaku.jorudanstyle.common.CustomData;
import jp.draralor.kikaku.jorudanstyle.common.CustomDataAction;
import jp.draralor.kikaku.jorudanstyle.common.JDSApplicationManager;
import jp.draralor.kikaku.jorudanstyle.common.LogManager;
import jp.draralor.kikaku.jorudanstyle.common.WebViewActivity;
import jp.draralor.kikaku.jorudanstyle.common.menu.MenuManagerInterface;

/**
 * デフォルトメニュー＜岡電版＞
 *
 */
public class MenuManager extends jp.draralor.kikaku.jorudanstyle.common.menu.MenuManager implements MenuManagerInterface {

	public MenuManager(CommonActivity inActivity) {
		super(inActivity);
	}

	@Override
	public ArrayList<CustomData> menuList() {
		
		if( this.activity == null )
		{
			return null;
		}
		
		// Entries are appended in display order with no sorting afterwards, so moving an add call
		// moves the entry in the returned list.
		ArrayList<CustomData> arrayList = new ArrayList<CustomData>();
        
        // The first entry, for closing the menu, is the only one built with a null action.
        arrayList.add(
            	new CustomData(
            			R.drawable.ico_menu_close , 
            			R.string.menu_close_menu,
            			R.color.color_white ,
                		R.drawable.global_menu_color_1 ,
            			null
            		)
            ); 

        // Home restarts MainActivity with the two-argument startActivity and false, unlike the
        // other entries, which go through startIntentOnTop.
        arrayList.add(
        		new CustomData(
        				R.drawable.ico_menu_home , 
        				R.string.menu_go_home,
        				R.color.color_white ,
                		R.drawable.global_menu_color_2 ,
        				new CustomDataAction() {
        					@Override
        					public void OnSelectedItem() {
						        activity.startActivity(MainActivity.class, false);
        					}
        				}
        		)
        );


        // Special opens the group list rather than the last-viewed group that the top-screen
        // button uses, and it shares ico_menu_star with the sightseeing route entry.
        arrayList.add(
				new CustomData(
				R.drawable.ico_menu_star , 
        		R.string.menu_special,
				R.color.color_white ,
        		R.drawable.global_menu_color_2 ,
				new CustomDataAction() {
					@Override
					public void OnSelectedItem() {

						// MainActivity is passed as the first intent and the target as the second;
						// every entry below uses the same pair.
						activity.startIntentOnTop(
								new Intent(activity, MainActivity.class),
								new Intent(activity, SpecialGroupListActivity.class)
						);
					}
				}
				)
		);

        // Landmark, event and map entries differ only in icon, label and target activity.
        arrayList.add(
				new CustomData(		// ランドマーク
						R.drawable.ico_menu_landmark,
						R.string.menu_landmark,
						R.color.color_white,
						R.drawable.global_menu_color_2,
						new CustomDataAction() {
							@Override
							public void OnSelectedItem() {
								
								activity.startIntentOnTop(
										new Intent(activity, MainActivity.class),
										new Intent(activity, LandmarkActivity.class)
								);
							}
						}
				)
        );

        arrayList.add(
        		new CustomData(		// イベント
            			R.drawable.ico_menu_event,
            			R.string.menu_event,
            			R.color.color_white,
    	        		R.drawable.global_menu_color_2 ,
        				new CustomDataAction() {
        					@Override
        					public void OnSelectedItem() {
        						
								activity.startIntentOnTop(
										new Intent(activity, MainActivity.class),
										new Intent(activity, EventActivity.class)
								);
        					}
        				}
        		)
        	);
        
        arrayList.add(
        		new CustomData(		// マップ
            			R.drawable.ico_menu_map,
            			R.string.menu_map,
            			R.color.color_white,
    	        		R.drawable.global_menu_color_2 ,
        				new CustomDataAction() {
        					@Override
							public void OnSelectedItem() {
        						
								activity.startIntentOnTop(
										new Intent(activity, MainActivity.class),
										new Intent(activity, MapActivity.class)
								);
        					}
        				}
        		)
        	);

        // The third color band starts here; DOCO builds the same base?device=SP&language_id=<id>
        // URL as the top-screen button and passes it to WebViewActivity as the target.
        arrayList.add(
        		new CustomData(		// DOCO
            			R.drawable.ico_doco,
            			R.string.menu_doco,
            			R.color.color_white,
    	        		R.drawable.global_menu_color_3 ,
    	        		new CustomDataAction() {
    	        			@Override
							public void OnSelectedItem() {
								
								String url = Utility.GetDOCOURL(activity.getString(R.string.url_doco));
								Intent open_intent = new Intent(activity, WebViewActivity.class);
								open_intent.putExtra("URL", url);
								open_intent.putExtra("TITLE", activity.getString(R.string.menu_doco));
								
								activity.startIntentOnTop(
									new Intent(activity, MainActivity.class),
									open_intent
								);
    	        			}
    	        		}
        		)
        	);

        // Norikae uses the six-argument CustomData form, passing 0 as an extra third value ahead
        // of the text color; the stamp entry below does the same.
        arrayList.add(
        		new CustomData(		// 乗換案内
        				R.drawable.ico_norikae,
            			R.string.menu_norikae,
            			0,
            			R.color.color_white,
    	        		R.drawable.global_menu_color_3 ,
        				new CustomDataAction() {
        					@Override
							public void OnSelectedItem() {
        						
								activity.startIntentOnTop(
										new Intent(activity, MainActivity.class),
										new Intent(activity, NorikaeTouchActivity2.class)
								);
        					}
        				}
        		)
        	);

        arrayList.add(
        		new CustomData(		// スタンプラリー
        				R.drawable.ico_stamp_white,
        				R.string.menu_stamp,
            			0,
            			R.color.color_white,
						R.drawable.global_menu_color_3 ,
        				new CustomDataAction() {
        					@Override
							public void OnSelectedItem() {
								
								// The URL is built exactly as on the top-screen stamp button,
								// url_stamp + lang=<id>&uuid=<uuid>, with no separator added
								// before lang=.
								String url = activity.getString(R.string.url_stamp);
								url += "lang=" + CommonUtil.getRequestLanguageId();

								// UUIDを追加する。
								AppSetting setting = new AppSetting(JDSApplicationManager.getInstance().getApplicationContext());
								url += "&uuid=" + setting.UUID();

								// APPWebViewActivity with ENABLE_GPS set to "1" matches the
								// top-screen button, so both paths open the stamp page the same
								// way.
								Intent open_intent = new Intent(activity, APPWebViewActivity.class);
								open_intent.putExtra("URL", url);
								open_intent.putExtra("ENABLE_GPS", "1");	// GPS を有効にする
								open_intent.putExtra("TITLE", activity.getString(R.string.menu_stamp));

								activity.startIntentOnTop(
										new Intent(activity, MainActivity.class),
										open_intent
								);
        					}
        				}
        		)
        	);

        // The sightseeing route builds its URL by hand instead of through GetDOCOURL, adding only
        // a language parameter and no device parameter.
        arrayList.add(
        		new CustomData(		// 観光ルート
        				R.drawable.ico_menu_star,
        				R.string.menu_kankoroute,
            			R.color.color_white,
	        			R.drawable.global_menu_color_3 ,
        				new CustomDataAction() {
        					@Override
        					public void OnSelectedItem() {
								
								// 言語設定を取得
								String url = activity.getString(R.string.url_kanko );
								String langId = CommonUtil.getRequestLanguageId();
								// Japanese adds nothing, so a non-Japanese id such as xx turns
								// base into base?language_id=xx while LANGID_JP leaves base
								// unchanged; because equals is called on the constant, a null id
								// counts as non-Japanese and yields language_id=null instead of
								// throwing.
								if( CommonUtil.LANGID_JP.equals(langId) == false )
								{
									url += "?language_id=" + langId;
								}
								
								LogManager.d("route URL:" + url);
								// Unlike DOCO, this WebViewActivity intent also sets ENABLE_GPS
								// and ENABLE_CLOSE, both as the string "1".
								Intent open_intent = new Intent(activity, WebViewActivity.class);
								open_intent.putExtra("URL", url);
								open_intent.putExtra("TITLE", activity.getString(R.string.menu_kankoroute));
								open_intent.putExtra("ENABLE_GPS", "1");
								open_intent.putExtra("ENABLE_CLOSE", "1");
								
								activity.startIntentOnTop(
										new Intent(activity, MainActivity.class),
										open_intent
								);
        					}
        				}
        			)
        		);        
		
		
        // Info and My Spot open their activities with no extras, using the same pair of intents.
        arrayList.add(
            	new CustomData(		// お知らせ
            			R.drawable.ico_menu_info,
            			R.string.menu_info,
            			R.color.color_white,
    	        		R.drawable.global_menu_color_3 ,
            			new CustomDataAction() {
        					@Override
							public void OnSelectedItem() {
        						
								activity.startIntentOnTop(
										new Intent(activity, MainActivity.class),
										new Intent(activity, InfoActivity.class)
								);								
        					}
            			}
            	)
        	);

        arrayList.add(
            	new CustomData(		// マイスポット
            			R.drawable.ico_menu_myspot,
            			R.string.menu_myspot,
            			R.color.color_white,
    	        		R.drawable.global_menu_color_3 ,
            			new CustomDataAction() {
        					@Override
							public void OnSelectedItem() {
        						
								activity.startIntentOnTop(
										new Intent(activity, MainActivity.class),
										new Intent(activity, MyspotActivity2.class)
								);
            				}
            			}
            	)
        	);
	         
        arrayList.add(
        		new CustomData(		// アプリ情報
            			R.drawable.ico_appinfo,
            			R.string.app_info,
            			R.color.color_white,
	        			R.drawable.global_menu_color_3 ,
            			new CustomDataAction() {
        					@Override
							public void OnSelectedItem() {
								
								// Sets the static version field on AppInfoActivity just before the
								// intents are sent, so the value is already assigned when that
								// activity is started.
								AppInfoActivity.version = "1.0.10";

								activity.startIntentOnTop(
										new Intent(activity, MainActivity.class),
										new Intent(activity, AppInfoActivity.class)
								);
        					}
            			}
        		)
        	);
        
        
        // Settings, usage and terms use gray text and global_menu_color_4, which forms the last
        // band.
        arrayList.add(		// 設定
        		new CustomData(
        			R.drawable.ico_menu_setting,
        			R.string.menu_setting,
        			R.color.color_gray2,
						R.drawable.global_menu_color_4 ,
        				new CustomDataAction() {
        					@Override
							public void OnSelectedItem() {
        						
								activity.startIntentOnTop(
										new Intent(activity, MainActivity.class),
										new Intent(activity, SettingActivity.class)
								);
        					}
        				}
        		)
        	);

        arrayList.add(		// 使い方
        		new CustomData(
        			R.drawable.ico_menu_usage,
        			R.string.menu_usage,
        			R.color.color_gray2,
					R.drawable.global_menu_color_4 ,
        				new CustomDataAction() {
        					@Override
							public void OnSelectedItem() {
        						
								activity.startIntentOnTop(
										new Intent(activity, MainActivity.class),
										new Intent(activity, GuideActivity.class)
								);
        					}
        				}
        		)
        	);
        	
        arrayList.add(
        		new CustomData(		// 利用規約
        				R.drawable.ico_menu_text,
        				R.string.menu_kiyaku, 
						R.color.color_gray2,
						R.drawable.global_menu_color_4 ,
        			new CustomDataAction() {
        				@Override
						public void OnSelectedItem() {
        					
							activity.startIntentOnTop(
									new Intent(activity, MainActivity.class),
									new Intent(activity, TosActivity.class)
							);
						}
					}
        		)
			);
        	
        // The terms entry is last, and the list comes back in exactly the order of the add calls
        // above.
        return arrayList;
	}

}

package jp.co.ralletra.jds_okaden;

import jp.draralor.kikaku.jorudanstyle.common.CommonUtil;
import jp.draralor.kikaku.jorudanstyle.common.LogManager;

public class Utility {
	/**
	 * DOCO画面用のURLを生成する（device と language_id を付与）
	 * @param inURL 元のURL
	 * @return パラメータ付きのURL
	 */
	public static String GetDOCOURL(String inURL) {
		// Appends "?" unconditionally, so inURL must not already have a query string. For example,
		// "…/doco" becomes "…/doco?device=SP&language_id=" followed by the id.
		String url_Build = inURL + "?device=SP";
		
		url_Build += "&language_id=" + CommonUtil.getRequestLanguageId();

		LogManager.d(url_Build);
		
		return url_Build;
	}
}

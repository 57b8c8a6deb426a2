/*
 * Fetches event listings from a web API and turns the JSON reply into EventData objects. Callers
 * configure the request through the setters (area, category, item id, date range, sort order,
 * limit) and then call doLoadEvent. doLoadEvent appends each option that is set as a query
 * parameter to the base URL from resources, fetches the reply as a string through JDSNetworkUtil
 * and parses the EventItemDataJSONResult array. Filters left null are simply omitted from the URL.
 */
package jp.draralor.kikaku.jorudanstyle.activity.event;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.draralor.kikaku.jorudanstyle.R;
import jp.draralor.kikaku.jorudanstyle.common.AppSetting;
import jp.draralor.kikaku.jorudanstyle.common.CalendarUtil;
import jp.draralor.kikaku.jorudanstyle.common.CommonUtil;
import jp.draralor.kikaku.jorudanstyle.common.JDSApplicationManager;
import jp.draralor.kikaku.jorudanstyle.common.JDSJSONObject;
import jp.draralor.kikaku.jorudanstyle.common.JSONUtil;
import jp.draralor.kikaku.jorudanstyle.common.LogManager;
import jp.draralor.kikaku.jorudanstyle.common.StringUtil;
import jp.draralor.kikaku.jorudanstyle.common.WGSLatLon;
import jp.draralor.kikaku.jorudanstyle.common.network.JDSNetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//
// イベントデータの読込み
//
public class EventDataLoader {

    public static enum SORTTYPE {
        UPDATE_DATE_SORT, // 更新日順
        JP_SORT,          // 五十音順
    };

    /**
     * The default maximum is 100 items; a value of zero or below leaves the Limit parameter out
     * altogether.
     */
    int Limit = 100;

    /**
     * Only JP_SORT changes the request; the default UPDATE_DATE_SORT adds no sort parameter.
     */
    private SORTTYPE SortType = SORTTYPE.UPDATE_DATE_SORT;

    /**
     * A null filter means no area_id or category_id parameter is sent; non-null values are
     * appended to the URL exactly as given.
     */
    public String mAreaFilter;
    public String mCategoryFilter;
    public void setAreaFilter(String AreaFilter) {
        mAreaFilter = AreaFilter;
    }
    public void setCategoryFilter(String CategoryFilter) {
        mCategoryFilter = CategoryFilter;
    }

    public String mItemId;
    public void setItemId(String ItemId) {
        mItemId = ItemId;
    }

    public void setLimit(int limit) {
        Limit = limit;
    }
    public void setSortType(SORTTYPE sortType) {
        SortType = sortType;
    }

    Calendar mFrom;
    Calendar mTo;
    /**
     * Either bound may be null to leave that side of the date range open; the Calendar objects are
     * kept by reference and read only when doLoadEvent runs.
     */
    public void setFromTo(Calendar From, Calendar To) {
        mFrom = From;
        mTo   = To;
    }

    // イベント情報読込みした結果を返す
    public List<EventData> doLoadEvent(Context context) {
        String url = context.getString(R.string.url_event);
        // エリア指定
        if(mAreaFilter != null) {
            // Each parameter is added with a leading '&', never '?', so the parameters join onto
            // whatever query the url_event string already carries.
            url += "&area_id=" + mAreaFilter;
        }
        // カテゴリー指定
        if(mCategoryFilter != null) {
            url += "&category_id=" + mCategoryFilter;
        }
        // 詳細指定
        if(mItemId != null) {
            url += "&item_id=" + mItemId;
        }

        // Dates go out as eight zero-padded digits, year then month then day, formatted in the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // 期間指定
        if(mFrom != null) {
            url += "&From=" + sdf.format(mFrom.getTime());
        }
        if(mTo != null) {
            url += "&To=" + sdf.format(mTo.getTime());
        }

        switch(SortType) {
            case JP_SORT:
                url += "&sort=JPSort";
                break;
            default:
                break;
        }

        String lang_id = CommonUtil.getRequestLanguageId();
        // The language parameter is sent only for non-Japanese languages, so Japanese requests
        // carry no language_id.
        if (!CommonUtil.LANGID_JP.equals(lang_id)) {
            // 言語指定
            url += "&language_id=" + lang_id;
        }

        if(Limit > 0) {
            url += "&Limit=" + Limit;
        }
        // A device UUID from AppSetting is appended to every request, whatever the other options.
        url += "&uuid=" + ((new AppSetting(JDSApplicationManager.getInstance().getApplicationContext())).UUID());

        LogManager.d("URL["+url+"]");
        String json = JDSNetworkUtil.getStringFromURL(url);
        // A null network reply and a JSON parse failure both return null, while a valid reply with
        // an empty array returns an empty list, so callers can tell a failure from an empty
        // result.
        if(json == null) {
            return null;
        }

        try {
            List<EventData> EventList = new ArrayList<>();
            JSONObject root = new JSONObject(json);
            JSONArray ItemDataJSONResult = root.getJSONArray("EventItemDataJSONResult");

            SimpleDateFormat sdf_d = new SimpleDateFormat("yyyy/MM/dd");
            for (int I = 0; I < ItemDataJSONResult.length(); I++) {
                JSONObject item = ItemDataJSONResult.getJSONObject(I);
                EventData event = new EventData();

                // getString throws JSONException when a required key is missing or null, which
                // aborts the whole load and returns null rather than skipping just that item.
                event.ItemId	= item.getString("item_id");
                event.setImageURLFromHashJSON(context, new JDSJSONObject(item.toString()));
                event.Title		= item.getString("item_name");
                event.MainText	= item.getString("explanation");
                event.StartDate = CalendarUtil.string2CalendarYMD((String)item.get("date_start"));
                event.EndDate   = CalendarUtil.string2CalendarYMD((String)item.get("date_end"));
                event.Holiday   = item.getString("holiday_other");
                event.Access    = item.getString("access");
                event.Admission = item.getString("admission");
                event.EventDays = item.getString("event_days");
                event.Inquiry   = item.getString("inquiry");
                event.Memo      = item.getString("memo");

                event.LandmarkIds = JSONUtil.getStringArray(item, "landmarks");

                event.ShopId = JSONUtil.getString(item, "shop_id");

                event.AreaIds = JSONUtil.getStringArray(item, "area_id");

                event.Place	= JSONUtil.getString(item, "shop_name");

                // LatLon stays null when spot_position is empty or parses to an invalid position,
                // so callers must null-check it before use.
                String spot_position = JSONUtil.getString(item, "spot_position");
                if(StringUtil.isEmpty(spot_position) == false) {
                    event.LatLon = new WGSLatLon(spot_position);
                    if(WGSLatLon.isValid(event.LatLon) == false) {
                        event.LatLon = null;
                    }
                }

                EventList.add(event);
            }
            return EventList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

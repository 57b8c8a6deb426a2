/*
 * A plain record of one event whose fields are set directly by its users; only the image URL has a
 * helper, which reads it from JSON.
 */
package jp.draralor.kikaku.jorudanstyle.activity.event;

import android.content.Context;

import java.util.Calendar;

import jp.draralor.kikaku.jorudanstyle.common.JDSJSONObject;
import jp.draralor.kikaku.jorudanstyle.common.JSONUtil;
import jp.draralor.kikaku.jorudanstyle.common.WGSLatLon;

public class EventData {
    public String ItemId;
    public String Title;
    public String MainText;
    public Calendar StartDate;
    public Calendar EndDate;
    public String Holiday;
    public String Access;
    public String Admission;
    public String EventDays;
    public String Inquiry;
    public String Memo;
    public String[] LandmarkIds;
    public String ShopId;
    public String[] AreaIds;
    public String Place;
    public WGSLatLon LatLon;
    public String ImageURL;

    /**
     * The context is not read; a missing or JSON-null "image_url" key leaves ImageURL null.
     */
    public void setImageURLFromHashJSON(Context context, JDSJSONObject json) {
        ImageURL = JSONUtil.getString(json, "image_url");
    }
}

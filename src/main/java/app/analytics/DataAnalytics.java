/*
 * Builds analytics payloads and sends them through the AppUtils event helpers and EventBuilder.
 * reportStep calls buildBehaviorSet for a JSON behavior set. It adds a random UUID, behavior type
 * 4 and getDeskType, then sends the map with singleEvent. reportPreviewFromIntent reads the
 * intent's "requester" extra, maps it to a source number and passes that to reportPreviewStart.
 * The click and settings reports tag each EventBuilder with the version from getAppVersionName.
 * The only shared state read is BaseApplication.appContext.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.provider.Settings;
import android.text.TextUtils;

import util.AppUtils;

import app.base.BaseApplication;

import f4.EventBuilder;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

import vivo.util.VLog;

public final class DataAnalytics {
    /**
     * Maps modeType to a mode name: 1 music, 2 pstep, 3 vstep, 4 screen, 6 elevation, and any
     * other value null. For example, innerId 7, modeType 2 and steps 500 give
     * {"inner_id":7,"mode_name":"pstep","mode_value":500}. A null name makes org.json drop the
     * key, so that JSON holds only inner_id.
     */
    public static String buildBehaviorSet(int innerId, int modeType, int steps) {
        String result = null;
        try {
            JSONObject json = new JSONObject();

            json.put("inner_id", innerId);
            String modeKey = "mode_name";
            String modeName = "music";
            if (modeType != 1) {
                if (modeType == 2) {
                    modeName = "pstep";
                } else if (modeType == 3) {
                    modeName = "vstep";
                } else if (modeType == 4) {
                    modeName = "screen";
                } else if (modeType != 6) {
                    modeName = null;
                } else {
                    modeName = "elevation";
                }
            }
            json.put(modeKey, modeName);
            // Only the pstep, vstep and elevation modes carry a numeric value; music and screen
            // send just the name.
            if (modeType == 2 || modeType == 3 || modeType == 6) {
                json.put("mode_value", steps);
            }
            result = json.toString();
            return result;
        } catch (Exception e) {
            AppUtils.e("DataAnalyticsManager", "getBehaviorSet(): behaviorSet is exception:" + e.getMessage());
            return result;
        }
    }

    /**
     * Shifts the stored setting up by one, so a missing setting (default 0) reports 1. A null
     * context also reports 1.
     */
    public static int getDeskType() {
        if (BaseApplication.appContext == null) {
            AppUtils.e("DataAnalyticsManager", "getCurrentDeskType(): app context is null");
            return 1;
        }

        return Settings.System.getInt(BaseApplication.appContext.getApplicationContext().getContentResolver(), "current_desktop_type", 0) + 1;
    }

    /**
     * Returns null if the package lookup fails; the report methods pass that null straight to
     * EventBuilder.
     */
    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            VLog.e("DataAnalyticsManager", e.toString());
            return null;
        }
    }

    /**
     * The label appends i to the event id, so i = 3 gives "10122_2_3". prepare is called before
     * report.
     */
    public static void reportClickEvent(Context context, int i) {
        EventBuilder event = new EventBuilder(1, getAppVersionName(context));
        event.setEventId("10122_2");
        event.setEventLabel("10122_2_" + i);
        event.prepare();
        event.report();
    }

    /**
     * Same flow as reportClickEvent under a different event id, so i = 5 gives "10122_3_5".
     */
    public static void reportSettingsEvent(Context context, int i) {
        EventBuilder event = new EventBuilder(1, getAppVersionName(context));
        event.setEventId("10122_3");
        event.setEventLabel("10122_3_" + i);
        event.prepare();
        event.report();
    }

    /**
     * Drops the event when buildBehaviorSet returns null or an empty string. Each report gets a
     * new UUID, so no two events share one.
     */
    public static void reportStep(int innerId, int modeType, int steps) {
        AppUtils.d("DataAnalyticsManager", "setStep(): behaviorType=4, innerId=" + innerId +
                ", modeType=" + modeType + ", steps=" + steps);
        String behaviorSet = buildBehaviorSet(innerId, modeType, steps);
        if (TextUtils.isEmpty(behaviorSet)) {
            AppUtils.e("DataAnalyticsManager", "setStep(): behaviorSet is empty");
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uuid", UUID.randomUUID().toString());
        hashMap.put("behavior_type", 4 + "");
        hashMap.put("desk_type", getDeskType() + "");
        hashMap.put("behavior_set", behaviorSet);

        // The timestamp is taken when the event is sent, not when the steps were counted.
        AppUtils.singleEvent("10001", System.currentTimeMillis(), hashMap);
    }

    /**
     * i is the preview source number chosen in reportPreviewFromIntent, sent as a string with
     * behavior type 4.
     */
    public static void reportPreviewStart(int i) {
        AppUtils.d("DataAnalyticsManager", "startPreview(): behaviorType=4, from=" + i);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uuid", UUID.randomUUID().toString());
        hashMap.put("from", i + "");
        hashMap.put("behavior_type", 4 + "");

        AppUtils.traceEvent("1|2|7", hashMap);
    }

    /**
     * A null intent or null extras only logs, and nothing is reported. Exceptions thrown while
     * reading extras are logged, not rethrown.
     */
    public static void reportPreviewFromIntent(Intent intent) {
        AppUtils.d("DataAnalyticsManager", "startPreview(): behaviorType=4");
        if (intent == null) {
            AppUtils.e("DataAnalyticsManager", "startPreview(): intent is null");
            return;
        }

        try {
            BaseBundle extras = intent.getExtras();
            if (extras == null) {
                AppUtils.e("DataAnalyticsManager", "startPreview(): bundle is null");
                return;
            }

            String originRequester = extras.getString("requester");
            AppUtils.d("DataAnalyticsManager", "startPreview(): requester from:" + originRequester);
            // Calling equals on the constant handles a null requester. The theme requesters map to
            // 2, the desk ones to 1, quick_start to 3 and itheme_settings to 4. Any other value
            // reports nothing.
            if ("itheme_online".equals(originRequester)
                    || "itheme".equals(originRequester)
                    || "itheme_res_list".equals(originRequester)) {
                reportPreviewStart(2);
            } else if ("desk".equals(originRequester)
                    || "desk_deformer".equals(originRequester)) {
                reportPreviewStart(1);
            } else if ("quick_start".equals(originRequester)) {
                reportPreviewStart(3);
            } else if ("itheme_settings".equals(originRequester)) {
                reportPreviewStart(4);
            }
        } catch (Exception e) {
            AppUtils.e("DataAnalyticsManager", "startPreview():Exception e:", e);
        }
    }
}

/*
 * Forwards analytics event calls only when the EventTransfer class can be loaded at runtime. Each
 * public method first runs checkEventTransferExist, which probes for that class by name. dataEvent
 * and traceEvent then delegate to AppUtils, while singleEvent calls the EventTransfer singleton
 * directly. The probe result and the failure counter are static, so every caller shares them, and
 * probing stops after three failed loads.
 */
package com.vivo.vcode.transbaseproxy;

import androidx.annotation.Keep;
import util.AppUtils;

import com.vivo.vcodetransbase.EventTransfer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class EventTransferProxy {

    private static final int GET_CLASS_FAIL_COUNT = 3;
    private static boolean sIsFrameSupport = false;

    private static AtomicInteger getClassFailCount = new AtomicInteger(0);

    // 检查 EventTransfer 类是否存在，加载失败达到上限后不再尝试
    private static boolean checkEventTransferExist() {
        // After three failed lookups, the stored flag is returned without calling Class.forName
        // again.
        if (getClassFailCount.get() >= GET_CLASS_FAIL_COUNT) {
            return sIsFrameSupport;
        }
        // A success is remembered, so later calls skip the reflective lookup.
        if (!sIsFrameSupport) {
            try {
                Class.forName("com.vivo.vcodetransbase.EventTransfer");
                sIsFrameSupport = true;
            } catch (Exception e) {
                // Counts only lookups that throw; once this reaches 3, later calls take the early
                // return above.
                getClassFailCount.incrementAndGet();
            }
        }
        return sIsFrameSupport;
    }

    /**
     * 埋点数据统计接口
     */
    public static void dataEvent(String partner, String module, String key, byte[] value,
            int isNow) {
        if (checkEventTransferExist()) {
            AppUtils.dataEvent(partner, module, key, value, isNow);
        }
    }

    /**
     * 埋点数据统计接口
     */
    public static void traceEvent(String launchTime, String installSrc, Map option, Map extras) {
        if (checkEventTransferExist()) {
            AppUtils.traceEvent(launchTime, installSrc, option, extras);
        }
    }

    /**
     * 埋点数据统计接口
     */
    public static void singleEvent(String eventName, String value, long timeStamp,
            long multiEventCount, Map extraInfo) {
        if (checkEventTransferExist()) {
            EventTransfer.getInstance()
                    .singleEvent(eventName, value, timeStamp, multiEventCount, extraInfo);
        }
    }

}

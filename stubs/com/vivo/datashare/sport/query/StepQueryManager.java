package com.vivo.datashare.sport.query;

import android.content.Context;
import android.provider.Settings;

import com.vivo.datashare.sport.query.stepImpl.IStepProvider;

/**
 * Stand-in for the vendor step counter SDK. A device's step host is not rebuilt: today's steps are
 * the count the device publishes in Settings.System "vivo_settings_realtime_steps" (the value the
 * wallpaper engine observes); no count published answers the SDK's "no data" code -2.
 */
public class StepQueryManager implements IStepProvider<StepsResultBean> {
    public static final String KEY_REALTIME_STEPS = "vivo_settings_realtime_steps";
    private final Context context;

    public StepQueryManager(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupportVersion() {
        return true;
    }

    /** The step counter is on when the device publishes a count. */
    @Override
    public boolean isAssistantEnable() {
        return Settings.System.getString(context.getContentResolver(), KEY_REALTIME_STEPS) != null;
    }

    @Override
    public int queryTodayStep() {
        return Settings.System.getInt(context.getContentResolver(), KEY_REALTIME_STEPS, -2);
    }

    @Override
    public int queryTodayStep(String param) {
        return queryTodayStep();
    }

    @Override
    public int queryNativeTodayStep(String param) {
        return queryTodayStep();
    }

    @Override
    public int queryTodayStepByUser(int param) {
        return queryTodayStep();
    }

    @Override
    public StepsResultBean getLastWeekSteps() {
        return null;
    }

    @Override
    public StepsResultBean getLastWeekSteps(String param) {
        return null;
    }

    @Override
    public int queryNativeFrameWork(String param) {
        return queryTodayStep();
    }

    @Override
    public int[] queryTodayHoursStep(String param) {
        return new int[0];
    }
}

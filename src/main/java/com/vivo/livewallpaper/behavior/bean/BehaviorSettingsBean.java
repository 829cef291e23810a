/*
 * Settings for one behavior item. It holds a list of per-mode target settings that
 * getTargetSetting searches by mode id.
 */
package com.vivo.livewallpaper.behavior.bean;

import java.util.ArrayList;

/**
 * 行为设置Bean类
 */
public class BehaviorSettingsBean {
    public boolean isSelected;
    public boolean isAutoChanged;
    public int innerId;
    public int modeId;
    public ArrayList<BehaviorTargetSettingBean> targetSettings = new ArrayList<BehaviorTargetSettingBean>();

    /**
     * 获取目标设置
     */
    public BehaviorTargetSettingBean getTargetSetting(int modeId) {
        // A linear scan returns the first entry whose modeId matches, so later duplicates are
        // ignored. It returns null for an empty list or no match.
        for (BehaviorTargetSettingBean targetSettingBean : targetSettings) {
            if (targetSettingBean.modeId == modeId) {
                return targetSettingBean;
            }
        }
        return null;
    }
}

/*
 * Target and progress for one mode, each kept both as a number and as a display string.
 */
package com.vivo.livewallpaper.behavior.bean;

/**
 * 目标设置Bean类
 */
public class BehaviorTargetSettingBean {
    public int modeId;
    public int target;
    public int targetProgress;
    public String targetName;
    public String targetProgressName;
}

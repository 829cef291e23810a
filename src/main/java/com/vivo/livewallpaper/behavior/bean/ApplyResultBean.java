/*
 * Outcome of an apply call. Each new value (wallpaper, mode, target, absolute id, aod) sits beside
 * its previous value, and getString serializes all public fields with Gson.
 */
package com.vivo.livewallpaper.behavior.bean;

import com.google.gson.Gson;

/**
 * 应用结果包
 */
public class ApplyResultBean {
    public boolean ret;
    public int errorCode;
    public int wallpaperId;
    public int modeId;
    public int target;
    public int absoluteWallpaperId;
    public String param;
    public int oldWallpaperId;
    public int oldModeId;
    public int oldTarget;
    public int oldAbsoluteWallpaperId;
    public boolean aodEnable;
    public boolean oldAodEnable;

    /**
     * 构造函数
     */
    public ApplyResultBean() {
        // The defaults mark the result as failed until a caller sets ret and errorCode.
        this.ret = false;
        this.errorCode = -1;
    }

    /**
     * 获取字符串
     */
    public String getString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}

package com.vivo.datashare.height;

public interface OnHeightChangeListener {
    /**
     * 监听高度变化
     * @param height 今日高度
     */
    void onTodayHeightChange(float height);
}

package com.vivo.datashare.height;

import com.vivo.datashare.height.bean.HeightBean;

import java.util.List;

public interface IHeightProvider {

    /**
     * True only when the assistant setting equals 1.
     */
    public boolean checkSwitch();

    /**
     * Opens the assistant main page. Failures are only logged.
     */
    public void openSwitch();
    /**
     * 小时ContentProvider查询数据
     * 注意：不能再主线程中执行此方法
     * @param startTime 毫秒时间戳
     * @param endTime 毫秒时间戳
     */
    public List<HeightBean> queryHeightByHour(long startTime,long endTime);

    /**
     * 日ContentProvider查询数据
     * 注意：不能再主线程中执行此方法
     * @param startTime 毫秒时间戳
     * @param endTime 毫秒时间戳
     */
    public List<HeightBean> queryHeightByDay(long startTime,long endTime);

    /**
     * 实时Height查询
     * 注意：不能再主线程中执行此方法
     * @return 返回当天的高度,查不到数据返回为-8
     */
    public float queryTodayHeight();


    /**
     * Replaces any earlier listener. Returns false if registration threw. Callbacks arrive on the
     * manager's handler thread.
     */
    public boolean registerHeightChange(OnHeightChangeListener onHeightChangeListener);

    /**
     * 停止获取Height变化进行反注册
     */
    public void unRegisterHeightChange();

}

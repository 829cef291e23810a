package com.vivo.datashare.sport.query.stepImpl;

/**
 * 接口
 */
public interface IStepProvider<T> {
    /**
     * 是否支持版本
     */
    boolean isSupportVersion();

    /**
     * 是否启用助手
     */
    boolean isAssistantEnable();

    /**
     * 查询今天步数
     */
    int queryTodayStep();

    /**
     * 查询今天步数
     *
     * @param param 编号
     */
    int queryTodayStep(String param);

    /**
     * 查询今天步数
     *
     * @param param 编号
     */
    int queryNativeTodayStep(String param);

    /**
     * 按用户获取今日步数
     */
    int queryTodayStepByUser(int param);

    /**
     * 获取上一周步数
     */
    T getLastWeekSteps();

    /**
     * 获取上一周步数
     *
     * @param param 编号
     */
    T getLastWeekSteps(String param);

    /**
     * 查询原生框架
     *
     * @param param 编号
     */
    int queryNativeFrameWork(String param);

    /**
     * 获取当日每小时步数
     */
    int[] queryTodayHoursStep(String param);
}

package com.vivo.livewallpaper.render;

import typetoken.a_2;

import java.util.ArrayList;

/**
 * ArrayList<BehaviorStage> 的类型持有者
 */
public final class StageListType extends a_2<ArrayList<OS20BehaviorConfigure.BehaviorStage>> {}

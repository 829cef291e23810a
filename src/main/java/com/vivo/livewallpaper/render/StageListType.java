package com.vivo.livewallpaper.render;

import typetoken.TypeToken;

import java.util.ArrayList;

/**
 * ArrayList<BehaviorStage> 的类型持有者
 */
public final class StageListType extends TypeToken<ArrayList<OS20BehaviorConfigure.BehaviorStage>> {}

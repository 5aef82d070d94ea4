package com.solnevik.yftracker.interf;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 动态SuperProperties
 */
public interface DynamicSuperPropertiesTracker {

  /**
   * 获取动态 SuperProperties
   *
   * @return 要动态添加的 SuperProperties
   */
  @Nullable
  Map<String, Object> dynamicSuperProperties();

}

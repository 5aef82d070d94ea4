package com.solnevik.yftracker.interf;

import gu.m_2;

import java.util.Map;

/**
 * 动态SuperProperties
 */
public interface DynamicSuperPropertiesTracker {

  /**
   * 获取动态 SuperProperties
   *
   * @return 要动态添加的 SuperProperties
   */
  @m_2
  Map<String, Object> dynamicSuperProperties();

}

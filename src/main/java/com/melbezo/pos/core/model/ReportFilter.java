package com.melbezo.pos.core.model;

/**
 * 首页统计查询条件
 */
public class ReportFilter {
}

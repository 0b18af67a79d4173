/*
 * Immutable row of a title, a total and a type code; total is a boxed Double, so it can be null.
 */
package com.melbezo.pos.core.model;

/**
 * 首页统计行
 */
public class ReportInfo {
    private final String title;
    private final Double total;
    private final int type;

    public ReportInfo(String title, Double total, int type) {
        this.title = title;
        this.total = total;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public Double getTotal() {
        return total;
    }
}

/*
 * Data holder for the weekly payment summary that ReportApi returns. It holds a list of Float
 * values plus today, yesterday and week totals and today's payment count, with getters, setters
 * and toString.
 */
package com.melbezo.pos.core.model;

import java.util.List;

/**
 * 7天 支付统计
 */
public class ReportPayAmountWeek {
    /**
     * Elements are Float while the totals are Double; nothing here fixes the list's length or
     * order.
     */
    private List<Float> dataArray;
    private Double todayAmount;
    /**
     * Boxed, so it is null when never set, as are the Double fields.
     */
    private Integer todayPayCount;
    private Double payWeek;
    private Double yesterdayAmount;

    /**
     * Returns the held list itself, so changes made through it show in this object.
     */
    public List<Float> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<Float> dataArray) {
        this.dataArray = dataArray;
    }

    public Double getTodayAmount() {
        return todayAmount;
    }

    public void setTodayAmount(Double todayAmount) {
        this.todayAmount = todayAmount;
    }

    public Integer getTodayPayCount() {
        return todayPayCount;
    }

    public void setTodayPayCount(Integer todayPayCount) {
        this.todayPayCount = todayPayCount;
    }

    public Double getPayWeek() {
        return payWeek;
    }

    public void setPayWeek(Double payWeek) {
        this.payWeek = payWeek;
    }

    public Double getYesterdayAmount() {
        return yesterdayAmount;
    }

    public void setYesterdayAmount(Double yesterdayAmount) {
        this.yesterdayAmount = yesterdayAmount;
    }

    @Override
    public String toString() {
        return "ReportPayAmountWeek{" +
                "dataArray=" + dataArray +
                ", todayAmount=" + todayAmount +
                ", todayPayCount=" + todayPayCount +
                ", payWeek=" + payWeek +
                ", yesterdayAmount=" + yesterdayAmount +
                '}';
    }
}

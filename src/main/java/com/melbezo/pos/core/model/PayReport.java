/*
 * One summary row with a fixed payment name. total and count start at 0 and change only through
 * setters. total is a double, e.g. 12.5 for twelve and a half yuan.
 */
package com.melbezo.pos.core.model;

/**
 * 收费汇总的一行：支付方式、金额（元）、笔数
 */
public class PayReport {
    private final String payment;
    private double total;
    private int count;

    public PayReport(String payment) {
        this.payment = payment;
    }

    public String getPayment() {
        return payment;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

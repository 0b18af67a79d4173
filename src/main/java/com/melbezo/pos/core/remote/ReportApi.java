/*
 * Declares one parameterless Retrofit GET for the weekly payment summary.
 */
package com.melbezo.pos.core.remote;

import com.melbezo.pos.core.helper.RestResult;
import com.melbezo.pos.core.model.ReportPayAmountWeek;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The summary comes wrapped in RestResult like the other API interfaces.
 */
public interface ReportApi {
    /**
     * GET /api/mainChart/payAmountWeek
     * 首页 商户统计 天
     */
    @GET("/api/mainChart/payAmountWeek")
    Call<RestResult<ReportPayAmountWeek>> getPayAmountWeek();

}

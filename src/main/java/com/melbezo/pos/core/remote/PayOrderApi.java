/*
 * Declares the Retrofit call for a paged pay order list, with filters passed as query parameters.
 */
package com.melbezo.pos.core.remote;

import com.melbezo.pos.core.helper.RestResult;
import com.melbezo.pos.core.model.PageInfo;
import com.melbezo.pos.core.model.PayOrder;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Each map entry becomes one query parameter; PayOrderRepository builds the map.
 */
public interface PayOrderApi {
    /**
     * GET /api/payOrder
     * 商户支付订单列表
     */
    @GET("/api/payOrder")
    Call<RestResult<PageInfo<List<PayOrder>>>> getPayOrderList(@QueryMap Map<String, String> map);
}

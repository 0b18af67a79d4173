/*
 * Retrofit calls that post a PayOrder body to start a trade or to request a refund, both answered
 * with a PayResponse inside a RestResult.
 */
package com.melbezo.pos.core.remote;

import com.melbezo.pos.core.helper.RestResult;
import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.core.model.PayResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Both methods send the same PayOrder type and differ only in path.
 */
public interface PosApi {

    /**
     * POST /api/v1/pay/paytrade
     * 交易处理
     */
    @POST("/api/v1/pay/paytrade")
    Call<RestResult<PayResponse>> trade(@Body PayOrder order);

    /**
     * POST /api/v1/pay/payrefund
     * 申请退款
     */
    @POST("/api/v1/pay/payrefund")
    Call<RestResult<PayResponse>> refund(@Body PayOrder order);
}

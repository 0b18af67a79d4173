/*
 * Runs PosApi trade and refund requests and exposes each result as LiveData of StateData. One
 * instance, created on first request, holds the Retrofit service.
 */
package com.melbezo.pos.core.repository;

import androidx.lifecycle.LiveData;

import com.melbezo.pos.core.helper.RestResult;
import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.core.model.PayResponse;
import com.melbezo.pos.core.remote.PosApi;
import com.melbezo.pos.core.retrofit.LiveDataUtils;
import com.melbezo.pos.core.retrofit.RestClient;
import com.melbezo.pos.core.retrofit.StateData;

import retrofit2.Call;

public class PosRepository {
    private final PosApi api;

    private PosRepository() {
        api = RestClient.getInstance().getApiService(PosApi.class);
    }

    private static volatile PosRepository instance;

    public static PosRepository getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new PosRepository();
        }
        return instance;
    }


    /**
     * The PayOrder goes out as the request body, and the returned LiveData comes from
     * LiveDataUtils.Execute.
     */
    public LiveData<StateData<PayResponse>> trade(PayOrder payOrder) {
        Call<RestResult<PayResponse>> call = api.trade(payOrder);
        return LiveDataUtils.Execute(call);
    }

    /**
     * Same flow as trade, but against the refund path.
     */
    public LiveData<StateData<PayResponse>> refund(PayOrder payOrder) {
        Call<RestResult<PayResponse>> call = api.refund(payOrder);
        return LiveDataUtils.Execute(call);
    }
}

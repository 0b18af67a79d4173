/*
 * Shared repository for report requests. It takes a ReportApi proxy from RestClient when first
 * created and turns each Retrofit Call into LiveData of StateData through LiveDataUtils.Execute.
 */
package com.melbezo.pos.core.repository;

import androidx.lifecycle.LiveData;

import com.melbezo.pos.core.helper.RestResult;
import com.melbezo.pos.core.model.ReportFilter;
import com.melbezo.pos.core.model.ReportPayAmountWeek;
import com.melbezo.pos.core.remote.ReportApi;
import com.melbezo.pos.core.retrofit.LiveDataUtils;
import com.melbezo.pos.core.retrofit.RestClient;
import com.melbezo.pos.core.retrofit.StateData;

import retrofit2.Call;

public class ReportRepository {
    private final ReportApi api;

    private ReportRepository() {
        api = RestClient.getInstance().getApiService(ReportApi.class);
    }

    private static volatile ReportRepository instance;

    /**
     * Creates the instance on the first call; later calls return the same object and its api.
     */
    public static ReportRepository getInstance() {
        if (instance == null) {
            instance = new ReportRepository();
        }
        return instance;
    }

    public LiveData<StateData<ReportPayAmountWeek>> getPayAmountWeek(ReportFilter filter) {
        // Building the Call does not send the request; the returned LiveData comes from
        // LiveDataUtils.Execute.
        Call<RestResult<ReportPayAmountWeek>> call = api.getPayAmountWeek();
        return LiveDataUtils.Execute(call);
    }
}

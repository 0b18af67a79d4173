/*
 * Turns a Retrofit call returning RestResult into StateData, either asynchronously as LiveData or
 * synchronously as a value. Both paths map outcomes the same way. HTTP success with code 2000
 * gives SUCCESS with the payload. Any other code gives ERROR with the server message and payload.
 * An HTTP failure gives ERROR with a message like "404 Not Found" and no data. A thrown failure
 * gives ERROR holding that throwable.
 */
package com.melbezo.pos.core.retrofit;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melbezo.pos.core.helper.RestResult;
import com.melbezo.pos.utils.comm.JsonUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataUtils {

    private final static String TAG = "LiveDataUtils";

    public static <T> LiveData<StateData<T>> Execute(Call<RestResult<T>> call) {

        MutableLiveData<StateData<T>> data = new MutableLiveData<>();

        StateData<T> status = new StateData<>();

        // LOADING is set at once via setValue, which LiveData allows only on the main thread, so
        // Execute must be called there. Observers get one StateData object whose fields change
        // between emissions, so a reference kept from the LOADING emission later shows the final
        // state.
        data.setValue(status.loading());

        call.enqueue(new Callback<RestResult<T>>() {

            @Override
            public void onResponse(Call<RestResult<T>> call, Response<RestResult<T>> response) {
                if (response.isSuccessful()) {
                    RestResult<T> result = response.body();
                    Log.d(TAG, JsonUtils.toJson(result));

                    if (result.getCode() == 2000) {
                        data.setValue(status.success(result.getData()));
                    } else {
                        data.setValue(status.error(new Exception(result.getMessage()), result.getData()));
                    }
                } else {

                    Log.d(TAG, "Request Error :: " + response.errorBody());
                    data.setValue(status.error(new Exception(response.code() + " " + response.message()), null));
                }
            }

            @Override
            public void onFailure(Call<RestResult<T>> call, Throwable t) {
                System.out.println("Network Error :: " + t.getLocalizedMessage());
                data.setValue(status.error(t, null));
                // The ERROR value is already published above, and this branch only logs.
                // SocketTimeoutException is an IOException, so all I/O failures skip the logging.
                // Only other throwables are checked for cancellation.
                if (t instanceof SocketTimeoutException || t instanceof IOException) {
                } else {
                    if (call.isCanceled()) {
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        // Generic error handling
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                }
            }
        });

        return data;
    }

    /**
     * Blocking variant for use off the main thread. The loading() state is overwritten before
     * return, so callers only see SUCCESS or ERROR. Any exception during execute or result
     * handling becomes ERROR with null data.
     */
    public static <T> StateData<T> ExecuteSync(Call<RestResult<T>> call) {

        StateData<T> data = new StateData<>();

        data.loading();

        try {

            retrofit2.Response<RestResult<T>> response = call.execute();

            if (response.isSuccessful()) {
                RestResult<T> result = response.body();
                Log.d("api", JsonUtils.toJson(result));

                if (result.getCode() == 2000) {
                    data.success(result.getData());

                } else {
                    data.error(new Exception(result.getMessage()), result.getData());
                }
            } else {
                System.out.println("Request Error :: " + response.errorBody());
                data.error(new Exception(response.code() + " " + response.message()), null);
            }
        } catch (Exception e) {
            e.printStackTrace();

            System.out.println("Network Error :: " + e.getLocalizedMessage());
            data.error(e, null);
        }

        return data;

    }

}

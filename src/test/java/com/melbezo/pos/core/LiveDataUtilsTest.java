/*
 * Runs LiveDataUtils.Execute on real Retrofit calls of ReportApi.getPayAmountWeek against a
 * MockWebServer, with one queued response per call, and checks the final StateData. Each test gets
 * a fresh server from setUp, shut down afterwards. The server answers in queue order, so the first
 * execute in a test receives the first enqueued response.
 */
package com.melbezo.pos.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.melbezo.pos.core.model.ReportPayAmountWeek;
import com.melbezo.pos.core.remote.ReportApi;
import com.melbezo.pos.core.retrofit.LiveDataUtils;
import com.melbezo.pos.core.retrofit.StateData;
import com.melbezo.pos.stubs.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** How LiveDataUtils turns the server's envelope, HTTP errors and network failures into states. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataUtilsTest {
    private final MockWebServer server = new MockWebServer();
    private ReportApi api;

    @Before
    public void setUp() throws IOException {
        server.start();
        Handler main = new Handler(Looper.getMainLooper());
        // main::post delivers Retrofit callbacks on the main looper, which Robolectric runs only
        // while the test idles it; execute waits for that reason.
        api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ReportApi.class);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * The no-op observer makes the LiveData active. LOADING is asserted before any idling, so it
     * must be the first state. The method then waits for the status to change and returns the
     * final state.
     */
    private StateData<ReportPayAmountWeek> execute() throws Exception {
        LiveData<StateData<ReportPayAmountWeek>> data = LiveDataUtils.Execute(api.getPayAmountWeek());
        data.observeForever(state -> {
        });
        assertEquals(StateData.DataStatus.LOADING, data.getValue().getStatus());
        StandIns.idleUntil(() -> data.getValue().getStatus() != StateData.DataStatus.LOADING);
        return data.getValue();
    }

    @Test
    public void envelopeCodeDecidesSuccessOrTheServersMessage() throws Exception {
        // Code 2000 with data becomes SUCCESS carrying that data. Any other code becomes ERROR
        // with the envelope's message and no data, as 4001 with "无权限" shows.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"todayPayCount\":3}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":4001,\"message\":\"无权限\"}"));

        StateData<ReportPayAmountWeek> success = execute();
        StateData<ReportPayAmountWeek> refused = execute();

        assertEquals(StateData.DataStatus.SUCCESS, success.getStatus());
        assertEquals(3, (int) success.getData().getTodayPayCount());
        assertEquals(StateData.DataStatus.ERROR, refused.getStatus());
        assertEquals("无权限", refused.getError().getMessage());
        assertNull(refused.getData());
    }

    @Test
    public void httpErrorAndNetworkFailureAreErrors() throws Exception {
        // A 500 with the reason "Server Error" must yield the message "500 Server Error", code
        // plus reason. DISCONNECT_AT_START drops the connection before any reply, so the call
        // fails and its IOException becomes the error itself.
        server.enqueue(new MockResponse().setResponseCode(500).setStatus("HTTP/1.1 500 Server Error"));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));

        StateData<ReportPayAmountWeek> httpError = execute();
        StateData<ReportPayAmountWeek> networkFailure = execute();

        assertEquals(StateData.DataStatus.ERROR, httpError.getStatus());
        assertEquals("500 Server Error", httpError.getError().getMessage());
        assertEquals(StateData.DataStatus.ERROR, networkFailure.getStatus());
        assertTrue(networkFailure.getError() instanceof IOException);
    }
}

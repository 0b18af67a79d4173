/*
 * Retrofit declarations for login and for reading the current mch, the current user and the device
 * list. Each returns a Call wrapping a RestResult, and LoginRepository runs them.
 */
package com.melbezo.pos.core.remote;

import com.melbezo.pos.core.helper.RestResult;
import com.melbezo.pos.core.model.MchInfo;
import com.melbezo.pos.core.model.PageInfo;
import com.melbezo.pos.core.model.SpeakerDevice;
import com.melbezo.pos.core.model.UserInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The login body is typed Object, so any value the converter can serialise is accepted;
 * LoginRepository passes a string map. Under Retrofit, a path with a leading slash resolves from
 * the host root, and a path without one resolves from the base URL's path.
 */
public interface LoginApi {
    /**
     * POST /api/anon/auth/validate
     * 用户名+密码登录验证接口
     */
    @POST("/api/anon/auth/validate")
    Call<RestResult<UserInfo>> login(@Body Object map);

    /**
     * GET /api/current/mch
     * 获取当前商户详情
     */
    @GET("api/current/mch")
    Call<RestResult<MchInfo>> findCurrentMchInfo();

    /**
     * GET /api/current/user
     * 获取当前用户详情
     */
    @GET("api/current/user")
    Call<RestResult<UserInfo>> findCurrentUserInfo();

    /**
     * GET /api/mchDevices
     * 获取商户可用设备列表
     */
    @GET("/api/mchDevices")
    Call<RestResult<PageInfo<List<SpeakerDevice>>>> findSpeakerDevices();
}

/*
 * Turns LoginApi calls into LiveData of StateData for the UI layer. One instance, created on first
 * request, holds the Retrofit service from RestClient. Each method builds a Call and hands it to
 * LiveDataUtils.Execute, which produces the LiveData that observers watch. Login first converts
 * the form into a map of Base64-encoded strings.
 */
package com.melbezo.pos.core.repository;

import androidx.lifecycle.LiveData;

import com.melbezo.pos.core.helper.RestResult;
import com.melbezo.pos.core.model.LoginForm;
import com.melbezo.pos.core.model.MchInfo;
import com.melbezo.pos.core.model.PageInfo;
import com.melbezo.pos.core.model.SpeakerDevice;
import com.melbezo.pos.core.model.UserInfo;
import com.melbezo.pos.core.remote.LoginApi;
import com.melbezo.pos.core.retrofit.LiveDataUtils;
import com.melbezo.pos.core.retrofit.RestClient;
import com.melbezo.pos.core.retrofit.StateData;
import com.melbezo.pos.utils.comm.Base64Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class LoginRepository {
    private final LoginApi api;

    private LoginRepository() {
        // The service is obtained once here, so every method shares it.
        api = RestClient.getInstance().getApiService(LoginApi.class);
    }

    private static volatile LoginRepository instance;

    public static LoginRepository getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new LoginRepository();
        }
        return instance;
    }

    public LiveData<StateData<UserInfo>> login(LoginForm loginForm) {
        // Keys ia and ip carry the encoded account and password, and every value in the map is
        // Base64 encoded before it is sent.
        Map<String, String> form = new HashMap<>();
        //账号和密码使用Base64编码
        form.put("ia", Base64Utils.base64Encode(loginForm.getAccount()));
        form.put("ip", Base64Utils.base64Encode(loginForm.getPassword()));
        //验证码字段固定传"demo"
        form.put("vc", Base64Utils.base64Encode("demo"));
        form.put("vt", Base64Utils.base64Encode("demo"));
        // The map goes out as the untyped body of LoginApi.login.
        Call<RestResult<UserInfo>> call = api.login(form);
        // The Call is handed over unexecuted, and LiveDataUtils decides when it runs and how its
        // outcome becomes StateData.
        return LiveDataUtils.Execute(call);
    }

    public LiveData<StateData<MchInfo>> findCurrentMchInfo() {
        Call<RestResult<MchInfo>> call = api.findCurrentMchInfo();
        return LiveDataUtils.Execute(call);
    }

    public LiveData<StateData<UserInfo>> findCurrentUserInfo() {
        Call<RestResult<UserInfo>> call = api.findCurrentUserInfo();
        return LiveDataUtils.Execute(call);
    }

    public LiveData<StateData<PageInfo<List<SpeakerDevice>>>> findSpeakerDevices() {
        Call<RestResult<PageInfo<List<SpeakerDevice>>>> call = api.findSpeakerDevices();
        return LiveDataUtils.Execute(call);
    }
}

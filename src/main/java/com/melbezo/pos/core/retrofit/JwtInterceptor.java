/*
 * OkHttp interceptor that moves every request URL under Constants.AppUrl, adds the stored token as
 * the iToken header, and on a 401 response logs in again with stored credentials and retries once.
 * The token is kept in SharedPrefs under Token. intercept reads it and refreshToken replaces it.
 * refreshToken relies on the ia and ip credentials that LoginViewModel.login saves.
 */
package com.melbezo.pos.core.retrofit;

import android.text.TextUtils;
import android.util.Log;

import com.melbezo.pos.app.Constants;
import com.melbezo.pos.app.SharedPrefsUtils;
import com.melbezo.pos.core.helper.RestResult;
import com.melbezo.pos.core.model.UserInfo;
import com.melbezo.pos.core.remote.LoginApi;
import com.melbezo.pos.utils.comm.Base64Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class JwtInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        System.out.println("请求中断处理...");
        Request request = chain.request();
        String oldUrlAsString = request.url().url().toString();

        // Strips the base so only the path remains, with a leading slash, then rebuilds the URL as
        // BaseUrl + AppUrl + path.
        oldUrlAsString = oldUrlAsString.replace(Constants.BaseUrl, "/");

        HttpUrl newUrl = HttpUrl.get(Constants.BaseUrl + Constants.AppUrl + oldUrlAsString);

        Request newRequest;

        // An empty token sends the request without an iToken header.
        String token = (String) SharedPrefsUtils.getValue("Token", "");

        if (!TextUtils.isEmpty(token)) {
            newRequest = request.newBuilder().url(newUrl).header("iToken", token).build();
        } else {
            newRequest = request.newBuilder().url(newUrl).build();
        }

        final Response response = chain.proceed(newRequest);
        // 检查响应状态码
        if (isTokenExpired(response)) {
            Log.d("JwtInterceptor", "令牌过期");
            // The 401 response is closed before the refresh so its connection is released.
            response.close();
            String newJwtToken = null;
            // 获取新的JWT令牌
            try {
                newJwtToken = refreshToken(); // 这是一个获取新令牌的方法
            } catch (Exception e) {
                // Any login failure reaches the caller as an IOException, the only checked type
                // intercept may throw.
                throw new IOException(e);
            }
            if (newJwtToken != null) {
                // 更新请求的头部，并重新发送请求
                Request newRequest2 = request.newBuilder()
                        .url(newUrl)
                        .header("iToken", newJwtToken)
                        .build();
                // The retry is sent only once. If it also returns 401, that response goes back to
                // the caller without another refresh.
                return chain.proceed(newRequest2); // 重新发送带有新令牌的请求
            }
        }
        return response;
    }

    private boolean isTokenExpired(Response response) {
        return response.code() == 401;
    }

    /**
     * 返回代码401时，用保存的账号重新登录。
     * 这个方法执行的是同步请求（execute()），这里不能执行enqueue()。
     *
     * @return new token
     * @throws Exception Login Exception
     */
    private String refreshToken() throws Exception {
        // These are the credentials saved by LoginViewModel.login. Each field, including the two
        // fixed "demo" values, is Base64-encoded before sending.
        String ia = (String) SharedPrefsUtils.getValue("ia", "");
        String ip = (String) SharedPrefsUtils.getValue("ip", "");

        Map<String, String> content = new HashMap<>();
        content.put("ia", Base64Utils.base64Encode(ia));
        content.put("ip", Base64Utils.base64Encode(ip));
        content.put("vc", Base64Utils.base64Encode("demo"));
        content.put("vt", Base64Utils.base64Encode("demo"));

        retrofit2.Response<RestResult<UserInfo>> response = RestClient.getInstance().getApiService(LoginApi.class).login(content).execute();
        if (response.isSuccessful()) {
            RestResult<UserInfo> result = response.body();
            Log.d("api", "refresh token result code: " + (result == null ? null : result.getCode()));

            // 2000 is the success code, as in LiveDataUtils. The new token is saved under Token so
            // that intercept attaches it to later requests.
            if (result.getCode() == 2000) {
                UserInfo data = result.getData();
                String token = data.getToken();
                SharedPrefsUtils.putValue("Token", token);
                return token;
            } else {
                throw new Exception(result.getMessage());
            }
        } else {
            throw new Exception(response.code() + " " + response.message());
        }
    }
}

/*
 * Login screen state. login saves the entered credentials and starts a request through
 * LoginRepository, while getMchInfo and findSpeakerDevices pass repository LiveData straight
 * through. loginResult follows loginForm via switchMap and calls LoginRepository.login for each
 * form set there.
 */
package com.melbezo.pos.core.viewmodel;

import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.melbezo.pos.app.SharedPrefsUtils;
import com.melbezo.pos.core.model.LoginForm;
import com.melbezo.pos.core.model.LoginFormState;
import com.melbezo.pos.core.model.MchInfo;
import com.melbezo.pos.core.model.PageInfo;
import com.melbezo.pos.core.model.SpeakerDevice;
import com.melbezo.pos.core.model.UserInfo;
import com.melbezo.pos.core.repository.LoginRepository;
import com.melbezo.pos.core.retrofit.StateData;

import java.util.List;

public class LoginViewModel extends ViewModel {

    private final MutableLiveData<LoginFormState> loginFormState;
    private final MutableLiveData<LoginForm> loginForm;
    private final LiveData<StateData<UserInfo>> loginResult;

    private final LoginRepository loginRepository;

    public LoginViewModel() {
        loginRepository = LoginRepository.getInstance();

        this.loginFormState = new MutableLiveData<>();
        this.loginForm = new MutableLiveData<>();
        this.loginResult = Transformations.switchMap(loginForm, loginRepository::login);
    }

    public LiveData<LoginFormState> getLoginFormState() {
        return loginFormState;
    }

    public LiveData<StateData<UserInfo>> getLoginResult() {
        return loginResult;
    }

    /**
     * Credentials are stored before the request, and kept even if it fails, so ia and ip are there
     * for JwtInterceptor.refreshToken to log in again after a 401. The returned LiveData comes
     * straight from the repository, not from loginResult.
     */
    public LiveData<StateData<UserInfo>> login(String username, String password, boolean rememberForm) {

        SharedPrefsUtils.putValue("account", username);
        SharedPrefsUtils.putValue("ia", username);
        SharedPrefsUtils.putValue("ip", password);


        LoginForm form = new LoginForm(username, password, rememberForm);

        return loginRepository.login(form);
    }

    // A placeholder username validation check
    private boolean isUserNameValid(String username) {
        if (username == null) {
            return false;
        }
        if (username.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(username).matches();
        } else {
            return !username.trim().isEmpty();
        }
    }

    // A placeholder password validation check
    private boolean isPasswordValid(String password) {
        return password != null && password.trim().length() > 5;
    }

    /**
     * Returned exactly as LoginRepository gives it, with no switchMap, so the caller observes the
     * repository's LiveData directly.
     */
    public LiveData<StateData<MchInfo>> getMchInfo() {
        return loginRepository.findCurrentMchInfo();
    }

    public LiveData<StateData<PageInfo<List<SpeakerDevice>>>> findSpeakerDevices() {
        return loginRepository.findSpeakerDevices();
    }
}

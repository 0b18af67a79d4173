/*
 * Signs the user in and then prepares message topics. The login button sends the typed account,
 * password and remember choice to LoginViewModel and observes the result. The callback given to
 * handlerData stores the token and then loads speaker devices. When that request ends, the device
 * numbers are saved and MainActivity replaces this screen.
 */
package com.melbezo.pos.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.melbezo.pos.R;
import com.melbezo.pos.app.SharedPrefsUtils;
import com.melbezo.pos.core.model.SpeakerDevice;
import com.melbezo.pos.core.retrofit.StateData;
import com.melbezo.pos.core.viewmodel.LoginViewModel;
import com.melbezo.pos.ui.base.BaseActivity;
import com.melbezo.pos.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录：成功后保存令牌和播报设备主题，进入主界面
 */
public class LoginActivity extends BaseActivity {

    private LoginViewModel loginViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        EditText username = findViewById(R.id.username);
        EditText password = findViewById(R.id.password);
        CheckBox remember = findViewById(R.id.remember);

        // Each click starts a new login request and adds an observer tied to this activity's
        // lifecycle.
        findViewById(R.id.login).setOnClickListener(v -> loginViewModel
                .login(username.getText().toString(), password.getText().toString(), remember.isChecked())
                .observe(this, data -> handlerData(data, user -> {
                    // The token is saved before devices are requested, so that request can use it.
                    SharedPrefsUtils.putValue("Token", user.getToken());
                    saveTopicsAndOpenMain();
                })));
    }

    /**
     * 设备号以 "|" 连接保存为 "topics"，获取失败时保留原值
     */
    private void saveTopicsAndOpenMain() {
        loginViewModel.findSpeakerDevices().observe(this, result -> {
            // LOADING is ignored, so the save-and-navigate step runs only once a final status
            // arrives.
            if (result.getStatus() == StateData.DataStatus.LOADING) {
                return;
            }
            // On success the stored topics are replaced; devices A1 and B2 give "A1|B2". On
            // failure or null data the saved value stays as it was.
            if (result.getStatus() == StateData.DataStatus.SUCCESS && result.getData() != null) {
                List<String> topics = new ArrayList<>();
                for (SpeakerDevice device : result.getData().getRecords()) {
                    topics.add(device.getDeviceNo());
                }
                SharedPrefsUtils.putValue("topics", TextUtils.join("|", topics));
            }
            // Main opens whether or not devices loaded; finish removes this screen, so Back does
            // not return to login.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}

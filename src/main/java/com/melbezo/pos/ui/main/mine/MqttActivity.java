/*
 * Controls the MQTT foreground service and chooses the text-to-speech engine used for
 * announcements. A button toggles the service through MqttHelper while a LiveData observer mirrors
 * its running state onto a switch and the button label. Installed engines are listed as text and
 * as up to four radio buttons; the chosen one is applied by releasing and re-obtaining
 * SpeechUtils, and a test button speaks a sample phrase.
 */
package com.melbezo.pos.ui.main.mine;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;

import com.melbezo.pos.GlobalApplication;
import com.melbezo.pos.databinding.ActivityMqttBinding;
import com.melbezo.pos.service.MqttHelper;
import com.melbezo.pos.ui.base.BaseActivity;
import com.melbezo.pos.utils.tts.SpeechUtils;

import java.util.List;

public class MqttActivity extends BaseActivity {

    private final static String TAG = "MqttActivity";
    private ActivityMqttBinding binding;

    private MqttHelper mqttHelper = null;
    private SpeechUtils speechUtils = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMqttBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setTitle("播报设置");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mqttHelper = MqttHelper.getInstance();
        speechUtils = SpeechUtils.getInstance(GlobalApplication.getAppContext());
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initView(){
        Button btnStartOrStop = binding.button;
        Switch switchState = binding.switch1;
        // Bound to this activity's lifecycle; it also receives the current value when it becomes
        // active, if one has been set, so the switch and label match the state when the screen
        // opens.
        mqttHelper.getState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                switchState.setChecked(b);
                if(b) {
                    btnStartOrStop.setText("Stop mqtt service");
                } else {
                    btnStartOrStop.setText("Start mqtt service");
                }
                // After a click, the button stays disabled and loading stays shown until the state
                // LiveData emits again.
                btnStartOrStop.setEnabled(true);
                loading(false);
            }
        });

        btnStartOrStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading(true);
                btnStartOrStop.setEnabled(false);
                // A single call serves both start and stop; the outcome is seen only through the
                // state observer above.
                mqttHelper.onStartOrStopForegroundService();
            }
        });

        // 播报引擎

        RadioButton radioButton1 = binding.radioButton1;
        RadioButton radioButton2 = binding.radioButton2;
        RadioButton radioButton3 = binding.radioButton3;
        RadioButton radioButton4 = binding.radioButton4;

        // All four start hidden and are shown only for engines actually found, so unused buttons
        // stay out of view.
        radioButton1.setVisibility(View.GONE);
        radioButton2.setVisibility(View.GONE);
        radioButton3.setVisibility(View.GONE);
        radioButton4.setVisibility(View.GONE);


        TextView editTextTextMultiLine = binding.editTextTextMultiLine;
        editTextTextMultiLine.setEnabled(false);

        if(speechUtils != null) {
            List<TextToSpeech.EngineInfo> infoList = speechUtils.getTTSEngines();
            // Collects every engine name followed by " | ", including after the last one.
            StringBuilder s = new StringBuilder();
            int i = 0;
            for(TextToSpeech.EngineInfo info: infoList) {
                s.append(info.name).append(" | ");

                i++;
                // Buttons fill in list order: with six engines, the first four get buttons and the
                // last two appear only in the text field.
                if(i == 1){
                    radioButton1.setText(info.name);
                    radioButton1.setVisibility(View.VISIBLE);
                }
                if(i == 2){
                    radioButton2.setText(info.name);
                    radioButton2.setVisibility(View.VISIBLE);
                }
                if(i == 3){
                    radioButton3.setText(info.name);
                    radioButton3.setVisibility(View.VISIBLE);
                }
                if(i == 4){
                    radioButton4.setText(info.name);
                    radioButton4.setVisibility(View.VISIBLE);
                }
            }
            editTextTextMultiLine.setText(s.toString());
        }

        Button btnSetEngines = binding.button5;
        Button btnTest = binding.button6;

        btnSetEngines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in order 1 to 4 with no else, so if more than one were checked the
                // highest-numbered wins; the value stays null if none is checked.
                CharSequence engine = null;
                if(radioButton1.isChecked()) {
                    engine = radioButton1.getText();
                }

                if(radioButton2.isChecked()) {
                    engine = radioButton2.getText();
                }

                if(radioButton3.isChecked()) {
                    engine = radioButton3.getText();
                }

                if(radioButton4.isChecked()) {
                    engine = radioButton4.getText();
                }

                // Nothing happens when no button is checked, since engine is then null.
                if(speechUtils != null
                        && !TextUtils.isEmpty(engine)) {
                    // The current instance is released before getInstance is called again and init
                    // is called with the engine name.
                    speechUtils.release();
                    speechUtils = SpeechUtils.getInstance(GlobalApplication.getAppContext());

                    if(speechUtils != null) {
                        speechUtils.init((String) engine);
                    }
                }
            }
        });

        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(speechUtils != null) {
                    // Speaks a fixed sample phrase with whatever engine the current instance uses.
                    speechUtils.speak("收款成功 支付宝到账 100万元");
                }
            }
        });

    }
}

/*
 * Shows the merchant's number, name and type. It gets a LoginViewModel scoped to this activity,
 * observes its merchant-info LiveData, and passes each emission through the base class's
 * handlerData with a callback that fills three text views.
 */
package com.melbezo.pos.ui.main.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.melbezo.pos.core.viewmodel.LoginViewModel;
import com.melbezo.pos.databinding.ActivityMchinfoBinding;
import com.melbezo.pos.ui.base.BaseActivity;
import com.melbezo.pos.utils.comm.JsonUtils;

public class MchinfoActivity extends BaseActivity {

    private ActivityMchinfoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMchinfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setTitle("商户信息");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed
        // and the latest value is delivered again when it becomes active.
        loginViewModel.getMchInfo().observe(this,
                data -> handlerData(data, (data1) -> {
                    // A null result leaves the fields as they were rather than clearing them.
                    if(data1 != null) {
                        // The whole record is logged as JSON under the tag err at debug level.
                        Log.d("err",JsonUtils.toJson(data1));
                        binding.mchid.setText(data1.getMchNo());
                        binding.mchname.setText(data1.getMchName());
                        binding.mchtype.setText(data1.getType());
                    }

                }));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

}

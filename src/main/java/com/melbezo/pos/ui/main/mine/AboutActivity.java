/*
 * Shows an about screen: it displays the app's version name as reported by AutoUpdater and lets
 * the user start an update check with a button, while the up arrow in the action bar closes the
 * screen.
 */
package com.melbezo.pos.ui.main.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.melbezo.pos.app.Constants;
import com.melbezo.pos.databinding.ActivityAboutBinding;
import com.melbezo.pos.utils.updater.AutoUpdater;

public class AboutActivity extends AppCompatActivity {

    private ActivityAboutBinding binding;

    /**
     * Kept as a field so the click listener created in onCreate reuses the same updater instance
     * for every check.
     */
    private AutoUpdater autoUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setTitle("关于我们");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The updater is built before the version text is set because the version name is read
        // through it.
        autoUpdater = new AutoUpdater(this, Constants.BaseUrl);
        TextView tv = binding.textView;
        String version = "Version: "+autoUpdater.getVersionName(this);
        Log.i("AboutActivity", version);
        tv.setText(version);

        binding.checkupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoUpdater.CheckUpdate(true);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled above; pressing it just finishes this activity
        // instead of navigating to a parent.
        if(item.getItemId()==android.R.id.home){
            finish();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

}

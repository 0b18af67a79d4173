/*
 * Hosts the bottom navigation and the action bar on one NavController, taken from the
 * NavHostFragment in activity_main. The bottom tabs and the title then follow the current
 * destination. The three tab destinations count as top-level, so none of them shows an Up arrow.
 */
package com.melbezo.pos.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melbezo.pos.R;

/**
 * 主界面：首页、报表、我的三个标签页
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the view and fragment lookups below, or both come back
        // null.
        setContentView(R.layout.activity_main);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_report, R.id.navigation_mine).build();
        // The cast and getNavController assume activity_main declares this NavHostFragment;
        // without it, findFragmentById returns null and the next line throws.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        NavController navController = navHostFragment.getNavController();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Tapping a tab navigates to the destination with the same id as the menu item.
        NavigationUI.setupWithNavController(navView, navController);
    }
}

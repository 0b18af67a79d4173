/*
 * Builds a screen showing a vertical list of four fixed menu entries and opens another screen for
 * the entry tapped. onCreateView fills the field list and then sets up the RecyclerView, whose
 * adapter holds that same list; a tap is matched on the entry's text to choose the activity to
 * start. The binding is valid only between onCreateView and onDestroyView.
 */
package com.melbezo.pos.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.core.model.MenuInfo;
import com.melbezo.pos.core.viewmodel.MineViewModel;
import com.melbezo.pos.databinding.FragmentMineBinding;
import com.melbezo.pos.ui.decoration.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends Fragment {

    private FragmentMineBinding binding;

    private MineAdapter mineAdapter;
    /**
     * Kept across view recreations, so it is cleared before refilling to avoid duplicate entries
     * each time the view is rebuilt.
     */
    private final List<MenuInfo> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentMineBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        MineViewModel mineViewModel = new ViewModelProvider(this).get(MineViewModel.class);

        list.clear();
        list.add(new MenuInfo("商户信息"));
        list.add(new MenuInfo("修改密码"));
        list.add(new MenuInfo("播报设置"));
        list.add(new MenuInfo("关于我们"));

        // Must run after the binding is inflated, since it reads the RecyclerView from it.
        initRecyclerView();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment does not hold the destroyed view tree; binding must not be used
        // after this point.
        binding = null;
    }

    private void initRecyclerView(){

        mineAdapter = new MineAdapter( list, new MineAdapter.ItemListener() {
            @Override
            public void onItemClick(MenuInfo item) {
                // Dispatch is by exact text, so each case label must match the string given to
                // MenuInfo in onCreateView; an entry with no matching case does nothing.
                switch (item.text){
                    case "商户信息":
                        startActivity(new Intent(getContext(), MchinfoActivity.class));
                        break;
                    case "播报设置":
                        startActivity(new Intent(getContext(), MqttActivity.class));
                        break;
                    case "关于我们":
                        startActivity(new Intent(getContext(), AboutActivity.class));
                        break;
                    case "退出系统":
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                    default:
                        break;
                }
            }
        });

        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        RecyclerView recyclerView = binding.recyclerView;

        recyclerView.setAdapter(mineAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //添加自定义分隔线
        MyDividerItemDecoration mDividerItemDecoration = new MyDividerItemDecoration(getContext(),
                1, 0);
        recyclerView.addItemDecoration(mDividerItemDecoration);
    }
}

/*
 * Base for the app's activities. It provides a reusable loading dialog, a modal error alert and
 * sound playback through PlayUtils. handlerData maps a StateData status to these reactions.
 * onDestroy stops sound and hides the dialog before calling super, so neither outlives the window.
 */
package com.melbezo.pos.ui.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melbezo.pos.core.retrofit.StateData;
import com.melbezo.pos.utils.player.PlayUtils;
import com.melbezo.pos.utils.view.DialogUtils;

import java.io.IOException;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created on first show and reused for every later show.
     */
    protected AlertDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarWhite();

    }


    @Override
    protected void onDestroy() {

        stopSound();

        loading(false);

        super.onDestroy();
    }

    public <T> void handlerData(StateData<T> data, OnSuccessListener<T> cb) {

        // SUCCESS hides loading and passes the data to the callback when there is one; ERROR hides
        // loading and shows the error's message; LOADING shows the dialog. Any other status
        // changes nothing.
        switch (data.getStatus()) {

            case SUCCESS:

                loading(false);

                if (cb != null) {
                    cb.onSuccess(data.getData());
                }
                break;

            case ERROR:
                loading(false);

                Throwable error = data.getError();
                data.created();
                showAlert(error.getMessage());

                break;

            case LOADING:

                loading(true);

                break;

        }
    }

    public void stopSound() {

        PlayUtils.getInstance(this).stopSound();
    }

    public void playSound(int rawId) {

        PlayUtils.getInstance(this).playSound(rawId);
    }

    /**
     * Stops any current playback before starting the URL, so two sounds never overlap; an
     * IOException from PlayUtils propagates to the caller.
     */
    private void playSound(String url) throws IOException {

        stopSound();

        PlayUtils.getInstance(this).playSound(url);
    }


    public void loading(boolean state) {

        if (state){
            showProgress();
        }else {
            hideProgress();
        }
    }
    private void showProgress() {
        // The dialog is built once; later calls only reset its message and show it again.
        if (progressDialog == null) {
            progressDialog = DialogUtils.showLoading(this);
        }
        progressDialog.setMessage("加载数据中...");
        progressDialog.show();
    }

    private void hideProgress() {
        // Calling this when no dialog exists, or when it is already hidden, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showAlert(String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(message)
                .setTitle("提示信息")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.show();
    }

    public void changeStatusBarWhite(){

    }

    public interface OnSuccessListener<T> {

        void onSuccess(T data);
    }




}

/*
 * Builds dialogs that can't be closed with back or an outside tap: a bare loading dialog for the
 * caller to fill, a plain message alert with one confirm button, and a custom-layout alert with a
 * success or error icon.
 */
package com.melbezo.pos.utils.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbezo.pos.R;

public class DialogUtils {

    /**
     * 加载中对话框，调用方设置内容并显示
     */
    public static AlertDialog showLoading(Activity activity) {
        // Created but not shown: the caller sets the content and calls show itself.
        return new AlertDialog.Builder(activity)
                .setCancelable(false)
                .create();
    }

    /**
     * With a null listener, the confirm button just closes the alert.
     */
    public static void showAlert(Context context, String message) {
        showAlert(context, message, null);
    }

    /**
     * The standard AlertDialog button closes the alert after the listener runs.
     */
    public static void showAlert(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", listener)
                .show();
    }

    /**
     * 成功或失败提示框，点确定后关闭并回调 listener
     */
    public static void showAlertDialog(Context context, String message, boolean success, View.OnClickListener listener) {
        // Inflated with a null root because the view becomes dialog content. tv_info is also the
        // view TestSupport.dialogText reads first.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText("提示信息");
        ((TextView) view.findViewById(R.id.tv_info)).setText(message);
        ((ImageView) view.findViewById(R.id.imageView)).setImageResource(success ? R.drawable.ic_success : R.drawable.ic_error);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create();
        // tv_ok is not a built-in dialog button, so it must dismiss the dialog itself. Dismissing
        // first means a listener that opens another dialog or finishes the activity does so after
        // this one is gone.
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        dialog.show();
    }
}

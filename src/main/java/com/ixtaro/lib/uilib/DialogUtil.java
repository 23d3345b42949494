package com.ixtaro.lib.uilib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;

import com.ixtaro.lib.model.ModelCallBack;

/**
 * The shared loading dialog, layout dialogs, an input dialog and pop-up windows.
 */
public final class DialogUtil {

    private static Dialog loadingDialog;
    private static PopupWindow popWindow;

    private DialogUtil() {
    }

    /**
     * Shows the one loading dialog over the given activity; nothing for a non-activity context
     * or a finishing activity. An earlier loading dialog is closed first. Back cancels it, a tap
     * outside does not.
     */
    public static void showLoadingDialog(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dismissDialog();
        Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(new ProgressBar(context));
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dlg.show();
        loadingDialog = dlg;
    }

    public static void dismissDialog() {
        Dialog dlg = loadingDialog;
        loadingDialog = null;
        if (dlg != null && dlg.isShowing()) {
            try {
                dlg.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A centred dialog showing the layout over the activity; the listener fills it in before it
     * shows.
     */
    public static Dialog dialog(Context context, @LayoutRes int layoutResId, boolean cancelable,
                                AbstractActivity.OnShowViewListener listener) {
        if (context instanceof AbstractActivity) {
            return ((AbstractActivity) context).dialog(layoutResId, cancelable, listener);
        }
        View root = LayoutInflater.from(context).inflate(layoutResId, null);
        Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(root);
        dlg.setCancelable(cancelable);
        dlg.setCanceledOnTouchOutside(cancelable);
        if (dlg.getWindow() != null) {
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (listener != null) {
            listener.onShow(dlg, root);
        }
        dlg.show();
        return dlg;
    }

    /**
     * Asks for one line of text (inputType as in android.text.InputType); "确定" hands the text to
     * the callback, "取消" just closes.
     */
    public static Dialog inputDialog(Context context, String title, int inputType,
                                     final ModelCallBack<String> callBack) {
        final EditText edt = new EditText(context);
        edt.setInputType(inputType);
        edt.setSingleLine(true);
        AlertDialog dlg = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(edt)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onResponse(edt.getText().toString());
                        }
                    }
                })
                .create();
        dlg.show();
        return dlg;
    }

    /**
     * Shows the layout full-width under the anchor as the one filter pop-up and hands its view
     * to the callback. Taps elsewhere go through to the screen; dismissedPopWindow closes it.
     */
    public static PopupWindow setPopWindow(Context context, @LayoutRes int layoutResId, View anchor,
                                           ModelCallBack<View> callBack) {
        dismissedPopWindow();
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow = pop;
        if (callBack != null) {
            callBack.onResponse(view);
        }
        pop.showAsDropDown(anchor);
        return pop;
    }

    /**
     * Closes the filter pop-up. Returns true when none was showing (so a caller toggling it may
     * open one), false when this call closed it.
     */
    public static boolean dismissedPopWindow() {
        PopupWindow pop = popWindow;
        popWindow = null;
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            return false;
        }
        return true;
    }

    /**
     * Shows the layout below the anchor, yOff px lower, in a pop-up that a tap outside closes;
     * the callback gets its view before it shows.
     */
    public static PopupWindow showAsDropDown(Context context, View anchor, @LayoutRes int layoutResId,
                                             int width, int height, int yOff, ModelCallBack<View> callBack) {
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        PopupWindow pop = new PopupWindow(view, width, height, true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (callBack != null) {
            callBack.onResponse(view);
        }
        pop.showAsDropDown(anchor, 0, yOff);
        return pop;
    }
}

package com.ixtaro.lib.uilib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of every screen: navigation that hands results back to a callback, toasts and dialogs.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    protected AbstractActivity mContext = this;

    /** Dialogs this screen keeps open; they are dismissed when it is destroyed. */
    protected final List<Dialog> showDialog = new ArrayList<>();

    /** Callbacks waiting for a result, by request code. */
    private final SparseArray<OnActivityResultCallBack> resultCallBacks = new SparseArray<>();
    private int nextRequestCode = 0x1000;

    public void go(Class<?> cls) {
        go(cls, (Bundle) null);
    }

    public void go(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void go(Class<?> cls, OnActivityResultCallBack callBack) {
        go(cls, null, callBack);
    }

    public void go(Class<?> cls, Bundle bundle, OnActivityResultCallBack callBack) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        go(intent, callBack);
    }

    /**
     * Starts the intent for a result; the result comes back to callBack: onResultReturn when the
     * screen set RESULT_OK, onFail otherwise or when it could not be started.
     */
    public void go(Intent intent, OnActivityResultCallBack callBack) {
        if (callBack == null) {
            startActivity(intent);
            return;
        }
        int requestCode = nextRequestCode++;
        resultCallBacks.put(requestCode, callBack);
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            resultCallBacks.remove(requestCode);
            callBack.onFail(e);
        }
    }

    /**
     * go(...) for a result, started with no extra intent flags.
     */
    public void goStandard(Class<?> cls, Bundle bundle, OnActivityResultCallBack callBack) {
        go(cls, bundle, callBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityResultCallBack callBack = resultCallBacks.get(requestCode);
        if (callBack == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        resultCallBacks.remove(requestCode);
        if (resultCode == RESULT_OK) {
            callBack.onResultReturn(data);
        } else {
            callBack.onFail(new Exception("result code " + resultCode));
        }
    }

    public void toast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A message with a single "确定" button.
     */
    public Dialog dialog(String message) {
        return dialog(message, null, null, "确定", null);
    }

    /**
     * A question with "取消" and "确定"; the listener hears "确定".
     */
    public Dialog dialog(String message, OnDialogClickListener listener) {
        return dialog(message, "取消", null, "确定", listener);
    }

    /**
     * A message with a single button.
     */
    public Dialog dialog(String message, String button, OnDialogClickListener listener) {
        return dialog(message, null, null, button, listener);
    }

    public Dialog dialog(String message, boolean cancelable, String cancelText, String okText,
                         OnDialogClickListener listener) {
        Dialog dlg = dialog(message, cancelText, null, okText, listener);
        dlg.setCancelable(cancelable);
        dlg.setCanceledOnTouchOutside(cancelable);
        return dlg;
    }

    /**
     * A message with a left (index 0) and a right (index 1) button; an empty text leaves that
     * button out. Either button closes the dialog, then tells its listener.
     */
    public Dialog dialog(String message, String leftText, final OnDialogClickListener leftListener,
                         String rightText, final OnDialogClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message);
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (leftListener != null) {
                        leftListener.onClick(0);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (rightListener != null) {
                        rightListener.onClick(1);
                    }
                }
            });
        }
        AlertDialog dlg = builder.create();
        showDialog.add(dlg);
        if (!isFinishing()) {
            dlg.show();
        }
        return dlg;
    }

    /**
     * A centred dialog showing the layout; the listener fills it in before it shows.
     */
    public Dialog dialog(@LayoutRes int layoutResId, boolean cancelable, OnShowViewListener listener) {
        return dialog(getLayoutInflater().inflate(layoutResId, null), cancelable, listener);
    }

    public Dialog dialog(View root, boolean cancelable, OnShowViewListener listener) {
        return showDialog(root, cancelable, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, listener);
    }

    /**
     * A full-width dialog at the bottom of the screen.
     */
    public Dialog dialogBottom(@LayoutRes int layoutResId, boolean cancelable, OnShowViewListener listener) {
        return dialogBottom(layoutResId, cancelable, ViewGroup.LayoutParams.WRAP_CONTENT, listener);
    }

    /**
     * A full-width dialog at the bottom of the screen, heightPx tall.
     */
    public Dialog dialogBottom(@LayoutRes int layoutResId, boolean cancelable, int heightPx,
                               OnShowViewListener listener) {
        return showDialog(getLayoutInflater().inflate(layoutResId, null), cancelable, Gravity.BOTTOM,
                heightPx, listener);
    }

    private Dialog showDialog(View root, boolean cancelable, int gravity, int height,
                              OnShowViewListener listener) {
        Dialog dlg = new Dialog(this);
        showDialog.add(dlg);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(root);
        dlg.setCancelable(cancelable);
        dlg.setCanceledOnTouchOutside(cancelable);
        Window window = dlg.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                    : getResources().getDisplayMetrics().widthPixels * 4 / 5;
            lp.height = height;
            window.setAttributes(lp);
        }
        if (listener != null) {
            listener.onShow(dlg, root);
        }
        if (!isFinishing()) {
            dlg.show();
        }
        return dlg;
    }

    public interface OnActivityResultCallBack {
        void onResultReturn(Intent data);

        void onFail(Throwable e);
    }

    public interface OnShowViewListener {
        void onShow(DialogInterface dialog, View contentView);
    }

    public interface OnDialogClickListener {
        void onClick(int index);
    }

    @Override
    protected void onDestroy() {
        for (Dialog dialog : showDialog) {
            dialog.dismiss();
        }
        showDialog.clear();
        super.onDestroy();
    }
}

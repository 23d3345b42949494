/*
 * Base for fragments hosted by an activity: the attaching Context is kept in mContext from
 * onAttach until onDetach, and navigation, toasts and dialogs are routed through that host. Hidden
 * or shown state is written with the instance state and re-applied on recreation, so
 * onSaveInstanceState and onCreate must agree on one key.
 */
package com.jalrivik.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.lib.uilib.AbstractActivity;

public abstract class BaseFragment extends Fragment {

    /**
     * Host context, non-null only between onAttach and onDetach; a detached fragment fails every
     * instanceof check below because of this.
     */
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Bundle key shared by onSaveInstanceState, which writes isHidden(), and onCreate, which reads
     * it back.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment is being recreated, so the saved flag is re-applied
        // with a hide or show transaction on the parent FragmentManager; a missing key reads as
        // false and the fragment is shown.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    /**
     * Each go overload forwards unchanged to the same-named BaseActivity method on the host, and
     * throws a RuntimeException when detached or when the host is not a BaseActivity, instead of
     * silently doing nothing.
     */
    public void go(Class<?> cls) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).go(cls);
        } else {
            throw new RuntimeException("context not BaseActivity");
        }
    }

    public void go(Class<?> cls, Bundle bundle) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).go(cls, bundle);
        } else {
            throw new RuntimeException("context not BaseActivity");
        }
    }

    public void go(Class<?> cls, AbstractActivity.OnActivityResultCallBack callBack) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).go(cls, callBack);
        } else {
            throw new RuntimeException("context not BaseActivity");
        }
    }

    public void go(Intent intent, AbstractActivity.OnActivityResultCallBack callBack) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).go(intent, callBack);
        } else {
            throw new RuntimeException("context not BaseActivity");
        }
    }

    public void go(Class<?> cls, Bundle bundle, AbstractActivity.OnActivityResultCallBack callBack) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).go(cls, bundle, callBack);
        } else {
            throw new RuntimeException("context not BaseActivity");
        }
    }

    protected void toast(String message) {
        Context context = mContext;
        // Unlike the go and dialog helpers, toast returns quietly when detached, and falls back to
        // a short platform Toast when the host is not a BaseActivity.
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) mContext).toast(message);
        } else {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void dialog(@LayoutRes int layoutResId, AbstractActivity.OnShowViewListener listener, boolean... cancelTouch) {
        if (mContext instanceof BaseActivity) {
            // cancelTouch is optional and only its first value counts, e.g. dialog(id, l) passes
            // false while dialog(id, l, true, false) passes true.
            boolean cancel = (cancelTouch != null && cancelTouch.length > 0) ? cancelTouch[0] : false;
            ((BaseActivity) mContext).dialog(layoutResId, cancel, listener);
        } else {
            throw new RuntimeException("context not BaseActivity");
        }
    }

    public void dialog(String message, boolean cancel, String btnCancelStr, String btnOkStr, View.OnClickListener okListener) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).dialog(R.layout.dialog_main_1, cancel, new AbstractActivity.OnShowViewListener() {
                @Override
                public void onShow(DialogInterface dialog, View dialogRootView) {
                    TextView tvContent = dialogRootView.findViewById(R.id.tvContent);
                    tvContent.setText(message);
                    TextView btnCancel = dialogRootView.findViewById(R.id.btnCancel);
                    btnCancel.setText(btnCancelStr);
                    btnCancel.setOnClickListener(v -> dialog.dismiss());
                    TextView btnOk = dialogRootView.findViewById(R.id.btnOk);
                    btnOk.setText(btnOkStr);
                    // The dialog is dismissed before okListener runs, so okListener must be
                    // non-null and sees an already closed dialog.
                    btnOk.setOnClickListener(v -> {
                        dialog.dismiss();
                        okListener.onClick(v);
                    });
                }
            });
        } else {
            throw new RuntimeException("context not BaseActivity");
        }
    }

    protected void finishActivity() {
        // Does nothing when detached or when the host is not an Activity.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}

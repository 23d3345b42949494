/*
 * Drives the signed-in user's profile tab. It shows the avatar, name, identifier and verification
 * status of the locally stored login user, wires each row to its screen, and shows or hides two
 * audit rows by permission. onResume refreshes both the user data and the permission rows, so
 * changes made on other screens appear when the user comes back. Permissions arrive through
 * setPower(List) and are kept in powers until the view can show them.
 */
package com.jalrivik.manager.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.AboutUsActivity;
import com.jalrivik.manager.activity.MessageActivity;
import com.jalrivik.manager.activity.auth.FaceListActivity;
import com.jalrivik.manager.activity.auth.UserListActivity;
import com.jalrivik.manager.activity.login.LoginActivity;
import com.jalrivik.manager.activity.set.SetActivity;
import com.jalrivik.manager.activity.set.SetMyActivity;
import com.jalrivik.manager.databinding.FragmentUserBinding;
import com.jalrivik.manager.domain.bean.PowerBean;
import com.jalrivik.manager.domain.model.UserModel;
import com.jalrivik.manager.activity.BaseFragment;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment {

    private FragmentUserBinding binding;
    /**
     * Last permission list handed in by setPower(List). It starts empty, so both audit rows stay
     * hidden until a list arrives.
     */
    List<PowerBean> powers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUserBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        setPower();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no view after teardown. Any binding access after this
        // point would fail, which is why setPower(List) only redraws while the fragment is
        // resumed.
        binding = null;
    }

    private void initViewEvent() {
        binding.tvExit.setOnClickListener(its -> {
            dialog("您确定要退出登录吗？", true, "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both success and failure go to the login screen and close the host activity,
                    // so the user is signed out locally even when the server call fails.
                    UserModel.exit(mContext, new DataCallBack<Void>(mContext) {
                        @Override
                        public void onResponse(Void result) {
                            super.onResponse(result);
                            go(LoginActivity.class);
                            finishActivity();
                        }

                        @Override
                        public void onFail(ModelException e) {
                            super.onFail(e);
                            go(LoginActivity.class);
                            finishActivity();
                        }
                    });
                }
            });
        });
        // The host must be MainActivity; under any other activity this cast throws
        // ClassCastException.
        binding.tvAuthed.setOnClickListener(its -> {
            ((MainActivity) mContext).applyAuth();
        });

        binding.tvSet.setOnClickListener(its -> {
            go(SetActivity.class);
        });
        binding.tvMsg.setOnClickListener(its -> {
            go(MessageActivity.class);
        });
        binding.tvAbout.setOnClickListener(its -> {
            go(AboutUsActivity.class);
        });
        binding.vMy.setOnClickListener(its -> {
            go(SetMyActivity.class);
        });
        binding.tvAuditing.setOnClickListener(view -> {
            go(UserListActivity.class);
        });
        binding.tvFaceAudit.setOnClickListener(view -> {
            go(FaceListActivity.class);
        });
        binding.tvServerPolicy.setOnClickListener(view -> {
            // Only an AbstractActivity host can open the policy pages; with any other context the
            // tap does nothing.
            if (mContext instanceof AbstractActivity) {
                UserModel.userPolicy((AbstractActivity) mContext);
            }
        });
        binding.tvPolicy.setOnClickListener(view -> {
            if (mContext instanceof AbstractActivity) {
                UserModel.privacyPolicy((AbstractActivity) mContext);
            }
        });
    }

    private void initData() {
        LoginUser user = UserModel.currentUser(mContext);
        // With no stored user the screen jumps to login and skips every view update below, so the
        // old values stay on screen.
        if (user == null) {
            go(LoginActivity.class);
            return;
        }
        // Reset first because the same view is reused on every resume. Without it, a user who lost
        // verification would keep the selected style. Only the verified branch sets it back, and
        // verified wins over pending when both flags are true.
        binding.tvAuthed.setSelected(false);
        if (user.isAuthed()) {
            binding.tvAuthed.setText("已认证");
            binding.tvAuthed.setSelected(true);
        } else if (user.waitVerify()) {
            binding.tvAuthed.setText("待审核");
        } else {
            binding.tvAuthed.setText("未认证");
        }
        GlideUtil.showCircleImage(user.getHeadPic(), binding.imgUser, R.mipmap.user_ic_3, mContext);
        binding.tvUserName.setText(UserModel.getShowName(user.nickName, user.getUserName(), user.memberId));
        binding.tvUserEt.setText(getString(R.string.user_str_1, String.valueOf(user.etId)));
    }

    public void setPower(List<PowerBean> list) {
        // A null list is ignored and the previous permissions are kept. A non-null list replaces
        // them wholesale, so an empty list hides both audit rows. The rows are redrawn at once
        // only while resumed; otherwise onResume applies them.
        if (list != null) {
            powers.clear();
            powers.addAll(list);
            if (isResumed()) {
                setPower();
            }
        }
    }

    void setPower() {
        // Both rows and their divider lines are hidden first, so only permissions in the current
        // list show a row. A duplicate entry just shows the same row again.
        binding.tvAuditing.setVisibility(View.GONE);
        binding.tvAuditingLine.setVisibility(View.GONE);

        binding.tvFaceAuditLine.setVisibility(View.GONE);
        binding.tvFaceAudit.setVisibility(View.GONE);
        for (PowerBean item : this.powers) {
            // Matching is case-insensitive, and because equalsIgnoreCase is called on the
            // constant, a null permissionName simply matches nothing.
            if ("real_name_audit".equalsIgnoreCase(item.permissionName)) {
                binding.tvAuditing.setVisibility(View.VISIBLE);
                binding.tvAuditingLine.setVisibility(View.VISIBLE);
            }
            if ("change_face_audit".equalsIgnoreCase(item.permissionName)) {
                binding.tvFaceAudit.setVisibility(View.VISIBLE);
                binding.tvFaceAuditLine.setVisibility(View.VISIBLE);
            }
        }
    }

}

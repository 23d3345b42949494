/*
 * Confirms handing the administrator role to a chosen user. It reads the new user and an optional
 * current admin from the extras, then shows both faces and names. Submitting sends the admin's id
 * (or null), the user's id and the user's room id to the server. On success it shows a toast,
 * sends a refresh notice to ResidentActivity and closes the screen.
 */
package com.jalrivik.manager.activity.resident;

import android.os.Bundle;
import android.view.View;

import com.jalrivik.manager.R;
import com.jalrivik.manager.adapter.resident.ResidentAdapter;
import com.jalrivik.manager.databinding.ActivityResidentUpdateBinding;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;

public class ResidentUpdateActivity extends BaseActivity {
    ActivityResidentUpdateBinding binding;
    /**
     * Both come from the extras under "user" and "admin". admin may be absent, in which case its
     * group of views is hidden.
     */
    ResidentAdapter.User user, admin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResidentUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = (ResidentAdapter.User) bundle.getSerializable("user");
            admin = (ResidentAdapter.User) bundle.getSerializable("admin");
        }
        setValue();
        binding.tvSubmit.setOnClickListener(view -> {
            // Without a target user there is nothing to change, so only an error toast is shown.
            if (user == null) {
                toast("数据异常：缺变更的用户");
                return;
            }
            BuildingModel.changeAdmin(admin == null ? null : admin.userId, user.userId, user.roomId, new DataCallBack<Void>(mContext) {
                @Override
                public void onResponse(Void aVoid) {
                    super.onResponse(aVoid);
                    toast("变更成功");
                    // The notice names this activity as sender and ResidentActivity as target, so
                    // that screen can reload before it becomes visible again.
                    EventNotify.refresh(mContext.getClass().getName(), ResidentActivity.class);
                    finish();
                }
            });
        });
    }

    private void setValue() {
        if (user != null) {
            GlideUtil.showCircleImage(user.headPortrait, binding.imgHead2, R.mipmap.user_ic_3, mContext);
            binding.tvName2.setText(user.userName);
        }
        // gpAdmin groups the current-admin views. It is hidden when no admin was passed, leaving
        // only the new user shown.
        if (admin != null) {
            GlideUtil.showCircleImage(admin.headPortrait, binding.imgHead, R.mipmap.user_ic_3, mContext);
            binding.tvName.setText(admin.userName);
            binding.gpAdmin.setVisibility(View.VISIBLE);
        } else {
            binding.gpAdmin.setVisibility(View.GONE);
        }
    }
}

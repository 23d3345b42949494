/*
 * Lets a user pick a card reader in the current community and request a temporary password for it.
 * onCreate requires a current user with a communityId; otherwise it shows a prompt and returns
 * before any listener is set. Tapping tvSelected runs loadData, which fetches the community's
 * readers and opens a two-list bottom dialog whose confirm button stores the choice in selected.
 * The submit button then sends selected.id to RoomModel.tempAuthKey and shows the returned
 * password and expiry in a dialog.
 */
package com.jalrivik.manager.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.adapter.AuthKeyAdapter;
import com.jalrivik.manager.adapter.AuthKeyAdapter2;
import com.jalrivik.manager.databinding.AuthkeyActivityBinding;
import com.jalrivik.manager.databinding.AuthkeyDialogBinding;
import com.ixtaro.etcommon.domain.bean.AuthKeyBean;
import com.ixtaro.etcommon.domain.bean.CardReaderBean;
import com.jalrivik.manager.domain.model.RoomModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;

import java.util.List;

public class AuthKeyActivity extends BaseActivity {

    AuthkeyActivityBinding binding;
    LoginUser user;
    AuthKeyAdapter adapter;
    AuthKeyAdapter2 devAdapter;
    /**
     * Reader confirmed in the bottom dialog; null until then, and submit refuses to send a request
     * while it is null.
     */
    CardReaderBean selected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AuthkeyActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        user = UserModel.currentUser(mContext);
        if (user == null || TextUtils.isEmpty(user.communityId)) {
            dialog("请先回到首页，选择小区");
            return;
        }
        binding.tvSelected.setOnClickListener((v) -> {
            loadData();
        });

        binding.btnSubmit.setOnClickListener((v) -> {
            if (selected == null) {
                toast("请先选择刷卡器");
                return;
            }
            // A null response shows nothing; otherwise password and effectTime fill one message,
            // e.g. password 123456 gives a first line reading 密码：123456.
            RoomModel.tempAuthKey(this.selected.id, new DataCallBack<AuthKeyBean>(mContext) {
                @Override
                public void onResponse(AuthKeyBean possword) {
                    super.onResponse(possword);
                    if (possword != null) {
                        dialog(String.format("密码：%s\n有效期至：%s", possword.password, possword.effectTime), "", null, "关闭", null);
                    }
                }
            });
        });
    }

    void loadData() {
        RoomModel.cardReaderList(user.communityId, new DataCallBack<List<CardReaderBean>>(mContext) {
            @Override
            public void onResponse(List<CardReaderBean> classifys) {
                super.onResponse(classifys);
                // A null or empty list ends with a toast and no dialog.
                if (classifys == null || classifys.size() == 0) {
                    toast("没有可用的设备！");
                    return;
                }
                // The bottom dialog is half the screen height; this callback runs for each
                // opening, rebinding the views and setting every listener again.
                dialogBottom(R.layout.authkey_dialog, true, ScreenTool.screenHeight() / 2, (di, view) -> {
                    // Both adapters are created once and kept on the activity, so later openings
                    // reuse the same instances and only the first list is refilled with the new
                    // classifys.
                    if (adapter == null) {
                        adapter = new AuthKeyAdapter(mContext);
                    }
                    if (devAdapter == null) {
                        devAdapter = new AuthKeyAdapter2(mContext);
                    }
                    adapter.setData(classifys);
                    AuthkeyDialogBinding bind = AuthkeyDialogBinding.bind(view);
                    bind.rcyList.setAdapter(adapter);
                    bind.rcyList.setLayoutManager(new LinearLayoutManager(mContext));
                    bind.rcySelected.setAdapter(devAdapter);
                    bind.rcySelected.setLayoutManager(new LinearLayoutManager(mContext));
                    adapter.setOnItemClickListener(new AbstractItemClick() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                            super.onItemClick(view, viewHolder, position);
                            // Tapping a row in the first list replaces the second list with what
                            // getCardReader returns for that row.
                            devAdapter.replaceAll(adapter.getCardReader(position));
                        }
                    });
                    devAdapter.setOnItemClickListener(new AbstractItemClick() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                            super.onItemClick(view, viewHolder, position);
                            // Tapping a row in the second list only marks it as that adapter's
                            // selection; nothing reaches the activity until tvOk.
                            devAdapter.setSelect(devAdapter.getDatas().get(position));
                        }
                    });
                    bind.tvCancel.setOnClickListener((v) -> {
                        di.dismiss();
                    });
                    bind.tvOk.setOnClickListener((v) -> {
                        di.dismiss();
                        // selected takes the adapter's selection even when it is null, while the
                        // label is only rewritten when a reader is chosen.
                        selected = devAdapter.getSelect();
                        if (selected != null) {
                            binding.tvSelected.setText(selected.deviceName);
                        }
                    });
                });
            }
        });
    }
}

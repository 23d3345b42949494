/*
 * Shows one member's foreign real-name authentication record, loaded by the memberId extra, and
 * lets an operator correct fields, approve the record or reject it. loadData fetches the detail,
 * fills the form, and sets which buttons show and whether fields can be edited, based on the
 * record's status. Sex, country and document type are chosen in CertificateActivity, and the
 * chosen numeric code is kept in each view's tag. getDetail compares the form with the loaded
 * detail and keeps a flag for edits that have not been saved. The save, submit and reject handlers
 * use that flag to decide whether to call edtMember before auditing or rejecting, and on success
 * they ask UserListActivity to refresh.
 */
package com.jalrivik.manager.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrivik.manager.databinding.ActivityForeignAuthDetailBinding;
import com.jalrivik.manager.domain.bean.MemberAuthDetail;
import com.jalrivik.manager.domain.model.MemberModel;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.database.KeyBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.text.SimpleDateFormat;

public class ForeignAuthDetailActivity extends BaseActivity {

    /**
     * Required; when it is missing or empty, onCreate shows a dialog and returns before any
     * listener is attached or data is loaded.
     */
    String memberId;
    ActivityForeignAuthDetailBinding binding;
    /**
     * Null until loadData succeeds. getDetail dereferences it without a check, so only the top-bar
     * handler tests it; the submit and reject buttons stay invisible until the data arrives.
     */
    MemberAuthDetail detailInfo;
    /**
     * Set by getDetail as soon as it finds a difference. Only a successful top-bar save clears it,
     * so later submit or reject clicks still ask about saving until then.
     */
    boolean unsavedEdits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForeignAuthDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            memberId = bundle.getString("memberId");
        }
        if (TextUtils.isEmpty(memberId)) {
            dialog("参数异常，缺少memberId");
            return;
        }

        // getDetail's flag is not checked here, so edtMember is sent even when nothing differs.
        binding.topBar.getRightView().setOnClickListener(v -> {
            if (detailInfo == null) {
                toast("未获取到详情信息，请退出页面重试");
                return;
            }
            Pair<Boolean, MemberAuthDetail.AuthDetail> pair = getDetail();
            MemberModel.edtMember(pair.second, new DataCallBack<Void>(mContext) {
                @Override
                public void onResponse(Void data) {
                    super.onResponse(data);
                    unsavedEdits = false;
                    toast("修改成功");
                }
            });
        });

        binding.edtSex.setOnClickListener(v -> {
            selectKey(CertificateActivity.Sex, "性别", new ModelCallBack<KeyBean>() {
                @Override
                public void onResponse(KeyBean keyBean) {
                    // A choice whose dictValue is "2" is dropped, so the field keeps its previous
                    // text and tag.
                    if (keyBean.dictValue.equals("2")) return;
                    binding.edtSex.setText(keyBean.dictDesc);
                    try {
                        // If the code fails to parse, the text has already changed but the tag
                        // keeps its old value, and getDetail only reads the tag.
                        binding.edtSex.setTag(Integer.parseInt(keyBean.dictValue));
                    } catch (NumberFormatException e) {
                        toast(e.getMessage());
                    }
                }

                // selectKey only ever forwards onResponse, so this is left empty.
                @Override
                public void onFail(ModelException e) {
                }
            });
        });
        binding.edtCountry.setOnClickListener(v -> {
            selectKey(CertificateActivity.Country, "国籍(地区)", new ModelCallBack<KeyBean>() {
                @Override
                public void onResponse(KeyBean keyBean) {
                    binding.edtCountry.setText(keyBean.dictDesc);
                    try {
                        binding.edtCountry.setTag(Integer.parseInt(keyBean.dictValue));
                    } catch (NumberFormatException e) {
                        toast(e.getMessage());
                    }
                }

                @Override
                public void onFail(ModelException e) {
                }
            });
        });
        // Approve flow. With pending edits the operator is asked whether to save. "否" skips the
        // save but asks for a second confirmation before auditing. "是" saves and then audits with
        // no second prompt. With no pending edits it audits at once.
        binding.tvSubmit.setOnClickListener(v -> {
            Pair<Boolean, MemberAuthDetail.AuthDetail> pair = getDetail();
            if (pair.first) {
                // The arguments run as message, negative label, negative listener, positive label,
                // positive listener.
                dialog("您修改了该用户的实名信息，是否要保存", "否", new AbstractActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int loc) {
                        // The "否" choice of this confirmation has no listener attached, so the
                        // audit is not sent.
                        dialog("您确定要通过该用户的实名认证信息", "否", null
                                , "是", new AbstractActivity.OnDialogClickListener() {
                                    @Override
                                    public void onClick(int loc) {
                                        MemberModel.auditMember(pair.second.memberId, true, null
                                                , new DataCallBack<Void>(mContext) {
                                                    @Override
                                                    public void onResponse(Void data) {
                                                        super.onResponse(data);
                                                        toast("提交成功");
                                                        notifyRefresh();
                                                        finish();
                                                    }
                                                });
                                    }
                                });
                    }
                }, "是", new AbstractActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int loc) {
                        // The audit is nested in the save's success callback, so approval is only
                        // sent after the edits are stored.
                        MemberModel.edtMember(pair.second, new DataCallBack<Void>(mContext) {
                            @Override
                            public void onResponse(Void data) {
                                super.onResponse(data);
                                toast("修改成功");
                                MemberModel.auditMember(pair.second.memberId, true, null, new DataCallBack<Void>(ForeignAuthDetailActivity.this.mContext) {
                                    @Override
                                    public void onResponse(Void data) {
                                        super.onResponse(data);
                                        toast("提交成功");
                                        notifyRefresh();
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                // With no pending edits, the audit is sent without any confirmation dialog.
                MemberModel.auditMember(pair.second.memberId, true, null, new DataCallBack<Void>(mContext) {
                    @Override
                    public void onResponse(Void data) {
                        super.onResponse(data);
                        toast("提交成功");
                        notifyRefresh();
                        finish();
                    }
                });
            }
        });
        // Reject flow. With pending edits, "否" closes the page without opening the reject screen.
        // "是" saves, refreshes the list and then calls reject().
        binding.tvReject.setOnClickListener(v -> {
            Pair<Boolean, MemberAuthDetail.AuthDetail> pair = getDetail();
            if (pair.first) {
                dialog("您修改了该用户的实名信息，是否要保存", "否", loc -> {
                    finish();
                }, "是", new AbstractActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int loc) {
                        MemberModel.edtMember(pair.second, new DataCallBack<Void>(mContext) {
                            @Override
                            public void onResponse(Void data) {
                                super.onResponse(data);
                                toast("修改成功");
                                notifyRefresh();
                                reject();
                            }
                        });
                    }
                });
            } else {
                reject();
            }
        });
        // The picker title comes from the tv1 label instead of a fixed string. This callback
        // passes no context to DataCallBack but still calls super.onResponse.
        binding.edtDocType.setOnClickListener(v -> {
            selectKey(CertificateActivity.Certificate, binding.tv1.getText().toString(), new DataCallBack<KeyBean>() {
                @Override
                public void onResponse(KeyBean keyBean) {
                    super.onResponse(keyBean);
                    binding.edtDocType.setText(keyBean.dictDesc);
                    try {
                        // The numeric code goes in the view tag, and getDetail reads it from there.
                        binding.edtDocType.setTag(Integer.parseInt(keyBean.dictValue));
                    } catch (NumberFormatException e) {
                        toast(e.getMessage());
                    }
                }
            });
        });
        loadData();
    }

    /**
     * Passes memberId, the current auth status and the audit action name to RejectAuthActivity.
     * This page finishes in every case; when no detail has loaded yet, it only finishes.
     */
    void reject() {
        if (detailInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("memberId", memberId);
            bundle.putInt("status", detailInfo.getAuthStatus());
            bundle.putString("action", RejectAuthActivity.audit_name);
            go(RejectAuthActivity.class, bundle);
        }
        finish();
    }

    /**
     * Opens the dictionary picker for the given type. A result reaches the callback only if it
     * carries a "data" extra, so a cancelled pick, an empty result or a launch failure produces no
     * callback.
     */
    private void selectKey(int dicType, String title, ModelCallBack<KeyBean> callBack) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", dicType);
        bundle.putString("title", title);
        go(CertificateActivity.class, bundle, new AbstractActivity.OnActivityResultCallBack() {
            @Override
            public void onResultReturn(Intent data) {
                if (data == null) return;
                if (data.hasExtra("data")) {
                    KeyBean result = (KeyBean) data.getSerializableExtra("data");
                    callBack.onResponse(result);
                }
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    /**
     * The sender is named by this class's name, and UserListActivity is the page asked to reload.
     */
    void notifyRefresh() {
        EventNotify.refresh(ForeignAuthDetailActivity.class.getName(), UserListActivity.class);
    }

    // Collects the form values; first is true when anything differs from the loaded detail or
    // earlier edits have not been saved yet.
    Pair<Boolean, MemberAuthDetail.AuthDetail> getDetail() {
        boolean edited = false;
        // This is the same object as detailInfo.realNameInfoVo, so the assignments below change
        // the loaded detail even if nothing is saved. When it is null, each call builds a new
        // unattached object and counts that as an edit.
        MemberAuthDetail.AuthDetail authDetail = detailInfo.realNameInfoVo;
        if (authDetail == null) {
            authDetail = new MemberAuthDetail.AuthDetail();
            authDetail.memberId = memberId;
            edited = true;
        }
        // A record with a blank memberId gets the page's id filled in and always counts as edited.
        if (TextUtils.isEmpty(authDetail.memberId)) {
            authDetail.memberId = memberId;
            edited = true;
        }
        // The three text fields are compared with detailInfo's getters, and only differing values
        // are copied in. For example, if edtName holds "Smith" and getLastName returns "Smith",
        // nothing changes.
        String value = binding.edtName.getText().toString().trim();
        if (!value.equals(detailInfo.getLastName())) {
            edited = true;
            authDetail.lastName = value;
        }
        value = binding.edtFirstName.getText().toString().trim();
        if (!value.equals(detailInfo.getFirstName())) {
            edited = true;
            authDetail.firstName = value;
        }
        value = binding.edtIdNum.getText().toString().trim();
        if (!value.equals(detailInfo.getIdNumber())) {
            edited = true;
            authDetail.idNumber = value;
        }
        // The tags are only set after a picker choice. Until then these fields are skipped, and
        // they are compared with authDetail, not with the getters.
        if (binding.edtSex.getTag() != null) {
            int sex = (int) binding.edtSex.getTag();
            if (authDetail.sex != sex) {
                edited = true;
                authDetail.sex = sex;
            }
        }
        if (binding.edtCountry.getTag() != null) {
            int country = (int) binding.edtCountry.getTag();
            if (country != authDetail.nationality) {
                edited = true;
                authDetail.nationality = country;
            }
        }
        // The tag is stored as a boxed Integer, so equals is used and the stored certificateType
        // is replaced only on a real difference.
        if (binding.edtDocType.getTag() != null) {
            Integer docType = (Integer) binding.edtDocType.getTag();
            if (!docType.equals(authDetail.certificateType)) {
                edited = true;
                authDetail.certificateType = docType;
            }
        }
        // A date must parse strictly as yyyy-MM-dd. Any other non-empty text shows a toast and is
        // ignored. An empty field is also ignored without a toast, so clearing a date never counts
        // as an edit.
        if (binding.edtBirthday.getText() != null) {
            value = binding.edtBirthday.getText().toString().trim();
            if (isValidDate(value)) {
                if (!value.equals(detailInfo.getBirthday())) {
                    edited = true;
                    authDetail.birthDate = value;
                }
            } else if (!TextUtils.isEmpty(value)) {
                toast("日期格式不对，请输入yyyy-MM-dd格式的日期");
            }
        }
        if (binding.edtLimitDate.getText() != null) {
            value = binding.edtLimitDate.getText().toString().trim();
            if (isValidDate(value)) {
                if (!value.equals(detailInfo.getLimitDate())) {
                    edited = true;
                    authDetail.certificateExpireDate = value;
                }
            } else if (!TextUtils.isEmpty(value)) {
                toast("日期格式不对，请输入yyyy-MM-dd格式的日期");
            }
        }
        // The result holds the saved-state flag, not this call's own finding. Once any call sees
        // an edit, every later call returns true until the top-bar save clears the flag.
        if (edited) unsavedEdits = true;
        return new Pair<>(unsavedEdits, authDetail);
    }

    /**
     * Strict parsing rejects out-of-range values such as month 13 or the 30th of February instead
     * of rolling them over. Null or unparseable input throws, which the catch turns into false.
     */
    public static boolean isValidDate(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(dateStr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    void loadData() {
        // INVISIBLE views take no clicks, so neither action button can be pressed before
        // detailInfo is set.
        binding.tvSubmit.setVisibility(View.INVISIBLE);
        binding.tvReject.setVisibility(View.INVISIBLE);
        MemberModel.memberAuthDetail(memberId, new DataCallBack<MemberAuthDetail>(mContext) {
            @Override
            public void onResponse(MemberAuthDetail data) {
                super.onResponse(data);
                if (data != null) {
                    detailInfo = data;
                    // Fields are editable only while the record waits for verification.
                    setCanEdit(detailInfo.waitVerify(), binding.body);
                    // An authenticated record shows only the reject button, relabelled "重置认证". A
                    // waiting record shows both buttons, and any other status shows neither.
                    if (detailInfo.isAuthed()) {
                        binding.tvSubmit.setVisibility(View.GONE);
                        binding.tvReject.setText("重置认证");
                        binding.tvReject.setVisibility(View.VISIBLE);
                    } else if (detailInfo.waitVerify()) {
                        binding.tvReject.setVisibility(View.VISIBLE);
                        binding.tvSubmit.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvReject.setVisibility(View.GONE);
                        binding.tvSubmit.setVisibility(View.GONE);
                    }
                    // The top-bar save button appears only for records waiting for verification,
                    // matching when fields are editable.
                    if (detailInfo.waitVerify()) {
                        binding.topBar.getRightView().setVisibility(View.VISIBLE);
                    } else {
                        binding.topBar.getRightView().setVisibility(View.GONE);
                    }
                    binding.edtName.setText(detailInfo.getLastName());
                    binding.edtFirstName.setText(detailInfo.getFirstName());
                    binding.edtIdNum.setText(detailInfo.getIdNumber());
                    binding.edtBirthday.setText(detailInfo.getBirthday());
                    binding.edtLimitDate.setText(detailInfo.getLimitDate());
                    // The dictionary labels are looked up asynchronously and shown as text, but no
                    // tag is set. getDetail therefore ignores sex, country and document type until
                    // the operator picks a new value.
                    if (detailInfo.realNameInfoVo != null) {
                        MemberModel.getSexStr(detailInfo.realNameInfoVo.sex, new DataCallBack<String>(ForeignAuthDetailActivity.this.mContext) {
                            @Override
                            public void onResponse(String data) {
                                super.onResponse(data);
                                binding.edtSex.setText(data);
                            }
                        });
                        MemberModel.getCountryStr(detailInfo.realNameInfoVo.nationality, new DataCallBack<String>(ForeignAuthDetailActivity.this.mContext) {
                            @Override
                            public void onResponse(String data) {
                                super.onResponse(data);
                                binding.edtCountry.setText(data);
                            }
                        });
                        MemberModel.getCertificateStr(detailInfo.realNameInfoVo.certificateType, new DataCallBack<String>(ForeignAuthDetailActivity.this.mContext) {
                            @Override
                            public void onResponse(String data) {
                                super.onResponse(data);
                                binding.edtDocType.setText(data);
                            }
                        });
                    }
                    // Old media views are removed first so a reload does not add duplicates. Three
                    // photos follow, and the final item, the face-check video, is passed false in
                    // the first argument.
                    binding.imgContainer.removeAllViews();
                    String img = detailInfo.getFrontPhoto();
                    AuthDetailImg.setImg(true, img, "证件正面", ForeignAuthDetailActivity.this, ForeignAuthDetailActivity.this.binding.imgContainer);
                    img = detailInfo.getReversePhoto();
                    AuthDetailImg.setImg(true, img, "证件反面", ForeignAuthDetailActivity.this, ForeignAuthDetailActivity.this.binding.imgContainer);
                    img = detailInfo.getRealNamePhoto();
                    AuthDetailImg.setImg(true, img, "手持证件照片", ForeignAuthDetailActivity.this, ForeignAuthDetailActivity.this.binding.imgContainer);
                    img = detailInfo.getRealNameVideo();
                    AuthDetailImg.setImg(false, img, "人脸核身视频", ForeignAuthDetailActivity.this, ForeignAuthDetailActivity.this.binding.imgContainer);
                }

            }
        });
    }

    /**
     * Walks the view tree recursively and toggles each EditText. The five picker and date fields
     * are also toggled by name after the walk. The top-bar label is only set when editing is
     * allowed; loadData hides that button otherwise.
     */
    private void setCanEdit(boolean able, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof EditText) {
                child.setEnabled(able);
            } else if (child instanceof ViewGroup) {
                setCanEdit(able, (ViewGroup) child);
            }
        }
        binding.edtSex.setEnabled(able);
        binding.edtCountry.setEnabled(able);
        binding.edtDocType.setEnabled(able);
        binding.edtBirthday.setEnabled(able);
        binding.edtLimitDate.setEnabled(able);
        if (able) {
            binding.topBar.getRightView().setText("修改信息");
        }
    }
}

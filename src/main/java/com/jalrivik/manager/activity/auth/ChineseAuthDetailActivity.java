/*
 * Shows one member's real-name verification record, lets an operator correct its fields while it
 * waits for review, and approve or reject it. onCreate reads memberId, wires the click handlers,
 * then loadData fetches the record into detailInfo and fills the views. The save, approve and
 * reject handlers all call getDetail, which copies the view contents into the loaded record and
 * maintains the shared unsavedEdits flag. Approval may save first, then audits, asks the user list
 * to refresh and closes; rejection hands off to RejectAuthActivity.
 */
package com.jalrivik.manager.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.ClipboardUtils;
import com.jalrivik.manager.databinding.ActivityChineseAuthDetailBinding;
import com.jalrivik.manager.domain.bean.MemberAuthDetail;
import com.jalrivik.manager.domain.model.MemberModel;
import com.ixtaro.bledev.tool.DateUtil;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.database.KeyBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.datepicker.CustomDatePicker;
import com.ixtaro.lib.uilib.datepicker.DateFormatUtils;

public class ChineseAuthDetailActivity extends BaseActivity {
    ActivityChineseAuthDetailBinding binding;

    /**
     * Taken from the launching intent's extras; without it the screen shows an error dialog and
     * never loads.
     */
    String memberId;
    /**
     * Stays null until loadData gets a non-null response, so every handler that needs the record
     * checks it first.
     */
    MemberAuthDetail detailInfo;
    /**
     * Stays true once getDetail sees a difference. Only a successful save from the top-bar button
     * clears it.
     */
    boolean unsavedEdits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChineseAuthDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            memberId = bundle.getString("memberId");
        }

        // Returning here skips every listener and loadData, so the screen shows only the error
        // dialog.
        if (TextUtils.isEmpty(memberId)) {
            dialog("参数异常，缺memberId");
            return;
        }

        // Tapping the order-number field copies its text to the clipboard. Nothing is copied when
        // the text is empty.
        binding.edtOrder.setOnClickListener(v -> {
            String order = binding.edtOrder.getText().toString();
            if (!TextUtils.isEmpty(order)) {
                ClipboardUtils.copyText(order);
                toast("已复制订单号到剪贴板");
            }
        });

        // Saves the current edits without auditing. This button is shown only while the record
        // waits for review.
        binding.topBar.getRightView().setOnClickListener(v -> {
            if (detailInfo == null) {
                toast("未获取到详情信息，请退出页面重试");
                return;
            }
            MemberModel.edtMember(getDetail().second, new DataCallBack<Void>(mContext) {
                @Override
                public void onResponse(Void response) {
                    super.onResponse(response);
                    // Cleared only after the server accepts the save, so a failed request keeps
                    // the edits counted as unsaved.
                    unsavedEdits = false;
                    toast("修改成功");
                }
            });
        });

        binding.edtSex.setOnClickListener(v -> {
            // A selection whose value is "2" is ignored and leaves the field as it was.
            selectKey(CertificateActivity.Sex, "性别", new ModelCallBack<KeyBean>() {
                @Override
                public void onResponse(KeyBean response) {
                    if (response.dictValue.equals("2")) {
                        return;
                    }
                    binding.edtSex.setText(response.dictDesc);
                    try {
                        // The tag holds the numeric code as an Integer, which getDetail casts
                        // back. A non-numeric value shows the parse message as a toast.
                        binding.edtSex.setTag(Integer.parseInt(response.dictValue));
                    } catch (NumberFormatException ex) {
                        toast(ex.getMessage());
                    }
                }

                @Override
                public void onFail(ModelException e) {

                }
            });
        });

        binding.edtNation.setOnClickListener(v -> {
            selectKey(CertificateActivity.Nation, "民族", new ModelCallBack<KeyBean>() {
                @Override
                public void onResponse(KeyBean response) {
                    binding.edtNation.setText(response.dictDesc);
                    try {
                        // Same tag scheme as sex: getDetail reads this Integer as the ethnic code.
                        binding.edtNation.setTag(Integer.parseInt(response.dictValue));
                    } catch (NumberFormatException ex) {
                        toast(ex.getMessage());
                    }
                }

                @Override
                public void onFail(ModelException e) {

                }
            });
        });

        binding.edtBirthday.setOnClickListener(v -> {
            // The picker's result is formatted to text. getDetail later compares that text with
            // the loaded value.
            initDatePicker(timestamp -> {
                String time = DateFormatUtils.long2Str(timestamp, false);
                binding.edtBirthday.setText(time);
            });
        });

        binding.edtLimitDate.setOnClickListener(v -> {
            initDatePicker(timestamp -> {
                String time = DateFormatUtils.long2Str(timestamp, false);
                binding.edtLimitDate.setText(time);
            });
        });

        // With unsaved edits, a save prompt is shown. Declining goes to a second confirmation and
        // then audits without saving. Accepting saves, then audits. With no edits, it audits
        // straight away without any dialog.
        binding.tvSubmit.setOnClickListener(v -> {
            if (detailInfo == null) {
                toast("未获取到详情信息，请退出页面重试");
                return;
            }
            Pair<Boolean, MemberAuthDetail.AuthDetail> pair = getDetail();
            if (pair.first) {
                dialog("您修改了该用户的实名信息，是否要保存", "否", new AbstractActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int button) {
                        dialog("您确定要通过该用户的实名认证信息", "否", null, "是", new AbstractActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int button) {
                                // The same audit call with the same arguments as the other two
                                // approval paths. Each one refreshes the list and closes only on
                                // success.
                                MemberModel.auditMember(pair.second.memberId, true, null, new DataCallBack<Void>(mContext) {
                                    @Override
                                    public void onResponse(Void response) {
                                        super.onResponse(response);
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
                    public void onClick(int button) {
                        MemberModel.edtMember(pair.second, new DataCallBack<Void>(mContext) {
                            @Override
                            public void onResponse(Void response) {
                                super.onResponse(response);
                                toast("修改成功");
                                // The audit is chained inside the save's success callback, so a
                                // failed save never approves.
                                MemberModel.auditMember(pair.second.memberId, true, null, new DataCallBack<Void>(mContext) {
                                    @Override
                                    public void onResponse(Void response) {
                                        super.onResponse(response);
                                        toast("提交成功");
                                        notifyRefresh();
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                });
                return;
            }
            MemberModel.auditMember(pair.second.memberId, true, null, new DataCallBack<Void>(mContext) {
                @Override
                public void onResponse(Void response) {
                    super.onResponse(response);
                    toast("提交成功");
                    notifyRefresh();
                    finish();
                }
            });
        });

        // There is no detailInfo check here: getDetail then returns (false, null), and reject()
        // just closes the screen.
        binding.tvReject.setOnClickListener(v -> {
            Pair<Boolean, MemberAuthDetail.AuthDetail> pair = getDetail();
            if (pair.first) {
                // Declining the save closes the screen without rejecting and drops the edits.
                // Accepting saves first and only then opens the reject flow.
                dialog("您修改了该用户的实名信息，是否要保存", "否", i -> {
                    finish();
                }, "是", new AbstractActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int button) {
                        MemberModel.edtMember(pair.second, new DataCallBack<Void>(mContext) {
                            @Override
                            public void onResponse(Void response) {
                                super.onResponse(response);
                                toast("修改成功");
                                notifyRefresh();
                                reject();
                            }
                        });
                    }
                });
                return;
            }
            reject();
        });

        loadData();
    }

    /**
     * Passes memberId, the current auth status and the action name to RejectAuthActivity, then
     * always finishes, even when no record was loaded.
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

    private void selectKey(int type, String title, ModelCallBack<KeyBean> callBack) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        // The callback fires only when the picker activity returns a "data" extra. A cancel or an
        // empty result leaves the field untouched.
        go(CertificateActivity.class, bundle, new AbstractActivity.OnActivityResultCallBack() {
            @Override
            public void onResultReturn(Intent intent) {
                if (intent != null && intent.hasExtra("data")) {
                    KeyBean keyBean = (KeyBean) intent.getSerializableExtra("data");
                    callBack.onResponse(keyBean);
                }
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    void notifyRefresh() {
        // Sends a refresh event aimed at UserListActivity, tagged with this class name as the
        // sender.
        EventNotify.refresh(getClass().getName(), UserListActivity.class);
    }

    /**
     * Builds the payload to save and reports whether anything differs or earlier edits have not been
     * saved yet. When a record exists it writes into detailInfo.realNameInfoVo itself, so edits stay
     * on the loaded object. When none exists, a fresh object is made on each call and edited is
     * always true.
     */
    Pair<Boolean, MemberAuthDetail.AuthDetail> getDetail() {
        if (detailInfo == null) {
            return new Pair<>(false, null);
        }

        MemberAuthDetail.AuthDetail realNameInfoVo = detailInfo.realNameInfoVo;

        boolean edited = false;
        if (realNameInfoVo == null) {
            realNameInfoVo = new MemberAuthDetail.AuthDetail();
            realNameInfoVo.memberId = memberId;
            edited = true;
        }

        if (TextUtils.isEmpty(realNameInfoVo.memberId)) {
            realNameInfoVo.memberId = memberId;
            edited = true;
        }

        String name = binding.edtName.getText().toString().trim();
        if (!name.equals(detailInfo.getRealName())) {
            realNameInfoVo.name = name;
            edited = true;
        }

        String idNum = binding.edtIdNum.getText().toString().trim();
        if (!idNum.equals(detailInfo.getIdNumber())) {
            realNameInfoVo.idNumber = idNum;
            edited = true;
        }

        // Example: the stored sex is 0 and the tag is 1. The record is set to 1 and marked edited.
        // On a second call the tag equals the stored value, so edited stays false, but the
        // returned flag is still true through unsavedEdits.
        if (binding.edtSex.getTag() != null) {
            int sex = (int) binding.edtSex.getTag();
            if (realNameInfoVo.sex != sex) {
                realNameInfoVo.sex = sex;
                edited = true;
            }
        }

        if (binding.edtNation.getTag() != null) {
            int nation = (int) binding.edtNation.getTag();
            if (nation != realNameInfoVo.ethnic) {
                realNameInfoVo.ethnic = nation;
                edited = true;
            }
        }

        String birthday = binding.edtBirthday.getText().toString().trim();
        if (!birthday.equals(detailInfo.getBirthday())) {
            realNameInfoVo.birthDate = birthday;
            edited = true;
        }

        String limitDate = binding.edtLimitDate.getText().toString().trim();
        if (!limitDate.equals(detailInfo.getLimitDate())) {
            realNameInfoVo.certificateExpireDate = limitDate;
            edited = true;
        }

        String address = binding.edtAddress.getText().toString().trim();
        if (!address.equals(detailInfo.getAddress())) {
            realNameInfoVo.domicileAddress = address;
            edited = true;
        }

        String authority = binding.edtAuthority.getText().toString().trim();
        if (!authority.equals(detailInfo.getAuthority())) {
            realNameInfoVo.certificateAuthority = authority;
            edited = true;
        }

        // Only ever sets the flag, never clears it, so a call with no differences still reports
        // earlier unsaved edits.
        if (edited) unsavedEdits = true;
        return new Pair<>(unsavedEdits, realNameInfoVo);
    }

    void loadData() {
        // INVISIBLE keeps the buttons' space but blocks taps before the record arrives. A null
        // response leaves them hidden.
        binding.tvSubmit.setVisibility(View.INVISIBLE);
        binding.tvReject.setVisibility(View.INVISIBLE);
        MemberModel.memberAuthDetail(memberId, new DataCallBack<MemberAuthDetail>(mContext) {
            @Override
            public void onResponse(MemberAuthDetail response) {
                super.onResponse(response);
                if (response == null) return;

                detailInfo = response;

                // Fields can be edited only while the record waits for review. In every other
                // state they are display-only.
                setCanEdit(detailInfo.waitVerify(), binding.body);

                // An authenticated record shows only the reject button, relabelled as a reset
                // action. Waiting records show both buttons. Any other status shows neither.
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


                if (detailInfo.waitVerify()) {
                    binding.topBar.getRightView().setVisibility(View.VISIBLE);
                } else {
                    binding.topBar.getRightView().setVisibility(View.GONE);
                }

                binding.edtName.setText(detailInfo.getRealName());
                binding.edtIdNum.setText(detailInfo.getIdNumber());
                binding.edtBirthday.setText(detailInfo.getBirthday());
                binding.edtAddress.setText(detailInfo.getAddress());
                binding.edtAuthority.setText(detailInfo.getAuthority());
                binding.edtLimitDate.setText(detailInfo.getLimitDate());

                if (detailInfo.realNameInfoVo != null) {
                    // Sex and ethnic codes are turned into display text by separate async lookups,
                    // so these two fields may fill in after the rest.
                    MemberModel.getSexStr(detailInfo.realNameInfoVo.sex, new DataCallBack<String>(mContext) {
                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            binding.edtSex.setText(response);
                        }
                    });

                    MemberModel.getNationStr(detailInfo.realNameInfoVo.ethnic, new DataCallBack<String>(mContext) {
                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            binding.edtNation.setText(response);
                        }
                    });

                }

                // Cleared first so that a repeated load does not add duplicate entries. Three
                // photos are added with the first flag true and the video with it false.
                binding.imgContainer.removeAllViews();
                String frontUrl = detailInfo.getFrontPhoto();
                AuthDetailImg.setImg(true, frontUrl, "证件正面", ChineseAuthDetailActivity.this, binding.imgContainer);
                String backUrl = detailInfo.getReversePhoto();
                AuthDetailImg.setImg(true, backUrl, "证件反面", ChineseAuthDetailActivity.this, binding.imgContainer);
                String imgUrl = detailInfo.getRealNamePhoto();
                AuthDetailImg.setImg(true, imgUrl, "手持证件半身照", ChineseAuthDetailActivity.this, binding.imgContainer);
                String videoUrl = detailInfo.getRealNameVideo();
                AuthDetailImg.setImg(false, videoUrl, "人脸核身视频", ChineseAuthDetailActivity.this, binding.imgContainer);

                binding.edtCompare.setText(detailInfo.getCompareMessage());
                binding.edtHeadWarn.setText(detailInfo.getHeadWarn());
                binding.edtEmblemWarn.setText(detailInfo.getEmblemWarn());
                binding.edtFrontWarn.setText(detailInfo.getFrontWarn());
                binding.edtBackWarn.setText(detailInfo.getBackWarn());
                binding.edtFrontImgLimpid.setText(detailInfo.getFrontImgLimpid());
                binding.edtBackImgLimpid.setText(detailInfo.getBackImgLimpid());

                binding.edtLiveScore.setText(detailInfo.getLiveScore());
                binding.edtFaceScore.setText(detailInfo.getFaceScore());
                binding.edtOrder.setText(detailInfo.getOrderNo());
            }
        });
    }

    /**
     * Walks the tree recursively and enables or disables each EditText. The four picker fields are
     * also set directly, and a disabled view does not receive the clicks that open their pickers.
     */
    private void setCanEdit(boolean canEdit, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof EditText) {
                view.setEnabled(canEdit);
            } else if (view instanceof ViewGroup) {
                setCanEdit(canEdit, (ViewGroup) view);
            }
        }
        binding.edtSex.setEnabled(canEdit);
        binding.edtNation.setEnabled(canEdit);
        binding.edtBirthday.setEnabled(canEdit);
        binding.edtLimitDate.setEnabled(canEdit);

        // The top-bar label is set only when editing is on. Otherwise the button is hidden by
        // loadData anyway.
        if (canEdit) {
            binding.topBar.getRightView().setText("修改信息");
        }
    }

    private CustomDatePicker mDatePicker;

    //初始化日期选择器
    private void initDatePicker(CustomDatePicker.Callback callback) {
        // Created once and reused. The range covers 1900-01-01 to 2100-01-01.
        if (mDatePicker == null) {
            long beginTimestamp = DateFormatUtils.str2Long("1900-01-01", false);
            long endTimestamp = DateFormatUtils.str2Long("2100-01-01", false);
            mDatePicker = new CustomDatePicker(this, null, beginTimestamp, endTimestamp);
            mDatePicker.setCancelable(false);
            mDatePicker.setCanShowPreciseTime(false);
            mDatePicker.setScrollLoop(false);
            mDatePicker.setCanShowAnim(false);
        }

        // Replaced on every open, so the result goes to whichever field opened the picker last.
        mDatePicker.setCallback(callback);

        // 默认回填当天时间
        String now = DateUtil.getDateToString(System.currentTimeMillis());
        mDatePicker.show(now);
    }
}

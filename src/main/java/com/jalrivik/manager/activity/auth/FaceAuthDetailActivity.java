/*
 * Shows one member's face-change review record and lets the reviewer approve or reject it.
 * onCreate reads memberId and the chinese flag from the intent, picks the domestic or foreign
 * layout sections and wires the buttons. loadData then fetches the record into detailInfo, which
 * both button handlers read later. After the load, the fields are locked read-only, and the
 * approve and reject buttons become visible only when the record is still awaiting review.
 * Approving calls faceAuth, sends a refresh to FaceListActivity and closes the screen; rejecting
 * hands off to RejectAuthActivity.
 */
package com.jalrivik.manager.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrivik.manager.databinding.FaceAuthDetailBinding;
import com.jalrivik.manager.domain.bean.FaceAuthDetail;
import com.jalrivik.manager.domain.model.MemberModel;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.Locale;

public class FaceAuthDetailActivity extends BaseActivity {
    FaceAuthDetailBinding binding;
    /**
     * Set only from the intent extras; without it nothing is loaded and no button is wired.
     */
    String memberId;
    /**
     * Defaults to false, so a missing extra shows the foreign title and sections.
     */
    boolean chinese;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=FaceAuthDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            memberId=bundle.getString("memberId");
            chinese=bundle.getBoolean("chinese",false);
        }
        binding.topBar.getCentreView().setText(chinese?"境内人员资料":"境外人员资料");
        // Exactly one group is visible: llChina for domestic members, or both foreign sections for
        // everyone else.
        if(chinese){
            binding.llChina.setVisibility(View.VISIBLE);
            binding.llForeign.setVisibility(View.GONE);
            binding.llForeign2.setVisibility(View.GONE);
        }else{
            binding.llChina.setVisibility(View.GONE);
            binding.llForeign.setVisibility(View.VISIBLE);
            binding.llForeign2.setVisibility(View.VISIBLE);
        }

        // Without a memberId an error dialog is shown and the screen stays empty, with no
        // listeners set.
        if(!TextUtils.isEmpty(memberId)){
            binding.tvSubmit.setOnClickListener(v->{
                // Similarity is a fraction, so 0.50 means 50%. At or below it the reviewer must
                // confirm in a dialog whose callback then submits: 0.48 prompts, while 0.51
                // submits directly.
                if(detailInfo.similarity<=0.50){
                    dialog("该照片相似度过低，是否仍要通过",false, "取消", "确定", new AbstractActivity.OnDialogClickListener() {
                        @Override
                        public void onClick(int at) {
                            submit();
                        }
                    });
                }else{
                    submit();
                }
            });

            binding.tvReject.setOnClickListener(v->{
                if(detailInfo!=null){
                    Bundle bundle1=new Bundle();
                    bundle1.putString("memberId",memberId);
                    // The status passed on comes from reject() on the loaded record, and
                    // audit_face names the action for the reject screen.
                    bundle1.putInt("status",detailInfo.reject());
                    bundle1.putString("action", RejectAuthActivity.audit_face);
                    go(RejectAuthActivity.class,bundle1);
                }
                // The detail screen closes whether or not detailInfo was loaded; when it is null,
                // no reject screen opens.
                finish();
            });

            loadData();
        }else{
            dialog("参数异常，缺memberId");
        }
    }

    /**
     * Null until loadData's response arrives, and assigned only there.
     */
    FaceAuthDetail detailInfo;

    void submit(){
        // On success the list is told to refresh before this screen closes, so the approved item
        // is reloaded there.
        MemberModel.faceAuth(null,memberId,true, new DataCallBack<Void>(mContext) {
            @Override
            public void onResponse(Void data) {
                super.onResponse(data);
                toast("提交成功");
                notifyRefresh();
                finish();
            }
        });
    }

    void notifyRefresh(){
        // FaceListActivity's EventBus subscriber matches this event to its own class and reloads
        // page one.
        EventNotify.refresh(getClass().getName(), FaceListActivity.class);
    }

    void loadData(){
        // INVISIBLE keeps the buttons' space in the layout while loading; the response sets their
        // final visibility.
        binding.tvSubmit.setVisibility(View.INVISIBLE);
        binding.tvReject.setVisibility(View.INVISIBLE);

        MemberModel.faceAuthDetail(memberId, new DataCallBack<FaceAuthDetail>(mContext) {
            @Override
            public void onResponse(FaceAuthDetail data) {
                super.onResponse(data);
               if(data!=null){
                   detailInfo=data;
                   // Disables every EditText under body, making the whole form view-only.
                   setCanEdit(false,binding.body);
                   String name=detailInfo.name;
                   // The fallback joins firstName and lastName with no separator, each passed
                   // through removeNull first, so "Ann" and "Lee" show as "AnnLee".
                   if(StringUtils.isNotEmptyAndNull(name)){
                       binding.edtName.setText(name);
                   }else{
                       String name1=StringUtils.removeNull(detailInfo.firstName)+StringUtils.removeNull(detailInfo.lastName);
                       binding.edtName.setText(name1);
                   }

                   binding.edtFirstName.setText(StringUtils.removeNull(detailInfo.firstName));
                   binding.edtLastName.setText(StringUtils.removeNull(detailInfo.lastName));
                   binding.edtIdNum.setText(detailInfo.idNumber);

                   // Shown as a percentage with two decimals, so 0.8734 becomes "87.34%";
                   // Locale.CHINA fixes the decimal separator.
                   binding.edtSimilar.setText(String.format(Locale.CHINA, "%.2f%%", detailInfo.similarity*100f));
                   // The sex label is resolved asynchronously and filled in whenever its callback
                   // fires.
                   MemberModel.getSexStr(detailInfo.sex, new DataCallBack<String>(mContext) {
                       @Override
                       public void onResponse(String data) {
                           super.onResponse(data);
                           binding.edtSex.setText(data);
                       }
                   });
                   // Cleared first so a repeated load does not stack images; the reference photo
                   // is added before the photo under review.
                   binding.imgContainer.removeAllViews();
                   String refImage=detailInfo.realNamePhoto;
                   AuthDetailImg.setImg(true,refImage,"人脸底库照片",FaceAuthDetailActivity.this,binding.imgContainer);
                   String newImg= detailInfo.faceUrl;
                   AuthDetailImg.setImg(true,newImg,"待审核照片",FaceAuthDetailActivity.this,binding.imgContainer);

                   // Only records still awaiting verification get the approve and reject buttons;
                   // otherwise both are removed from the layout.
                   if(detailInfo.waitVerify()){
                       binding.tvSubmit.setVisibility(View.VISIBLE);
                       binding.tvReject.setVisibility(View.VISIBLE);
                   }else{
                       binding.tvSubmit.setVisibility(View.GONE);
                       binding.tvReject.setVisibility(View.GONE);
                   }
               }
            }
        });
    }

    /**
     * Walks the view tree recursively and toggles each EditText. edtSex is set directly on every
     * call, including each nested recursion.
     */
    private void setCanEdit(boolean edit, ViewGroup group){
        for(int i=0;i<group.getChildCount();i++){
            View view=group.getChildAt(i);
            if(view instanceof EditText){
                view.setEnabled(edit);
            }else if(view instanceof ViewGroup){
                setCanEdit(edit,(ViewGroup)view);
            }
        }
        binding.edtSex.setEnabled(edit);
    }
}

/*
 * Shows the people of a room as one flat list, with each owner row followed by its members.
 * setData turns RoomUser records and their optional member lists into User rows. It flags owners
 * with isOwner and gives each member an indicator for its place in the group. Two item delegates
 * choose the layout from isOwner and share helpers that fill in real-name state, last entry time,
 * the leave tag and call buttons.
 */
package com.jalrivik.manager.adapter.resident;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ResidentAdapter3Binding;
import com.jalrivik.manager.databinding.ResidentAdapter4Binding;
import com.jalrivik.manager.domain.bean.RoomUser;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResidentAdapter extends MultiItemTypeAdapter<ResidentAdapter.User> {

    /**
     * One row for either an owner or a member. Both copy methods fill the same fields, so the
     * delegates and helpers can read a row without knowing which record it came from.
     */
    public static class User implements Serializable {
        public String memberName;
        public String auditUserName;
        public String memberCreateTime;
        public String nickName;
        public String applyTime;
        public String headPortrait;
        public String buildingName;
        public String memberId;
        public Integer recentOpenDay;
        public String auditUserPhone;
        public String recentOpenTime;
        public String buildingId;
        public boolean isAdmin;
        public String userName;
        public Integer systemTag;
        public String userPhone;
        public String residentId;
        public String userId;
        public String roomId;
        public boolean realNameAuth;
        public boolean isOwner = false;
        public int indicator;

        /**
         * Flags the row as an owner and maps isRoomManage to isAdmin. realNameAuth arrives as a
         * number and counts as true only when it equals 1.
         */
        public void copyFromUser(RoomUser user) {
            isOwner = true;
            applyTime = user.applyTime;
            userName = user.userName;
            nickName = user.nickName;
            userPhone = user.userPhone;
            userId = user.userId;
            memberId = user.memberId;
            headPortrait = user.headPortrait;
            isAdmin = user.isRoomManage;
            recentOpenDay = user.recentOpenDay;
            recentOpenTime = user.recentOpenTime;
            realNameAuth = user.realNameAuth == 1 ;
            systemTag = user.systemTag;
            auditUserName = user.auditUserName;
            auditUserPhone = user.auditUserPhone;
            residentId = user.residentId;
        }

        /**
         * Member rows never set isAdmin, so it stays false and getRoomAdmin can only return
         * owners. The member's phone, name and id are copied into userPhone, userName and userId,
         * so the shared helpers read the same fields for both kinds of row.
         */
        public void copyFromMember(RoomUser.RoomMember user) {
            isOwner = false;
            residentId = user.residentId;
            applyTime = user.applyTime;
            auditUserName = user.auditUserName;
            auditUserPhone = user.auditUserPhone;
            headPortrait = user.headPortrait;
            memberCreateTime = user.memberCreateTime;
            memberName = user.memberName;
            nickName = user.nickName;
            memberId = user.memberId;
            recentOpenDay = user.recentOpenDay;
            recentOpenTime = user.recentOpenTime;
            realNameAuth = user.realNameAuth == 1;
            systemTag = user.systemTag;
            userPhone = user.memberPhone;
            userName = user.memberName;
            userId = user.memberId;
        }
    }

    public ResidentAdapter(Context context) {
        super(context, new ArrayList<>());
        // The two isForViewType checks are exact opposites, so each item matches exactly one
        // delegate and therefore one layout.
        addItemViewDelegate(new ItemViewDelegate<User>() {
            @Override
            public boolean isForViewType(User item, int position) {
                return item.isOwner;
            }

            @Override
            public void convert(ViewHolder holder, User item, int position) {
                ResidentAdapter3Binding binding = ResidentAdapter3Binding.bind(holder.getConvertView());
                // The admin badge is set in both directions, so a recycled row never keeps an
                // earlier badge.
                binding.imgAdmin.setVisibility(item.isAdmin ? View.VISIBLE : View.GONE);
                GlideUtil.showCircleImage(item.headPortrait, binding.imgHead, R.mipmap.head5, mContext);
                setResidentReal(item, binding.tvCreateDate, binding.imgReal, binding.tvUserName, binding.tvExaminer);
                setResidentTag(item, binding.imgLeave, binding.tvCaptureDate);
                setPhone(item.userPhone, binding.imgPhone);
                // The auditor's call button appears only when both the auditor's phone and name
                // are set.
                setPhone(item.auditUserPhone, binding.imgPhone2, item.auditUserName);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.resident_adapter_3;
            }
        });
        addItemViewDelegate(new ItemViewDelegate<User>() {
            @Override
            public boolean isForViewType(User item, int position) {
                return !item.isOwner;
            }

            @Override
            public void convert(ViewHolder holder, User item, int position) {
                ResidentAdapter4Binding binding = ResidentAdapter4Binding.bind(holder.getConvertView());
                GlideUtil.showCircleImage(item.headPortrait, binding.imgHead, R.mipmap.head6, mContext);
                // Picks the connector image from the indicator that setData assigned, with
                // resident_1 to resident_4 following indicator values 0 to 3.
                switch (item.indicator) {
                    case 0:
                        binding.img.setImageResource(R.mipmap.resident_1);
                        break;
                    case 1:
                        binding.img.setImageResource(R.mipmap.resident_2);
                        break;
                    case 2:
                        binding.img.setImageResource(R.mipmap.resident_3);
                        break;
                    case 3:
                        binding.img.setImageResource(R.mipmap.resident_4);
                        break;
                }
                setResidentReal(item, binding.tvCreateDate, binding.imgReal, binding.tvUserName, binding.tvExaminer);
                setResidentTag(item, binding.imgLeave, binding.tvCaptureDate);
                setPhone(item.userPhone, binding.imgPhone);
                setPhone(item.auditUserPhone, binding.imgPhone2, item.auditUserName);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.resident_adapter_4;
            }
        });
    }

    /**
     * Prefers recentOpenTime and falls back to applyTime. If both are empty, the line stays
     * hidden. Both views are hidden first, so a recycled row shows nothing stale.
     */
    private void setResidentTag(User user, View imgLeave, TextView tvCaptureDate) {
        tvCaptureDate.setVisibility(View.GONE);
        imgLeave.setVisibility(View.GONE);
        if (StringUtils.isNotEmptyAndNull(user.recentOpenTime)) {
            tvCaptureDate.setText(String.format("最近进出楼栋时间:%s", user.recentOpenTime));
            tvCaptureDate.setVisibility(View.VISIBLE);
        } else if (StringUtils.isNotEmptyAndNull(user.applyTime)) {
            tvCaptureDate.setText(String.format("最近进出楼栋时间:%s", user.applyTime));
            tvCaptureDate.setVisibility(View.VISIBLE);
        }
        // systemTag is an Integer, so the null check avoids an unboxing NullPointerException. Only
        // the value 5 shows the leave image.
        if (user.systemTag != null && user.systemTag == 5) {
            imgLeave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The date and real-name badge are hidden before deciding, because rows are reused. The
     * examiner line shows only when an auditor name exists, and removeNull keeps the text free of
     * a null value.
     */
    private void setResidentReal(User user, TextView tvCreateDate, ImageView imgReal, TextView tvUserName, TextView tvExaminer) {
        tvCreateDate.setVisibility(View.GONE);
        imgReal.setVisibility(View.GONE);
        tvExaminer.setVisibility(StringUtils.isNotEmptyAndNull(user.auditUserName) ? View.VISIBLE : View.GONE);
        tvExaminer.setText("审核人:" + StringUtils.removeNull(user.auditUserName));
        // Verified users get the registration time, the real-name badge and their real name. Other
        // users get a masked phone, or a blank name when there is no phone.
        if (user.realNameAuth) {
            tvCreateDate.setText(String.format("登记时间:%s", StringUtils.removeNull(user.applyTime)));
            tvCreateDate.setVisibility(View.VISIBLE);
            imgReal.setVisibility(View.VISIBLE);
            tvUserName.setText(UserModel.getRealName(user.userName, user.memberId));
        } else if (user.userPhone != null) {
            String phone = user.userPhone;
            try {
                // Keeps the first three characters and everything from index 8 onwards, e.g.
                // 13812345678 becomes 138*****678. A value shorter than 8 characters throws here,
                // and the unmasked phone assigned above is shown instead.
                phone = user.userPhone.substring(0, 3) + "*****" + user.userPhone.substring(8);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            tvUserName.setText(phone);
        } else {
            tvUserName.setText("");
        }
    }

    // The call button shows only if the number is set and, when given, the extra value is set too
    void setPhone(String phone, View imgPhone, String... showPhone) {
        boolean canCall = StringUtils.isNotEmptyAndNull(phone);
        if (showPhone != null && showPhone.length > 0) {
            canCall &= StringUtils.isNotEmptyAndNull(showPhone[0]);
        }
        if (canCall) {
            imgPhone.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so a recycled button always dials the phone
            // of the row currently shown.
            imgPhone.setOnClickListener(v -> PhoneUtil.callPhone(phone, mContext));
        } else {
            imgPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first row flagged as admin. Returns null for an empty list or when no owner
     * manages the room.
     */
    public User getRoomAdmin() {
        if (mDatas != null && mDatas.size() > 0) {
            for (User data : mDatas) {
                if (data.isAdmin) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the whole list by clearing it, then adding each owner followed by its members in
     * input order. The list is refreshed once at the end. A null or empty input leaves the list
     * empty.
     */
    public void setData(List<RoomUser> data) {
        mDatas.clear();
        if (data != null && data.size() > 0) {
            for (RoomUser user : data) {
                User u = new User();
                u.copyFromUser(user);
                mDatas.add(u);
                if (user.memberBaseInfoDtoList != null && user.memberBaseInfoDtoList.size() > 0) {
                    for (int i = 0; i < user.memberBaseInfoDtoList.size(); i++) {
                        RoomUser.RoomMember member = user.memberBaseInfoDtoList.get(i);
                        User sonUser = new User();
                        sonUser.copyFromMember(member);
                        // indicator: 3 only member, 0 first, 2 last, 1 middle
                        if (user.memberBaseInfoDtoList.size() == 1) {
                            sonUser.indicator = 3;
                        } else {
                            if (i == 0) {
                                sonUser.indicator = 0;
                            } else if (i + 1 >= user.memberBaseInfoDtoList.size()) {
                                sonUser.indicator = 2;
                            } else {
                                sonUser.indicator = 1;
                            }
                        }
                        mDatas.add(sonUser);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}

/*
 * Describes one resident of a room, including real-name status, head-of-household flag and the
 * latest capture status. The static showIcon sets an ImageView's visibility and image from those
 * values and reports whether the icon ended up visible.
 */
package com.jalrivik.manager.domain.bean;

import android.view.View;
import android.widget.ImageView;

import com.jalrivik.manager.R;

import java.io.Serializable;

/**
 * 实有人口人员
 */
public class ActualRoomUser implements Serializable {
    //小区id
    public String communityId;
    //楼栋id
    public String buildingId;
    public String roomId;

    public String residentId;
    public String archiveId;//档案id
    public String residentName;//档案人名字
    public boolean isHeader;//是否是户主
    //认证状态  0：待审核  1：已实名  2：未通过 -1：未认证
    public Integer realNameStatus;
    public String residentPhoto;//图片
    public String residentPhone;//联系电话
    public String residentIdCard;//身份证号
    public String lastAppearTime;//最近抓拍时间
    /**
     * Boxed, so it can be null; showIcon treats null the same as -1.
     */
    public Integer lastCaptureStatus;//最新抓拍 即居住状况  0：有人居住  1：无人居住 -1：未知
    public String header;//户主姓名
    public String actionTime;//时间
    public int liveType;//居住类型  0续租  1入住  2按房间入住

    //是否显示居住状况图标
    public static boolean showIcon(Integer lastCaptureStatus, boolean isHeader, ImageView imageView, int type) {
        // A head of household never shows the icon, whatever the capture status.
        if (isHeader) {
            imageView.setVisibility(View.GONE);
            return false;
        } else if (lastCaptureStatus != null && lastCaptureStatus != -1) {
            imageView.setVisibility(View.VISIBLE);
            // Status 0 and status 1 each choose between two images by type: type 0 gets one image
            // and any other type the other. For example, status 1 with type 2 sets resident_12 and
            // returns true.
            if (lastCaptureStatus == 0) {
                if (type == 0) {
                    imageView.setImageResource(R.mipmap.resident_14);
                } else {
                    imageView.setImageResource(R.mipmap.resident_13);
                }
                return true;
            } else if(lastCaptureStatus == 1){
                if (type == 0) {
                    imageView.setImageResource(R.mipmap.resident_15);
                } else {
                    imageView.setImageResource(R.mipmap.resident_12);
                }
                return true;
            } else {
                // Values other than 0, 1 and -1 hide the icon and return false, so the method
                // returns true only when an image was set.
                imageView.setVisibility(View.GONE);
                return false;
            }
        } else {
            imageView.setVisibility(View.GONE);
            return false;
        }
    }

}

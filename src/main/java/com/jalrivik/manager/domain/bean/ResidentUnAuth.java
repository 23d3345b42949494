/*
 * Holds one resident archive row with room and building placement, identity and live types,
 * capture and movement data, and attached tags. Several numeric fields are boxed and may be null.
 * getTagIdList reduces a tag list to its distinct ids.
 */
package com.jalrivik.manager.domain.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 居民档案
 */
public class ResidentUnAuth implements Serializable {
    public int realType;

    public String header;//户主姓名
    public boolean isHeader;//字节点信息
    public String roomId;
    public String storeyName;//楼层名称
    public String roomName;//房间名称
    public String buildingId;
    public String buildingName;//楼栋名称
    /**
     * Only types 0 to 4 are described; no code here checks the range.
     */
    public int identityType;//身份类型 0顶档 1离档 2顶档详情 3顶档历史详情 4未认证档案

    public int liveType;//居住类型  0续租  1入住  2按房间入住

    public String archiveId;
    public String residentName;
    public String memberId;
    public Integer lastCaptureStatus;
    public String communityId;
    public Float similarity;
    public Integer lastLiveType;
    public String residentPhoto;
    public String groupDate;
    public String contactPhone;//联系电话
    public String moveAwayTime;//迁出时间，yyyy-MM-dd HH:mm
    public String moveIntoTime;//迁入时间，yyyy-MM-dd HH:mm
    public String originalRoomId;//顶档人员 原房间id
    public String residentId;//增员人员原小区档案id
    public String address;//房间地址,编辑档案
    public String note;//备注,编辑档案
    public boolean editFlag;

    public String domicileAddress;
    public String analyzeRoomStr;
    public String analyzeTime;

    public String verificationId;//标签id 用于移入标签组
    public String idNumber;//身份证号
    public ArrayList<StrangerTag> tagInfo;

    /**
     * Returns a new HashSet of tag ids. A null list gives an empty set, null tags are skipped, and
     * duplicate ids collapse to one. For example, tags with ids a, b and a give {a, b}. A non-null
     * tag whose id is null adds null to the set.
     */
    public static Set<String> getTagIdList(ArrayList<StrangerTag> tagInfo) {
        Set<String> tagIdList = new HashSet<>();
        if (tagInfo != null) {
            for (StrangerTag tag : tagInfo) {
                if (tag != null) {
                    tagIdList.add(tag.id);
                }
            }
        }
        return tagIdList;
    }
}

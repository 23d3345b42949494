package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * A refusal reason to pick from (BaseBuildingApi.rejectList).
 */
public class RejectBean implements Serializable {
    public String id;
    public String refusalInfo;
    public int type;
}

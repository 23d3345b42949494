/*
 * Registration presenter that hands the activity to BaseResidentPresenter and keeps its own
 * reference to it.
 */
package com.jalrivik.manager.activity.resident;

import com.ixtaro.lib.uilib.AbstractActivity;

/**
 * 描述：注册
 */
public class StrangerRegisterPresenter extends BaseResidentPresenter {
    final AbstractActivity act;

    public StrangerRegisterPresenter(AbstractActivity act) {
        super(act);
        this.act = act;
    }
}

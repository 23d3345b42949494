/*
 * Lock subclass that wraps three base operations: getRealName, delFace and delCard. Each calls the
 * base method, passes super.getDevice() to IPenetrate.penetrate, and returns the base result
 * unchanged. Because penetrate catches its own exceptions, a relay failure never alters the
 * result, while an exception from the base call propagates and skips the relay. The constructor
 * and pullData both call BaseMemberModel.beforePullData for the lock id.
 */
package com.ixtaro.etcommon.bleDev;

import android.content.Context;

import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.bledev.bean.FaceInfo;
import com.ixtaro.bledev.bean.PersonInfo;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.sync.locker.SyncECLocker;
import com.ixtaro.etcommon.domain.model.BaseMemberModel;
import com.ixtaro.lib.model.ModelException;

import java.util.List;

public class EDETLocker extends SyncECLocker implements IPenetrate {
    public  EDETLocker(Context context ,String lockId){
        super(context);
        BaseMemberModel.beforePullData(lockId);
    }

    public void pullData(String lockId){
        BaseMemberModel.beforePullData(lockId);
    }

    @Override
    public PersonInfo getRealName(IxtaRoBleDevice blueDevice, String cardNum) throws ModelException {
        PersonInfo realName = super.getRealName(blueDevice, cardNum);
        IPenetrate.super.penetrate(super.getDevice());
        return realName;
    }

    @Override
    public boolean delFace(IxtaRoBleDevice blueDevice, FaceInfo faceInfo) throws ModelException {
        boolean delFace = super.delFace(blueDevice, faceInfo);
        IPenetrate.super.penetrate(super.getDevice());
        return delFace;
    }

    @Override
    public boolean delCard(IxtaRoBleDevice blueDevice, List<ECCard> cards) throws ModelException {
        boolean delCard = super.delCard(blueDevice, cards);
        IPenetrate.super.penetrate(super.getDevice());
        return delCard;
    }
}

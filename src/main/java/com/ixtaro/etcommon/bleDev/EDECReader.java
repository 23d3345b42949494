/*
 * Card reader subclass that, after each activateCard or readCardInfo call on the base reader, runs
 * the IPenetrate relay on the reader's current device and then returns the base result unchanged.
 * If the base call throws, the relay is skipped. The constructor and pullData both invoke
 * BaseMemberModel.beforePullData for the given lock id.
 */
package com.ixtaro.etcommon.bleDev;

import android.content.Context;

import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.sync.reader.CardReader;
import com.ixtaro.etcommon.domain.model.BaseMemberModel;
import com.ixtaro.lib.model.ModelException;

public class EDECReader extends CardReader  implements IPenetrate{
    public  EDECReader(Context context ,String lockId){
        super(context);
        BaseMemberModel.beforePullData(lockId);
    }

    public void pullData(String lockId){
        BaseMemberModel.beforePullData(lockId);
    }

    private void penetrate(){
        IPenetrate.super.penetrate(super.getDevice());

    }


    @Override
    public boolean activateCard(IxtaRoBleDevice blueDevice, ECCard card) throws ModelException {
        boolean activateCard = super.activateCard(blueDevice, card);
        penetrate();
        return activateCard;
    }



    @Override
    public ECCard readCardInfo(IxtaRoBleDevice bleDevice, int rankId) throws ModelException {
        ECCard ecCard = super.readCardInfo(bleDevice, rankId);
        penetrate();
        return ecCard;
    }
}

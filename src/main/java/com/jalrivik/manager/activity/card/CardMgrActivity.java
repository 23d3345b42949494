/*
 * Shows the card management screen and opens ResidentCardsActivity when the residential card entry
 * is tapped; the binding is inflated before the listener is attached.
 */
package com.jalrivik.manager.activity.card;

import android.os.Bundle;

import com.jalrivik.manager.databinding.ActivityCardMgrBinding;
import com.ixtaro.etcommon.activity.BaseActivity;

public class CardMgrActivity extends BaseActivity {
    ActivityCardMgrBinding b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityCardMgrBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        b.tvResidentialCard.setOnClickListener(v -> go(ResidentCardsActivity.class));
    }
}

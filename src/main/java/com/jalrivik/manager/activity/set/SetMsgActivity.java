/*
 * Shows and edits the voice and vibration switches of the stored AdvertCfg. The config is read
 * once in onCreate, and the switches change only that in-memory object. onPause then writes it
 * back through AdvertModel, so changes are kept whenever the screen is left or sent to the
 * background.
 */
package com.jalrivik.manager.activity.set;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.jalrivik.manager.databinding.SetMsgActivityBinding;
import com.jalrivik.manager.domain.bean.AdvertCfg;
import com.jalrivik.manager.domain.model.AdvertModel;
import com.ixtaro.etcommon.activity.BaseActivity;

public class SetMsgActivity extends BaseActivity {

    SetMsgActivityBinding binding;

    AdvertCfg cfg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SetMsgActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        cfg = AdvertModel.currentAdvertCfg(this);
        // The checked states are set before the listeners are attached, so loading them does not
        // fire the change callbacks.
        binding.imgVoice.setChecked(cfg.isVoice());
        binding.imgVibration.setChecked(cfg.isVibrator());
        binding.imgVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cfg.isVoice(isChecked);
            }
        });
        binding.imgVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cfg.isVibrator(isChecked);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saving here rather than on each toggle gives one write per pause, however many taps came
        // before it.
        AdvertModel.currentAdvertCfg(this, cfg);
    }
}

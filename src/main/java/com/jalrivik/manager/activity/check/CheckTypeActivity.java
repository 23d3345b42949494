package com.jalrivik.manager.activity.check;

import android.os.Bundle;

import com.jalrivik.manager.databinding.ActivityCheckTypeBinding;
import com.ixtaro.etcommon.activity.BaseActivity;

public class CheckTypeActivity extends BaseActivity {
    ActivityCheckTypeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityCheckTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to "0" when the extra is missing; if there are no extras at all, the
            // label keeps its layout text.
            String userCount=bundle.getString("userCount", "0");
            binding.tvPersonNum.setText(userCount);

        }


        binding.checkResident.setOnClickListener(v->{
            go(ResidentCheckActivity.class, new Bundle());
        });

        binding.checkCard.setOnClickListener(v->{
        });

    }
}

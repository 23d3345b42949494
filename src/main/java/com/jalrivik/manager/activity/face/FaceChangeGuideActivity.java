package com.jalrivik.manager.activity.face;

import android.content.Intent;
import android.os.Bundle;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.activity.BaseActivity;

public class FaceChangeGuideActivity  extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facechange_guide);
        findViewById(R.id.tvSubmit).setOnClickListener(v->{
            // An empty intent with RESULT_OK is what DoorFaceActivity.changeFace waits for before
            // continuing.
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }
}

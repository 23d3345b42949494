/*
 * Edits one piece of text and returns it to the caller. The "text" extra prefills the field, and
 * submit sends the result back under "input" with RESULT_OK.
 */
package com.jalrivik.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrivik.manager.databinding.InputActivityBinding;
import com.ixtaro.etcommon.activity.BaseActivity;

public class InputActivity extends BaseActivity {
    InputActivityBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InputActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        text = getIntent().getStringExtra("text");
        // A null or empty extra leaves the field at its layout default.
        if (!TextUtils.isEmpty(text)){
            binding.edtInput.setText(text);
        }
        binding.btnSubmit.setOnClickListener(v->{

            Intent intent = new Intent();
            // Submit returns whatever the field holds, including an empty string. Leaving by back
            // sets no result.
            intent.putExtra("input",binding.edtInput.getEditableText().toString());
            setResult(RESULT_OK,intent);
            finish();
        });
    }
    String text;
}

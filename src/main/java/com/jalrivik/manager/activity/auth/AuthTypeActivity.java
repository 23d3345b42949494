/*
 * Screen where the user picks one of two authentication paths: tapping tvChina opens
 * AuthStartActivity and tapping tvForeign opens AuthForeignActivity, and this screen closes either
 * way. The static entry points each build an AuthParameter for one authentication case, fill in
 * the caller's phone, nick or resident data where given, and open this screen with that parameter
 * in its extras. The screen's own code never reads the parameter back.
 */
package com.jalrivik.manager.activity.auth;

import android.os.Bundle;

import com.jalrivik.manager.databinding.AuthTypeActivityBinding;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.ixtaro.etcommon.domain.bean.AuthParameter;
import com.ixtaro.lib.uilib.AbstractActivity;

public class AuthTypeActivity extends AbstractAuth {

    AuthTypeActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AuthTypeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViewEvent();
    }

    private void initViewEvent() {

        binding.tvChina.setOnClickListener(v -> {
            next(AuthStartActivity.class);
            // Closing the chooser after the pick takes it off the back stack, so pressing back
            // from the next screen does not land here again.
            finish();
        });

        binding.tvForeign.setOnClickListener(v -> {
            next(AuthForeignActivity.class);
            finish();
        });
    }



    public static void loginUserAuth(AbstractActivity activity, String userId){
        AuthParameter parameter = AuthParameter.loginUserAuth(userId);
        Bundle bundle = new Bundle();
        // All four entry points store their AuthParameter under this same "parameter" key, so
        // anything reading this screen's extras finds whichever variant was built.
        bundle.putSerializable("parameter", parameter);
        activity.go(AuthTypeActivity.class, bundle);
    }

    public static void strangerAuth(AbstractActivity activity, String userId, String _phone, String _nick){
        AuthParameter parameter = AuthParameter.strangerAuth(userId);
        // phone and nick are set after the factory call, so they replace whatever the factory put
        // in those fields.
        parameter.phone = _phone;
        parameter.nick = _nick;

        Bundle bundle = new Bundle();
        bundle.putSerializable("parameter", parameter);
        activity.go(AuthTypeActivity.class, bundle);
    }

    public static void memberAuth(AbstractActivity activity, String memberId, String _phone, String _nick){
        AuthParameter parameter = AuthParameter.memberAuth(memberId);
        parameter.phone = _phone;
        parameter.nick = _nick;

        Bundle bundle = new Bundle();
        bundle.putSerializable("parameter", parameter);
        activity.go(AuthTypeActivity.class, bundle);
    }


    public static void checkResident(AbstractActivity activity, String userId, String _phone, String _nick, ResidentUnAuth _residentUnAuth){
        AuthParameter parameter = AuthParameter.checkResident(userId);
        parameter.phone = _phone;
        parameter.nick = _nick;
        // Only this entry point fills the data field, with the resident record passed in by the
        // caller.
        parameter.data = _residentUnAuth;

        Bundle bundle = new Bundle();
        bundle.putSerializable("parameter", parameter);
        activity.go(AuthTypeActivity.class, bundle);
    }

}

package com.jalrivik.manager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.jalrivik.manager.activity.login.LoginActivity;
import com.jalrivik.manager.activity.login.SplashActivity;

import org.junit.Test;

/**
 * The program's start (README): the server stand-in runs, the app's server setting points at it (AppTest), Robolectric
 * makes GlobalApplication and launches SplashActivity as the launcher would; the run agrees to the policy dialog and
 * follows the app to the first screen it shows, printing each screen reached.
 * Run: mvn -B -q test -Dtest=StartRunner
 */
public class StartRunner extends AppTest {

    @Test
    public void start() {
        System.out.println("server stand-in: " + server.url() + " (app server setting: "
                + com.ixtaro.etcommon.domain.http.RetrofitUtil.getCurrentUrl() + ")");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = start(SplashActivity.class, launch);
        print(screen);
        Dialog policy = latestDialog();
        if (policy != null && policy.isShowing()) {
            System.out.println("  dialog: " + texts(policy.getWindow().getDecorView()));
            policy.findViewById(R.id.btnAgree).performClick();
            idle();
        }
        for (int i = 0; i < 3 && !(screen instanceof LoginActivity); i++) {
            screen = next(screen);
            print(screen);
        }
        assertTrue(screen instanceof LoginActivity);
    }

    private static void print(Activity a) {
        System.out.println("screen: " + a.getClass().getName() + " title=\"" + a.getTitle() + "\"");
        System.out.println("  texts: " + texts(a));
    }
}

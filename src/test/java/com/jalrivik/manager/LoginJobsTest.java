package com.jalrivik.manager;

import static org.junit.Assert.assertTrue;

import com.jalrivik.manager.activity.home.MainActivity;

import org.junit.Test;

/** J1..J12, J16: login and account jobs. */
public class LoginJobsTest extends AppTest {

    @Test
    public void j2PasswordLoginLandsOnHome() {
        MainActivity home = login();
        assertTrue(waitFor(() -> texts(home).length() > 0));
        System.out.println(texts(home));
    }
}

/*
 * Walks the app's entry flows. These are the launcher routing to login or main, caching the config
 * and downloading province.json, login input checks and session saving, and the two-step password
 * reset using the SMS code the server records. They also cover the code button's countdown on a
 * TestScheduler and MainActivity's tabs, including homePageIndex from a new intent. setUp starts
 * the local server, and tearDown also destroys every tracked activity.
 */
package com.weldario.wms;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.orhanobut.hawk.Hawk;
import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.common.TimeUtils;
import com.weldario.basemodule.model.login_model.ConfigInfo;
import com.weldario.wms.view.ForgetPasswordActivity;
import com.weldario.wms.view.LoginActivity;
import com.weldario.wms.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J1–J5: start, welcome, login, forgot password and the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Before
    public void setUp() {
        AppRunner.server();
    }

    /** The welcome countdown runs on a static timer, which must not outlive its test. */
    @After
    public void tearDown() {
        TimeUtils.timeCancel();
        AppRunner.closeAll();
    }

    /**
     * Returns right after the click without waiting, so callers follow with followNext or
     * waitUntil to see the result.
     */
    private static LoginActivity login(String account, String password) {
        LoginActivity login = AppRunner.build(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    @Test
    public void welcomeOpensLoginOnAFreshInstallAndCachesTheConfig() {
        AppRunner.launch();
        // With no saved session the launcher starts LoginActivity and caches the fetched config in
        // Hawk under HAWK_CONFIG_KEY.
        assertEquals(LoginActivity.class, AppRunner.followNext().getClass());
        ConfigInfo config = Hawk.get("HAWK_CONFIG_KEY");
        assertEquals("2", config.getAppJsonVersion());
    }

    @Test
    public void welcomeOpensMainWithASavedSession() {
        login("13812345678", "Wms12345");
        // The login is followed to MainActivity before launching again, and the second launch must
        // then open MainActivity from the saved session.
        AppRunner.followNext();
        AppRunner.launch();
        assertEquals(MainActivity.class, AppRunner.followNext().getClass());
    }

    @Test
    public void aNewerProvinceJsonIsDownloaded() {
        ConfigInfo old = new ConfigInfo();
        // A cached version "1" while the server reports "2" is expected to make the launcher
        // download province.json into the files directory. The download ends asynchronously, hence
        // waitUntil.
        old.setAppJsonVersion("1");
        Hawk.put("HAWK_CONFIG_KEY", old);
        AppRunner.launch();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "province.json");
        AppRunner.waitUntil(file::exists);
        assertTrue(file.length() > 0);
    }

    @Test
    public void loginWithAStandInAccountSavesTheSessionAndOpensMain() {
        login("13812345678", "Wms12345");
        assertEquals(MainActivity.class, AppRunner.followNext().getClass());
        assertEquals("13812345678", BaseApplication.getInstance().getUserManager().getUser().getUserAccount());
        assertNotNull(BaseApplication.getInstance().getToken());
        // A successful login also sets the push alias to the account.
        assertEquals("13812345678", JPushInterface.getAlias());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        login("13812345678", "Wrong1234");
        AppRunner.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, BaseApplication.getInstance().getToken());
    }

    @Test
    public void theAccountFieldGroupsDigitsAndTheButtonNeedsValidInput() {
        LoginActivity login = AppRunner.build(LoginActivity.class);
        EditText account = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_pwd);
        TextView button = login.findViewById(R.id.tv_login);
        account.setText("13812345678");
        // As digits are entered, the account field inserts spaces, so 11 digits show as groups of
        // 3, 4 and 4.
        assertEquals("138 1234 5678", account.getText().toString());
        assertFalse(button.isEnabled());
        // The button stays disabled until the password has 6 characters, since 5 is too few. A
        // 10-digit account disables it again.
        password.setText("12345");
        assertFalse(button.isEnabled());
        password.setText("123456");
        assertTrue(button.isEnabled());
        account.setText("1381234567");
        assertFalse(button.isEnabled());
    }

    @Test
    public void forgotPasswordResetsThePasswordAndTheNewOneLogsIn() {
        ForgetPasswordActivity screen = AppRunner.build(ForgetPasswordActivity.class);
        EditText phone = screen.findViewById(R.id.phone_number_et);
        phone.setText("13900001111");
        // Requesting a code makes the server record it in smsCodes under the phone number, and the
        // test reads it back from there.
        screen.findViewById(R.id.code_tv).performClick();
        AppRunner.waitUntil(() -> AppRunner.server().smsCodes.containsKey("13900001111"));
        TextView codeButton = screen.findViewById(R.id.code_tv);
        AppRunner.waitUntil(() -> !codeButton.isEnabled());
        ((EditText) screen.findViewById(R.id.code_et)).setText(AppRunner.server().smsCodes.get("13900001111"));
        screen.findViewById(R.id.ensure_tv).performClick();
        // A correct code moves the screen to its second step, whose title the test waits for.
        AppRunner.waitUntil(() -> "重置密码".contentEquals(((TextView) screen.findViewById(R.id.step_name_tv)).getText()));

        ((EditText) screen.findViewById(R.id.one_pwd_et)).setText("Reset2026a");
        ((EditText) screen.findViewById(R.id.two_pwd_et)).setText("Reset2026b");
        // The mismatch hint appears as soon as the second field changes, with no looper pumping.
        assertEquals("两次输入密码不一致", ((TextView) screen.findViewById(R.id.pwd_error_hint_tv)).getText().toString());
        ((EditText) screen.findViewById(R.id.two_pwd_et)).setText("Reset2026a");
        AppRunner.pump(1100);
        screen.findViewById(R.id.ensure_tv).performClick();
        // A successful reset finishes the screen, and the new password must then log in.
        AppRunner.waitUntil(screen::isFinishing);

        login("13900001111", "Reset2026a");
        assertEquals(MainActivity.class, AppRunner.followNext().getClass());
    }

    @Test
    public void theCountdownEndsWithTheCodeButtonEnabledAgain() {
        TestScheduler clock = new TestScheduler();
        // Routing the computation scheduler to a TestScheduler puts the countdown on virtual time.
        // Resetting it in finally keeps later tests on real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            ForgetPasswordActivity screen = AppRunner.build(ForgetPasswordActivity.class);
            ((EditText) screen.findViewById(R.id.phone_number_et)).setText("13812345678");
            screen.findViewById(R.id.code_tv).performClick();
            TextView codeButton = screen.findViewById(R.id.code_tv);
            AppRunner.waitUntil(() -> {
                // Runs the actions due at virtual time zero on each pass until the first tick's 60
                // s label appears.
                clock.triggerActions();
                return "（60s）".contentEquals(codeButton.getText());
            });
            assertFalse(codeButton.isEnabled());
            // Advancing 59 seconds leaves 60 − 59 = 1 s, and pumping runs any main-looper work the
            // ticks queued.
            clock.advanceTimeBy(59, TimeUnit.SECONDS);
            AppRunner.pump(50);
            assertEquals("（1s）", codeButton.getText().toString());
            // The 60th second ends the countdown, so the button shows its retry text and is
            // enabled again.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            AppRunner.pump(50);
            assertEquals("重新获取", codeButton.getText().toString());
            assertTrue(codeButton.isEnabled());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        ForgetPasswordActivity screen = AppRunner.build(ForgetPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.phone_number_et)).setText("13812345678");
        ((EditText) screen.findViewById(R.id.code_et)).setText("000000");
        screen.findViewById(R.id.ensure_tv).performClick();
        AppRunner.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theTabsSwitchAndFollowHomePageIndex() {
        login("13812345678", "Wms12345");
        assertEquals(MainActivity.class, AppRunner.followNext().getClass());
        // A second MainActivity is built through a controller so the test can deliver newIntent.
        // Tracking it lets closeAll destroy it.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                AppRunner.track(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = controller.get();
        CommonTabLayout tabs = main.findViewById(R.id.ctl_bottom);
        AppRunner.pump(300);
        // Before any switch, main has 3 tabs and the inventory module's pie view is present.
        assertEquals(3, tabs.getTabCount());
        assertNotNull(main.findViewById(com.weldario.wms.inventorymodule.R.id.pie_wb));
        tabs.setCurrentTab(2);
        AppRunner.pump(300);
        TextView name = main.findViewById(com.weldario.minemodule.R.id.tv_name);
        AppRunner.waitUntil(() -> "张三".contentEquals(name.getText()));
        // A new intent with homePageIndex 1 must select tab 1, which holds the stock module's
        // sgtab view.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("homePageIndex", 1));
        AppRunner.pump(300);
        assertEquals(1, tabs.getCurrentTab());
        assertNotNull(main.findViewById(com.weldario.wms.stockmodule.R.id.sgtab));
    }
}

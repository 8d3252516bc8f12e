/*
 * Drives the mine tab of MainActivity and the About screen under Robolectric. Before each test,
 * setUp logs in, shows tab 2 and waits until the server's user name is bound. tearDown destroys
 * every activity the test opened, so no pending call reaches the next test. Exit goes through a
 * PopupWindow that openExit finds via the application's shadow. The About test caches the server's
 * config in Hawk before opening that screen.
 */
package com.weldario.minemodule;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.weldario.basemodule.BaseApplication;
import com.weldario.minemodule.view.AboutActivity;
import com.weldario.wms.AppRunner;
import com.weldario.wms.api.AppApi;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 and J14: the mine tab and About. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private MainActivity main;

    @After
    public void tearDown() {
        AppRunner.closeAll();
    }

    @Before
    public void setUp() {
        // openTab logs in through LoginApi, which also starts the server, then builds MainActivity
        // and selects tab 2. The fragment's requireActivity is that MainActivity.
        main = (MainActivity) AppRunner.openTab(2, com.weldario.minemodule.view.MineFragment.class).requireActivity();
        // The name is bound only after the mine-info request answers, so every test starts with
        // the header already filled.
        AppRunner.waitUntil(() -> "张三".equals(text(main, R.id.tv_name)));
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView in the activity's current layout, or the lookup or the cast
        // fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow openExit(Activity main) {
        main.findViewById(R.id.rl_exit).performClick();
        // 100 ms of real time on the main looper lets the click's posted work show the popup
        // before it is fetched.
        AppRunner.pump(100);
        // This returns the most recently shown popup of the application, so it must be the exit
        // popup just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void showsTheVersionNameAndTheUserFromTheServer() {
        assertEquals("13812345678", text(main, R.id.tv_phone));
        assertEquals("1.0.0", text(main, R.id.tv_version_name));
        main.findViewById(R.id.rl_update).performClick();
        // The toast is checked straight after the click with no pumping, so it must already be
        // raised when performClick returns.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitEndsTheSessionAndLoginShowsItsForm() {
        PopupWindow popup = openExit(main);
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        // Confirm must finish main and clear both the token and the saved user. It then starts
        // LoginActivity, which followNext builds in turn.
        assertTrue(main.isFinishing());
        assertNull(BaseApplication.getInstance().getToken());
        assertNull(BaseApplication.getInstance().getUserManager().getUser());
        Activity login = AppRunner.followNext();
        assertEquals(LoginActivity.class, login.getClass());
        // With no session left, login stays open and shows its account field instead of moving on.
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(com.weldario.wms.R.id.et_username).getVisibility());
    }

    @Test
    public void cancelOnlyClosesThePopup() {
        PopupWindow popup = openExit(main);
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        assertFalse(main.isFinishing());
        // Cancel only hides the popup; the session stays in place.
        assertTrue(BaseApplication.getInstance().getToken() != null);
    }

    @Test
    public void aboutShowsTheCachedConfig() {
        // The config is fetched from the server and stored under HAWK_CONFIG_KEY, and About is
        // expected to show its contact, fax, email and address fields from it.
        Hawk.put("HAWK_CONFIG_KEY", AppApi.getInstance().requestConfig().blockingFirst().getData());
        main.findViewById(R.id.rl_about).performClick();
        Activity about = AppRunner.followNext();
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals("021-12345678", text(about, R.id.tv_contact));
        assertEquals("021-87654321", text(about, R.id.tv_fax));
        assertEquals("service@example.com", text(about, R.id.tv_email));
        assertEquals("上海市虹口区示例路1号", text(about, R.id.tv_address));
    }
}

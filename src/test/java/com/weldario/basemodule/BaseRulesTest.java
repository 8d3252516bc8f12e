/*
 * Robolectric tests that pin the rules of basemodule's helpers, models, storage and navigation.
 * Each method builds its own inputs and asserts on return values or on what Robolectric's shadows
 * recorded, such as started intents and shown toasts. Where delivery or timing is asynchronous,
 * AppRunner.pump runs pending work for the given milliseconds before the assertions.
 */
package com.weldario.basemodule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldario.basemodule.adapter.SelectableAdapter;
import com.weldario.basemodule.base.PageInfo;
import com.weldario.basemodule.common.ConfigManager;
import com.weldario.basemodule.common.GsonUtils;
import com.weldario.basemodule.common.TimeUtils;
import com.weldario.basemodule.common.UserManager;
import com.weldario.basemodule.common.VerifyStrFormatUtils;
import com.weldario.basemodule.common.ViewUtils;
import com.weldario.basemodule.constants.GoodUnitEnum;
import com.weldario.basemodule.constants.NoDataTypeEnum;
import com.weldario.basemodule.constants.PreferencesConstant;
import com.weldario.basemodule.constants.SoundEnum;
import com.weldario.basemodule.event.RxBus;
import com.weldario.basemodule.event.msg.FreshStockInListMsg;
import com.weldario.basemodule.model.ImageBean;
import com.weldario.basemodule.model.Photo;
import com.weldario.basemodule.model.PhotoDirectory;
import com.weldario.basemodule.model.ProvinceCityModel;
import com.weldario.basemodule.model.login_model.ConfigInfo;
import com.weldario.basemodule.model.login_model.UserInfo;
import com.weldario.basemodule.model.stockin_model.StockInDetailItemModel;
import com.weldario.basemodule.router.ReflectUtils;
import com.weldario.basemodule.utils.ARouterManagerUtils;
import com.weldario.basemodule.utils.StringUtils;
import com.weldario.basemodule.utils.kotlin.StringEKt;
import com.weldario.basemodule.utils.kotlin.bean.TextMoreStyle;
import com.weldario.wms.AppRunner;
import com.weldario.wms.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24–J29 and the rules of basemodule's framework. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void validationRules() {
        // Phone numbers need 11 digits: the 10-digit variant fails.
        assertTrue(StringEKt.validationPhoneNumber("13812345678"));
        assertFalse(StringEKt.validationPhoneNumber("1381234567"));
        // SMS codes are 6 digits; a letter in place of a digit fails.
        assertTrue(StringEKt.validationMsgCode("012345"));
        assertFalse(StringEKt.validationMsgCode("12345a"));
        // Passwords need an upper-case letter and a bounded length: the all-lower-case one fails,
        // and so do the 3-character and 17-character ones.
        assertTrue(StringEKt.validationPassword("Abcd1234"));
        assertFalse(StringEKt.validationPassword("abcd1234"));
        assertFalse(StringEKt.validationPassword("Ab1"));
        assertFalse(StringEKt.validationPassword("Abcd1234Abcd12345"));
        // checkMobileNum accepts the number grouped by spaces.
        assertTrue(StringUtils.checkMobileNum("138 1234 5678"));
        assertFalse(StringUtils.checkPwd("12345"));
        // pwdFormat rejects a password containing CJK characters.
        assertFalse(VerifyStrFormatUtils.pwdFormat("密码123456"));
    }

    @Test
    public void numbersAreFormattedAndParsedLeniently() {
        // formatNumber pads to the given number of decimals. "2.5" at 0 decimals gives "3", so
        // halves round up rather than to even, and the empty string counts as 0.
        assertEquals("1.500", StringEKt.formatNumber("1.5", 3));
        assertEquals("3", StringEKt.formatNumber("2.5", 0));
        assertEquals("0.000", StringEKt.formatNumber("", 3));
        // parseDouble falls back to 0 for text that is not a number and trims spaces before
        // parsing.
        assertEquals(0.0, StringEKt.parseDouble("abc"), 0);
        assertEquals(0.25, StringEKt.parseDouble(" 0.25 "), 0);
    }

    @Test
    public void setMoreStyleSpansEachSegment() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        // Two segments, each with its own size and the first also bold, are joined into one text.
        StringEKt.setMoreStyle(tv, TextMoreStyle.Companion.builder("12.5").setTextSize(40).setTextStyle(Typeface.BOLD).build(),
                TextMoreStyle.Companion.builder("吨").setTextSize(20).build());
        Spanned text = (Spanned) tv.getText();
        assertEquals("12.5吨", text.toString());
        AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(40, sizes[0].getSize());
        // The first size span ends at 4, the length of "12.5", so the unit character gets only the
        // second span.
        assertEquals(4, text.getSpanEnd(sizes[0]));
        assertEquals(20, sizes[1].getSize());
        // Only the first four characters are searched, so the bold span must cover the number.
        StyleSpan[] styles = text.getSpans(0, 4, StyleSpan.class);
        assertEquals(Typeface.BOLD, styles[0].getStyle());
    }

    @Test
    public void pageInfoReadsTheServerPage() {
        // The JSON keys list and hasNextPage must map onto PageInfo's fields through Gson.
        PageInfo<String> page = new Gson().fromJson("{\"list\":[\"a\",\"b\"],\"hasNextPage\":true}",
                new TypeToken<PageInfo<String>>() { }.getType());
        assertTrue(page.isHasNextPage());
        assertEquals(Arrays.asList("a", "b"), page.getList());
    }

    @Test
    public void rxBusDeliversToTheSubscribersOfTheMessagesClass() {
        List<Object> got = new ArrayList<>();
        // doSubscribe filters by message class: the String posted next is skipped, and only the
        // FreshStockInListMsg value reaches got.
        Disposable d = RxBus.getInstanceBus().doSubscribe(FreshStockInListMsg.class, got::add, e -> { });
        RxBus.getInstanceBus().post("not a stock message");
        RxBus.getInstanceBus().post(FreshStockInListMsg.StockInListing);
        // The pump gives any posted delivery time to run before the subscription is disposed and
        // the list is checked.
        AppRunner.pump(20);
        d.dispose();
        assertEquals(Collections.singletonList(FreshStockInListMsg.StockInListing), got);
    }

    @Test
    public void preferencesKeepTheirValuesUnderTheirKeys() {
        PreferencesConstant prefs = PreferencesConstant.getInstance();
        // With nothing stored, the session reads -1 and the first-use flag reads true.
        assertEquals(-1, prefs.get_session());
        prefs.set_session(5);
        assertEquals(5, prefs.get_session());
        assertTrue(prefs.is_first_into_logistics_services_reservation_goods());
        UserInfo user = new Gson().fromJson("{\"userAccount\":\"13812345678\"}", UserInfo.class);
        // The user is set first because the member-animation key is prefixed with the account:
        // 13812345678 gives the key 13812345678_is_show_member_animation in the wms_preferences
        // file.
        BaseApplication.getInstance().getUserManager().setUser(user);
        prefs.set_show_member_animation(1);
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("wms_preferences", 0)
                .getInt("13812345678_is_show_member_animation", 0));
    }

    @Test
    public void sessionAndSettingsSurviveANewManager() {
        UserInfo user = new Gson().fromJson("{\"userAccount\":\"13812345678\",\"userName\":\"张三\"}", UserInfo.class);
        // Each manager is a fresh instance, so the phone and the config can only come back through
        // storage that the instances share.
        new UserManager().setUser(user);
        assertEquals("13812345678", new UserManager().getPhone());
        ConfigInfo config = new Gson().fromJson("{\"appJsonVersion\":\"7\"}", ConfigInfo.class);
        new ConfigManager().setConfigInfo(config);
        assertEquals("7", new ConfigManager().getConfigInfo().getAppJsonVersion());
        BaseApplication.getInstance().setToken("t");
        // exit clears both the stored user and the token.
        BaseApplication.getInstance().exit();
        assertNull(BaseApplication.getInstance().getUserManager().getUser());
        assertNull(BaseApplication.getInstance().getToken());
    }

    @Test
    public void navigationHelpersStartScreensAndFragments() {
        Activity activity = AppRunner.build(AppCompatActivity.class);
        // A known class name starts that activity; an unknown one shows a toast with a fixed
        // prefix instead of throwing.
        ReflectUtils.startActivityWithName(activity, "com.weldario.wms.view.LoginActivity");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ReflectUtils.startActivityWithName(activity, "com.weldario.wms.view.NoSuchActivity");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("业务组件单独调试"));
        // navigationToHome passes the tab index as the homePageIndex extra.
        ReflectUtils.navigationToHome(activity, 2);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, home.getIntExtra("homePageIndex", -1));
        // The stock fragment receives its index as the "index" argument, and an unknown fragment
        // class gives null.
        Fragment stock = ARouterManagerUtils.gotoSIStockFragment(1);
        assertEquals(1, stock.getArguments().getInt("index"));
        assertNull(ReflectUtils.getFragment("com.weldario.NoSuchFragment"));
        // the activity route of the generated files is registered too
        Postcard login = ARouter.getInstance().build("/lm/LoginActivity");
        // completion resolves the path against ARouter's registered routes and fills in the
        // destination class.
        LogisticsCenter.completion(login);
        assertEquals(LoginActivity.class, login.getDestination());
    }

    @Test
    public void valueRules() {
        // valueOfEnum matches the string code, and unknown codes give NULL; "2.0" also gives NULL
        // for GoodUnitEnum.
        assertEquals(NoDataTypeEnum.NO_NET, NoDataTypeEnum.valueOfEnum("2"));
        assertEquals(NoDataTypeEnum.NULL, NoDataTypeEnum.valueOfEnum("x"));
        assertEquals(GoodUnitEnum.NULL, GoodUnitEnum.valueOfEnum("2.0"));
        assertTrue(VerifyStrFormatUtils.phoneNumFormat("13812345678"));
        // jsonStringToList reads an array into typed items, which compare by path, and gives null
        // for a JSON object.
        List<ImageBean> list = GsonUtils.jsonStringToList("[{\"path\":\"a\"},{\"path\":\"b\"}]", ImageBean.class);
        assertEquals(new ImageBean("b"), list.get(1));
        assertNull(GsonUtils.jsonStringToList("{}", ImageBean.class));

        // The fixtures file two provinces under J and B and two under '#', with one city under the
        // J province.
        ProvinceCityModel child = new ProvinceCityModel(11, ProvinceCityModel.CITY, "苏州", 1, new ArrayList<>(), "S", false);
        ProvinceCityModel jiangsu = new ProvinceCityModel(1, ProvinceCityModel.PROVINCE, "江苏", 0, new ArrayList<>(Collections.singletonList(child)), "J", false);
        ProvinceCityModel beijing = new ProvinceCityModel(2, ProvinceCityModel.PROVINCE, "北京", 0, new ArrayList<>(), "B", false);
        ProvinceCityModel other = new ProvinceCityModel(3, ProvinceCityModel.PROVINCE, "其他", 0, new ArrayList<>(), "#", false);
        ProvinceCityModel other2 = new ProvinceCityModel(4, ProvinceCityModel.PROVINCE, "海外", 0, new ArrayList<>(), "#", false);
        List<ProvinceCityModel> all = new ArrayList<>(Arrays.asList(other2, jiangsu, other, beijing));
        // Sorting puts B, then J, then the two '#' entries, whose tie is broken by id, 3 before 4,
        // although 4 came first in the input.
        Collections.sort(all);
        assertEquals(Arrays.asList(beijing, jiangsu, other, other2), all); // two '#' entries by id

        // items not yet stocked in come first; items in the same state keep their order
        StockInDetailItemModel done1 = new StockInDetailItemModel("1", "a", "1", "1", "1", "托");
        StockInDetailItemModel done2 = new StockInDetailItemModel("1", "b", "1", "1", "1", "托");
        StockInDetailItemModel todo = new StockInDetailItemModel("0", "c", "0", "1", "1", "托");
        List<StockInDetailItemModel> items = new ArrayList<>(Arrays.asList(done1, done2, todo));
        Collections.sort(items);
        assertEquals(Arrays.asList(todo, done1, done2), items);
        // clone copies the child list item by item: the copy's child is a different object, and
        // selecting it leaves the original unselected.
        ProvinceCityModel copy = jiangsu.clone();
        assertNotSame(jiangsu.getSubjections().get(0), copy.getSubjections().get(0));
        copy.getSubjections().get(0).setSelect(true);
        assertFalse(child.isSelect());
    }

    @Test
    public void selectionTogglesByPath() {
        PhotoDirectory dir = new PhotoDirectory();
        dir.getPhotos().add(new Photo("/sdcard/a.png"));
        // Anonymous subclass whose instance initializer fills the protected photoDirectories; the
        // three adapter methods are stubs because only selection is exercised.
        SelectableAdapter<RecyclerView.ViewHolder> adapter = new SelectableAdapter<RecyclerView.ViewHolder>() {
            {
                photoDirectories.add(dir);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        };
        Photo photo = new Photo("/sdcard/a.png");
        // A separate Photo with the same path counts as selected, so selection matches by path; a
        // second toggle removes it again.
        adapter.toggleSelection(photo);
        assertTrue(adapter.isSelected(new Photo("/sdcard/a.png")));
        assertEquals(1, adapter.getSelectedItemCount());
        adapter.toggleSelection(photo);
        assertEquals(0, adapter.getSelectedItemCount());
        // The directory's one photo comes back as an ImageBean with the same path.
        assertEquals(new ImageBean("/sdcard/a.png"), adapter.getCurrentPhotoPaths().get(0));
    }

    @Test
    public void timeTicksEverySecondUntilCancelled() {
        Activity activity = AppRunner.build(AppCompatActivity.class);
        // A one-element array lets the lambda change the tick count.
        int[] ticks = new int[1];
        TimeUtils.timeTask(activity, () -> ticks[0]++);
        // 1.5 s gives at least two ticks; after timeCancel another 1.1 s adds none.
        AppRunner.pump(1500);
        TimeUtils.timeCancel();
        int seen = ticks[0];
        assertTrue(seen >= 2);
        AppRunner.pump(1100);
        assertEquals(seen, ticks[0]);
    }

    @Test
    public void viewUtilsReusesOneToastAndTheSoundsExist() {
        // Two calls share one toast object: the latest text is the second message, and the shown
        // list holds one distinct toast.
        ViewUtils.showToast(RuntimeEnvironment.getApplication(), "一");
        ViewUtils.showToast(RuntimeEnvironment.getApplication(), "二");
        assertEquals("二", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().distinct().count());
        for (SoundEnum sound : SoundEnum.values()) {
            // openRawResourceFd throws when an id has no raw resource, so each SoundEnum key must
            // name a real raw resource.
            RuntimeEnvironment.getApplication().getResources().openRawResourceFd(sound.getKey());
        }
    }
}

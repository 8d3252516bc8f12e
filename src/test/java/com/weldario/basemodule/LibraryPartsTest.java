/*
 * Robolectric tests that show basemodule's dialogs and widgets in a plain AppCompatActivity and
 * drive them through clicks, touch events and network calls. setUp signs an account in through
 * AppRunner and builds a fresh host activity for each test, and tearDown calls AppRunner.closeAll.
 * Dialogs are shown on the host's fragment manager and given a short pump before their views are
 * read. Tests that change server data read the result back through StockApi or BaseModuleApi,
 * whose calls the server behind AppRunner.server() answers.
 */
package com.weldario.basemodule;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weldario.basemodule.api.BaseModuleApi;
import com.weldario.basemodule.constants.NoDataTypeEnum;
import com.weldario.basemodule.dialog.DFHint;
import com.weldario.basemodule.dialog.DFRfidInOutHint;
import com.weldario.basemodule.dialog.DFSelectWXBookView;
import com.weldario.basemodule.model.ImageBean;
import com.weldario.basemodule.model.MatchingGoodsInfoResponseModel;
import com.weldario.basemodule.model.UploadImageModel;
import com.weldario.basemodule.utils.ARouterManagerUtils;
import com.weldario.basemodule.view.PhotoPreview;
import com.weldario.basemodule.view.PhotoPreviewActivity;
import com.weldario.basemodule.view.nodata.NoDataFragment;
import com.weldario.basemodule.widget.myedittext.clean.CleanEditText;
import com.weldario.basemodule.widget.myedittext.clean.MaxCleanEditText;
import com.weldario.basemodule.widget.myedittext.clean.PhoneNumberEditText;
import com.weldario.basemodule.widget.myedittext.clean.TaryCodeEditText;
import com.weldario.basemodule.widget.uploadview.UploadView;
import com.weldario.basemodule.widget.wxbookview.WXBaseAdapter;
import com.weldario.basemodule.widget.wxbookview.WXBean;
import com.weldario.basemodule.widget.wxbookview.WXBookView;
import com.weldario.basemodule.widget.wxbookview.WXViewHolder;
import com.weldario.wms.AppRunner;
import com.weldario.wms.inputFilter.ChineseInputFilter;
import com.weldario.wms.stockmodule.api.StockApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17–J23: basemodule's dialogs, widgets, no-data page and file calls. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Rebuilt in setUp before every test, so no test sees another test's fragments or started
     * intents.
     */
    private AppCompatActivity activity;

    @After
    public void tearDown() {
        AppRunner.closeAll();
    }

    @Before
    public void setUp() {
        // Signs in before the activity exists, so each test starts with this account signed in.
        AppRunner.loggedIn("13812345678", "Wms12345");
        activity = AppRunner.build(AppCompatActivity.class);
    }

    /**
     * Reads a child's text; the id must belong to a TextView, or the cast throws.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void hintCallsBackAndHidesButtonsWithoutText() {
        boolean[] right = new boolean[1];
        // With both button texts given, the dialog must not be cancelable, and a click on the
        // right text must reach clickRight.
        DFHint hint = DFHint.newInstance("提示", "确定删除吗？", "取消", "确定");
        hint.setCallback(new DFHint.Callback() {
            @Override
            public void clickLeft() {
            }

            @Override
            public void clickRight() {
                right[0] = true;
            }

            @Override
            public void dismiss() {
            }
        });
        hint.show(activity.getSupportFragmentManager(), "hint");
        // The pump lets the dialog's show transaction run before requireView.
        AppRunner.pump(50);
        assertFalse(hint.isCancelable());
        hint.requireView().findViewById(R.id.mRightTv).performClick();
        assertTrue(right[0]);
        // With empty button texts the dialog becomes cancelable and hides the left button.
        DFHint plain = DFHint.newInstance("提示", "内容", "", "");
        plain.show(activity.getSupportFragmentManager(), "plain");
        AppRunner.pump(50);
        assertTrue(plain.isCancelable());
        assertEquals(View.GONE, plain.requireView().findViewById(R.id.mLeftTv).getVisibility());
    }

    @Test
    public void rfidStockOutCountsRowsAndCompletesOnTheServer() {
        // The weights 1.5 + 2 + 0.25 give the 3.750 shown, and the tray codes T1, T2, T2 count as
        // 2 distinct trays.
        ArrayList<MatchingGoodsInfoResponseModel> rows = new ArrayList<>(Arrays.asList(
                new MatchingGoodsInfoResponseModel("r1", "p", "n", "1.5", "T1", false, 1),
                new MatchingGoodsInfoResponseModel("r2", "p", "n", "2", "T2", false, 1),
                new MatchingGoodsInfoResponseModel("r3", "p", "n", "0.25", "T2", true, 1)));
        // The plan weight "4.5" is shown with three decimals, as 4.500.
        DFRfidInOutHint hint = DFRfidInOutHint.newInstanceOut("out04", rows, "4.5", "3");
        boolean[] done = new boolean[1];
        hint.setCallback(() -> done[0] = true);
        hint.show(activity.getSupportFragmentManager(), "rfid");
        AppRunner.pump(50);
        assertEquals("4.500吨", text(hint.requireView(), R.id.plan_tv));
        assertEquals("3.750吨  2托", text(hint.requireView(), R.id.number_tv));
        // Confirming sends the stock-out to the server, and waitUntil waits for the callback to
        // set done.
        hint.requireView().findViewById(R.id.ensure_tv).performClick();
        AppRunner.waitUntil(() -> done[0]);
        // Read back from the server: state "3" and an actual total of 3.75, the same sum the
        // dialog showed.
        assertEquals("3", StockApi.getInstance().getStockOutDetail("out04").blockingFirst().getData().getState());
        assertEquals("3.75", StockApi.getInstance().getStockOutDetail("out04").blockingFirst().getData().getActualOutTotalTonne());
    }

    @Test
    public void rfidStockInCompletesWithTheTrayCodesRead() {
        // Two tray codes read give the count 2, and after confirming the server's actual-in count
        // for in06 is "2".
        DFRfidInOutHint hint = DFRfidInOutHint.newInstanceIn("in06", new ArrayList<>(Arrays.asList("T01", "T02")), "0", "16");
        boolean[] done = new boolean[1];
        hint.setCallback(() -> done[0] = true);
        hint.show(activity.getSupportFragmentManager(), "rfid");
        AppRunner.pump(50);
        assertEquals("2托", text(hint.requireView(), R.id.number_tv));
        hint.requireView().findViewById(R.id.ensure_tv).performClick();
        AppRunner.waitUntil(() -> done[0]);
        assertEquals("2", StockApi.getInstance().getStockInDetail("in06").blockingFirst().getData().getActualInCount());
    }

    /** An item of the test's picker. */
    static class City implements WXBean, Parcelable {
        /**
         * The name is also what getZh2pinyin returns, so it drives both the index letter and the
         * sort.
         */
        final String name;

        City(String name) {
            this.name = name;
        }

        @Override
        public String getZh2pinyin() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the name is written, and CREATOR reads it back into a new City.
            dest.writeString(name);
        }

        public static final Creator<City> CREATOR = new Creator<City>() {
            @Override
            public City createFromParcel(Parcel in) {
                return new City(in.readString());
            }

            @Override
            public City[] newArray(int size) {
                return new City[size];
            }
        };
    }

    @Test
    public void thePickerSortsByPinyinWithALetterIndex() {
        ArrayList<City> cities = new ArrayList<>(Arrays.asList(new City("重庆"), new City("北京"), new City("长沙"), new City("厦门"), new City("苏州")));
        // The cities go in unsorted; the order checked below comes from the picker's own sorting.
        DFSelectWXBookView<City> picker = DFSelectWXBookView.newInstance(cities, "城市", null);
        picker.show(activity.getSupportFragmentManager(), "picker");
        AppRunner.pump(50);
        WXBookView book = picker.requireView().findViewById(R.id.mWXBookView);
        assertEquals(View.VISIBLE, book.getVisibility());
        // CHANGSHA sorts before CHONGQING at the third letter, A before O, and both share one C
        // entry, since only the first item of a letter adds one.
        assertEquals(Arrays.asList("B", "C", "S", "X"), book.getLetters()); // city names in their place-name readings
        // The RecyclerView is child 0 because WXBookView adds it before the index bar.
        RecyclerView rv = (RecyclerView) book.getChildAt(0);
        List<String> shown = new ArrayList<>();
        // Each row is created and bound straight through the adapter, so the titles can be read
        // without a layout pass.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
            adapter.bindViewHolder(holder, i);
            shown.add(text(holder.itemView, R.id.title_tv));
        }
        assertEquals(Arrays.asList("北京", "长沙", "重庆", "苏州", "厦门"), shown);

        // An empty list shows the picker's no-data layout.
        DFSelectWXBookView<City> empty = DFSelectWXBookView.newInstance(new ArrayList<>(), "城市", null);
        empty.show(activity.getSupportFragmentManager(), "empty");
        AppRunner.pump(50);
        assertEquals(View.VISIBLE, empty.requireView().findViewById(R.id.mNoDataRl).getVisibility());

        // the adapter itself shows its no-data row for an empty list
        WXBaseAdapter<City> none = new WXBaseAdapter<City>(R.layout.bm_item_df_wxbookview, new ArrayList<>()) {
            @Override
            public void bindViewHolder(WXViewHolder holder, int position, City model) {
            }
        };
        // With an empty list the adapter still reports one row, the no-data row.
        assertEquals(1, none.getItemCount());
        WXViewHolder holder = none.createViewHolder(rv, none.getItemViewType(0));
        none.bindViewHolder(holder, 0);
        // Binding that row sets an image on its imageView.
        assertNotNull(((ImageView) holder.itemView.findViewById(R.id.imageView)).getDrawable());
    }

    /** A tap past the view's one-second throttle. */
    private static void tap(View view) {
        // Waiting 1.1 s first keeps each tap clear of the one before it; the pump after lets the
        // click's work run.
        AppRunner.pump(1100);
        view.performClick();
        AppRunner.pump(50);
    }

    /** Lays the field out 300 wide and lifts a finger on its end icon. */
    private void tapEndIcon(EditText field) {
        activity.setContentView(field);
        // Exact measure and layout give the field its 300-by-60 bounds before the touch.
        field.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 300, 60);
        long now = SystemClock.uptimeMillis();
        // x = 295 and y = 30 are 5 px from the right edge at half height, where the end icon is
        // drawn.
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 295, 30, 0));
    }

    /** What the preview that the intent opens loads for its first picture. */
    @SuppressWarnings("unchecked")
    private static String shownPath(Intent preview) {
        // Takes the photo list the intent carries and returns the first item's show path.
        return ((List<ImageBean>) preview.getSerializableExtra(PhotoPreview.EXTRA_PHOTOS)).get(0).getShowPath();
    }

    @Test
    public void uploadViewAsksForAnUploadOrOpensThePreview() {
        UploadView upload = new UploadView(activity);
        activity.setContentView(upload);
        int[] asked = new int[1];
        upload.setCallback(() -> asked[0]++);
        // MODEL_NO_PIC shows the upload prompt, and a tap calls back instead of opening anything.
        upload.changeModel(UploadView.MODEL_NO_PIC, null);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.upload_view_str_ll).getVisibility());
        tap(upload.findViewById(R.id.all_view));
        assertEquals(1, asked[0]);
        // MODEL_RE_UPLOAD also calls back on a tap, raising asked to 2 although it has a picture.
        upload.changeModel(UploadView.MODEL_RE_UPLOAD, "http://127.0.0.1:8090/static/splash.png");
        assertEquals(View.VISIBLE, upload.findViewById(R.id.upload_view_tv).getVisibility());
        tap(upload.findViewById(R.id.all_view));
        assertEquals(2, asked[0]);
        // MODEL_WATERMARK opens PhotoPreviewActivity with the watermark layout id and the
        // picture's path.
        upload.changeModel(UploadView.MODEL_WATERMARK, "http://127.0.0.1:8090/static/splash.png");
        assertEquals(View.VISIBLE, upload.findViewById(R.id.upload_view_watermark_tv).getVisibility());
        tap(upload.findViewById(R.id.all_view));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(R.layout.minemodule_watermark_hint, preview.getIntExtra(PhotoPreview.EXTRA_WATERMARK_LAYOUT, 0));
        assertEquals("http://127.0.0.1:8090/static/splash.png", shownPath(preview));
        // MODEL_PIC opens the preview without a watermark layout, so the extra reads its default
        // 0, and asked stays at 2.
        upload.changeModel(UploadView.MODEL_PIC, "http://127.0.0.1:8090/static/other.png");
        tap(upload.findViewById(R.id.all_view));
        preview = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8090/static/other.png", shownPath(preview));
        assertEquals(0, preview.getIntExtra(PhotoPreview.EXTRA_WATERMARK_LAYOUT, 0));
        assertEquals(2, asked[0]);
        // taken off the window and put back, as a recycled row is, it still answers taps
        activity.setContentView(new View(activity));
        activity.setContentView(upload);
        // After reattaching, the tap still opens the last picture set, so the model survives the
        // detach.
        tap(upload.findViewById(R.id.all_view));
        assertEquals("http://127.0.0.1:8090/static/other.png", shownPath(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void inputWidgetsFormatAndClear() {
        PhoneNumberEditText phone = new PhoneNumberEditText(activity, null);
        // Appending one character at a time types the number, and it is formatted as 3-4-4 digits
        // with dashes; getString returns the digits alone.
        for (char c : "13812345678".toCharArray()) phone.append(String.valueOf(c)); // typed
        AppRunner.pump(50);
        assertEquals("138-1234-5678", phone.getText().toString());
        assertEquals("13812345678", phone.getString());
        TaryCodeEditText tray = new TaryCodeEditText(activity, null);
        // Tray codes are upper-cased and grouped in twos by spaces: abcde becomes AB CD E, and
        // getString drops the spaces.
        for (char c : "abcde".toCharArray()) tray.append(String.valueOf(c)); // typed
        AppRunner.pump(50);
        assertEquals("AB CD E", tray.getText().toString());
        assertEquals("ABCDE", tray.getString());

        CleanEditText clean = new CleanEditText(activity, null);
        clean.setText("abc");
        boolean[] cleared = new boolean[1];
        clean.setCallback(() -> cleared[0] = true);
        // Lifting a finger on the end icon empties the field and calls the callback.
        tapEndIcon(clean);
        assertEquals("", clean.getText().toString());
        assertTrue(cleared[0]);

        MaxCleanEditText max = new MaxCleanEditText(activity, null);
        max.setText("12.5");
        // MaxCleanEditText clears the same way.
        tapEndIcon(max);
        assertEquals("", max.getText().toString());

        EditText plain = new EditText(activity);
        // ChineseInputFilter drops the appended CJK character and keeps the appended ASCII B1.
        plain.setFilters(new InputFilter[]{new ChineseInputFilter()});
        plain.setText("A仓");
        plain.append("库");
        plain.append("B1");
        assertTrue(plain.getText().toString().endsWith("B1"));
        assertFalse(plain.getText().toString().contains("库"));
    }

    @Test
    public void baseModuleApiCallsAreAnsweredByTheServer() throws Exception {
        BaseModuleApi api = BaseModuleApi.getInstance();
        // Asking for a code makes the server store it under the phone number, where smsCodes reads
        // it back.
        assertEquals(200, api.getCode("13812345678", "1", "", "").blockingFirst().getCode());
        String code = AppRunner.server().smsCodes.get("13812345678");
        // The stored code verifies with 200, and the wrong 000000 gets 400.
        assertEquals(200, api.checkVerificationCode("13812345678", code, "1", "app").blockingFirst().getCode());
        assertEquals(400, api.checkVerificationCode("13812345678", "000000", "1", "app").blockingFirst().getCode());
        // downloadFile fetches the server's static province file, and its text must include the
        // 上海市 entry.
        assertTrue(api.downloadFile("http://127.0.0.1:8090/static/province.json").map(okhttp3.ResponseBody::string).blockingFirst().contains("上海市"));
        File picture = File.createTempFile("bill", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        // Four bytes are uploaded and one stored file comes back; downloading its URL must return
        // the same 4 bytes.
        List<UploadImageModel> stored = api.uploadFiles(Collections.singletonList(picture.getPath())).blockingFirst().getData();
        assertEquals(1, stored.size());
        assertEquals(4, api.downloadFile(stored.get(0).getUrl()).map(okhttp3.ResponseBody::bytes).blockingFirst().length);
    }

    @Test
    public void noDataPageShowsTheImageOfItsType() {
        // The routed fragment for NO_NET; commitNow attaches it at once, so requireView works on
        // the next line.
        NoDataFragment fragment = ARouterManagerUtils.gotoBMNoDataFragment(NoDataTypeEnum.NO_NET);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ImageView image = fragment.requireView().findViewById(R.id.imageView);
        // Robolectric's drawable shadow reports which resource the image was created from.
        assertEquals(R.drawable.no_net_img, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}

/*
 * Opens the stock tab, which is tab index 1, and checks its two paged lists, their rows, the
 * detail screens opened from them and the photo preview. page finds a child fragment of the stock
 * tab by class. row binds a list row straight through the adapter, so rows that a laid-out
 * RecyclerView would not attach can still be read. field uses reflection on SmartRefreshLayout to
 * read whether load-more is on, and loadAll calls its load-more listener as a pull-up would. setUp
 * opens the tab for each test, and tearDown calls AppRunner.closeAll.
 */
package com.weldario.wms.stockmodule;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldario.basemodule.base.PageInfo;
import com.weldario.basemodule.event.RxBus;
import com.weldario.basemodule.event.msg.FreshStockInListMsg;
import com.weldario.basemodule.model.ImageBean;
import com.weldario.basemodule.model.stock_model.StockInListModel;
import com.weldario.basemodule.model.stockout_model.StockOutModel;
import com.weldario.basemodule.view.PhotoPreview;
import com.weldario.basemodule.view.PhotoPreviewActivity;
import com.weldario.wms.AppRunner;
import com.weldario.wms.stockmodule.view.StockFragment;
import com.weldario.wms.stockmodule.view.StockInDetailActivity;
import com.weldario.wms.stockmodule.view.StockInListedFragment;
import com.weldario.wms.stockmodule.view.StockOutDetailActivity;
import com.weldario.wms.stockmodule.view.StockOutListedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J7–J12: the stock tab, its lists and details, and the photo preview. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {
    private StockFragment stock;

    @After
    public void tearDown() {
        AppRunner.closeAll();
    }

    @Before
    public void setUp() {
        stock = AppRunner.openTab(1, StockFragment.class);
    }

    /**
     * Searches only the fragments already attached under the stock tab; otherwise it throws an
     * AssertionError naming the class. This is why the stock-out test switches the pager and pumps
     * before looking its page up.
     */
    private <T extends Fragment> T page(Class<T> cls) {
        for (Fragment f : stock.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls + " not shown");
    }

    private static RecyclerView list(Fragment f) {
        return f.requireView().findViewById(R.id.rv_list);
    }

    /** The row the list's adapter makes for a position. */
    private static View row(RecyclerView rv, int position) {
        // Each call creates a new holder of view type 0 and binds the given position into it. The
        // returned view is not attached to the list, which lets tests read any position without
        // scrolling.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Binds positions from 0 upwards and returns the first row whose tv_oid equals the code, so a
     * duplicate code yields its first occurrence. A missing code fails the test.
     */
    private static View rowOf(RecyclerView rv, String code) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (code.equals(text(row, R.id.tv_oid))) return row;
        }
        throw new AssertionError(code + " not listed");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A field that cannot be read by reflection, for example because it has been renamed, surfaces
     * as an AssertionError wrapping the reflection failure.
     */
    private static Object field(SmartRefreshLayout srl, String name) {
        try {
            java.lang.reflect.Field field = SmartRefreshLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(srl);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean loadMoreEnabled(SmartRefreshLayout srl) {
        return (Boolean) field(srl, "mEnableLoadMore");
    }

    /** Loads pages until the server reports no next page; returns the rows then listed. */
    private static int loadAll(Fragment f, int total) {
        RecyclerView rv = list(f);
        // The first page is expected to show 15 rows, and loadAll asks for more only once. The
        // totals used here therefore fit in two pages: 20 is 15 + 5 and 17 is 15 + 2.
        AppRunner.waitUntil(() -> rv.getAdapter().getItemCount() == 15);
        SmartRefreshLayout srl = f.requireView().findViewById(R.id.srl);
        // Load-more must be switched on while a further page is expected.
        assertTrue(loadMoreEnabled(srl));
        // what pulling up at the end of the list does
        ((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) field(srl, "mLoadMoreListener")).onLoadMore(srl);
        AppRunner.waitUntil(() -> rv.getAdapter().getItemCount() == total);
        // Once the last page has arrived, the fragment is expected to switch load-more off. This
        // second wait confirms it.
        AppRunner.waitUntil(() -> !loadMoreEnabled(srl));
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void theSegmentTabsFollowAFreshStockInListMsg() {
        ViewPager pager = stock.requireView().findViewById(R.id.vp_page);
        assertEquals(0, pager.getCurrentItem());
        // Posting StockInListed on the bus should move both the pager and the segment tabs to
        // index 1. pump gives the subscriber time to run before the checks.
        RxBus.getInstanceBus().post(FreshStockInListMsg.StockInListed);
        AppRunner.pump(100);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, ((com.flyco.tablayout.SegmentTabLayout) stock.requireView().findViewById(R.id.sgtab)).getCurrentTab());
    }

    @Test
    public void theStockInListPagesToTheLastPage() {
        StockInListedFragment f = page(StockInListedFragment.class);
        assertEquals(20, loadAll(f, 20));
        // back from another screen, the list starts again at its first page
        AppRunner.pauseAndResume(stock.requireActivity());
        // If resuming had appended instead of restarting, the list would grow past 20 and the
        // first wait for 15 rows would never be met.
        assertEquals(20, loadAll(f, 20));
        // a first page that answers after load-more has moved on replaces the list
        PageInfo<StockInListModel> first = new PageInfo<>();
        first.setList(Collections.singletonList(new StockInListModel()));
        // Page number 1 takes the first-page path, so the count drops to 1 instead of growing to
        // 21.
        f.refreshUI(1, first);
        assertEquals(1, list(f).getAdapter().getItemCount());
    }

    @Test
    public void theStockOutListPagesToTheLastPage() {
        ((ViewPager) stock.requireView().findViewById(R.id.vp_page)).setCurrentItem(1);
        // The pump lets the pager attach the stock-out page, which page needs before it can find
        // that page.
        AppRunner.pump(200);
        StockOutListedFragment f = page(StockOutListedFragment.class);
        // Two pages are expected: 15 rows, then 2 more.
        assertEquals(17, loadAll(f, 17));
        AppRunner.pauseAndResume(stock.requireActivity());
        assertEquals(17, loadAll(f, 17));
        PageInfo<StockOutModel> first = new PageInfo<>();
        first.setList(Collections.singletonList(new StockOutModel()));
        f.refreshUI(1, first);
        assertEquals(1, list(f).getAdapter().getItemCount());
    }

    @Test
    public void stockInRowsShowStateFiguresAndRelationCode() {
        RecyclerView rv = list(page(StockInListedFragment.class));
        // All 20 documents are loaded before the lookups, so codes that only arrive with the
        // second page are also found by rowOf.
        loadAll(page(StockInListedFragment.class), 20);
        View done = rowOf(rv, "RK20260001");
        assertEquals("已入库", text(done, R.id.tv_state));
        assertEquals("入库数量：", text(done, R.id.tv_num_label));
        // A completed row shows its actual figures under the stock-in label: tonnage with three
        // decimals, then trays. A pending row shows its planned figures under the expected label.
        assertEquals("13.750吨 11托", text(done, R.id.tv_num));
        View pending = rowOf(rv, "RK20260003");
        assertEquals("待入库", text(pending, R.id.tv_state));
        assertEquals("预计入库数量：", text(pending, R.id.tv_num_label));
        assertEquals("16.250吨 13托", text(pending, R.id.tv_num));
        // A document without figures still shows zero tons and zero trays rather than an empty
        // text.
        assertEquals("0吨 0托", text(rowOf(rv, "RK20260018"), R.id.tv_num));
        assertEquals("关联单号：暂无单号", text(rowOf(rv, "RK20260005"), R.id.tv_relation_oid));
    }

    @Test
    public void stockInDetailShowsTheLogTimesAndPicturesAndOpensThePreview() {
        RecyclerView rv = list(page(StockInListedFragment.class));
        AppRunner.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        loadAll(page(StockInListedFragment.class), 20);
        rowOf(rv, "RK20260001").performClick();
        Activity detail = AppRunner.followNext();
        assertEquals(StockInDetailActivity.class, detail.getClass());
        AppRunner.waitUntil(() -> "RK20260001".equals(text(detail.getWindow().getDecorView(), R.id.tv_oid)));
        // The server dates each document's creation at 09:30 and its completion two hours later.
        // Only the date part can vary, so it is matched by pattern.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_createdTime).matches("创建时间：\\d{4}-\\d\\d-\\d\\d 09:30:00"));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_stockInTime).matches("入库时间：\\d{4}-\\d\\d-\\d\\d 11:30:00"));
        RecyclerView pictures = detail.findViewById(R.id.rv_picture_evidence_pic_in);
        assertEquals(1, pictures.getAdapter().getItemCount());
        // The picture row is bound outside layout by row, and tapping its image should start the
        // preview activity.
        row(pictures, 0).findViewById(R.id.iv_picture_evidence_img).performClick();
        Activity preview = AppRunner.followNext();
        assertEquals(PhotoPreviewActivity.class, preview.getClass());
    }

    @Test
    public void stockOutDetailShowsTheLogTimesAndPictures() {
        // Started directly with the id extra "out01", without going through the list. The wait
        // below expects the server's document to carry the code CK20260001.
        Activity detail = AppRunner.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                StockOutDetailActivity.class).putExtra("id", "out01"));
        View root = detail.getWindow().getDecorView();
        AppRunner.waitUntil(() -> "CK20260001".equals(text(root, R.id.tv_oid)));
        assertEquals("已出库", text(root, R.id.tv_state));
        assertTrue(text(root, R.id.tv_createdTime).contains(" 09:30:00"));
        assertTrue(text(root, R.id.tv_stockOutTime).contains(" 11:30:00"));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_picture_evidence_pic_out)).getAdapter().getItemCount());
    }

    @Test
    public void thePreviewOpensAtTheTappedPictureWithTheWatermark() {
        ArrayList<ImageBean> photos = new ArrayList<>();
        // Three photos share one path. setCurrentItem(2) is zero-based, so the preview should open
        // at the last photo and read "3/3".
        for (int i = 0; i < 3; i++) {
            ImageBean bean = new ImageBean(2);
            bean.setNetPath("http://127.0.0.1:8090/static/splash.png");
            photos.add(bean);
        }
        Activity host = AppRunner.build(android.app.Activity.class);
        PhotoPreview.builder().setPhotos(photos).setCurrentItem(2)
                .setWaterMarkLayoutRes(com.weldario.basemodule.R.layout.minemodule_watermark_hint).start(host);
        Activity preview = AppRunner.followNext();
        ViewPager pager = preview.findViewById(com.weldario.basemodule.R.id.preview_vp);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", text(preview.getWindow().getDecorView(), com.weldario.basemodule.R.id.preview_index_tv));
        android.view.ViewGroup watermark = preview.findViewById(com.weldario.basemodule.R.id.preview_watermark_fl);
        assertEquals(1, watermark.getChildCount());
        assertNotNull(pager.getAdapter());
        assertFalse(preview.isFinishing());
    }
}

package com.weldario.wms.inventorymodule;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldario.basemodule.dialog.DFModelBottom;
import com.weldario.wms.AppRunner;
import com.weldario.wms.inventorymodule.view.InventoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: the inventory tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
    private InventoryFragment fragment;

    @After
    public void tearDown() {
        AppRunner.closeAll();
    }

    @Before
    public void setUp() {
        fragment = AppRunner.openTab(0, InventoryFragment.class);
        AppRunner.waitUntil(() -> lastJs(R.id.line_wb).startsWith("javascript:loadLineEcharts"));
    }

    private String text(int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private String lastJs(int id) {
        String url = shadowOf((WebView) fragment.requireView().findViewById(id)).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    @Test
    public void theFirstValidWarehouseIsShownWithItsFiguresAndCharts() {
        assertEquals("上海虹口仓库", text(R.id.company_name_tv));
        assertEquals("当前库存(吨)", text(R.id.current_stock_str_tv));
        assertTrue(Double.parseDouble(text(R.id.current_stock_number_tv)) > 0);
        assertTrue(Double.parseDouble(text(R.id.storage_volume_day_number_tv)) > 0);
        assertTrue(Double.parseDouble(text(R.id.deliver_volume_day_number_tv)) > 0);
        String pie = lastJs(R.id.pie_wb);
        assertTrue(pie, pie.startsWith("javascript:loadPieEcharts([{value: "));
        assertTrue(pie, pie.endsWith("], '吨')"));
        // names are escaped for the script: PVC 树脂 'SG-5'
        assertTrue(pie, pie.contains("PVC 树脂 \\u0027SG-5\\u0027"));
        Calendar day = Calendar.getInstance();
        String today = (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);
        day.add(Calendar.DATE, -6);
        String first = (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);
        String line = lastJs(R.id.line_wb);
        assertTrue(line, line.startsWith("javascript:loadLineEcharts(['" + first + "', "));
        assertTrue(line, line.contains("'" + today + "'], ["));
    }

    @Test
    public void theTogglesSwitchBetweenTonsAndPallets() {
        fragment.requireView().findViewById(R.id.title_hold_tv).performClick();
        AppRunner.pump(200);
        assertEquals("当前库存(托)", text(R.id.current_stock_str_tv));
        fragment.requireView().findViewById(R.id.stock_hold_tv).performClick();
        AppRunner.waitUntil(() -> lastJs(R.id.pie_wb).endsWith(", '托')"));
    }

    @Test
    public void withNoWarehouseTheEmptyPickerOpens() throws ReflectiveOperationException {
        java.lang.reflect.Field field = wmsserver.WmsServer.class.getDeclaredField("warehouses");
        field.setAccessible(true);
        List<?> warehouses = (List<?>) field.get(AppRunner.server());
        List<Object> saved = new ArrayList<>(warehouses);
        warehouses.clear();
        try {
            InventoryFragment empty = AppRunner.openTab(0, InventoryFragment.class);
            AppRunner.waitUntil(() -> empty.getChildFragmentManager().findFragmentByTag("dfModelBottom") != null);
            DFModelBottom<?> picker = (DFModelBottom<?>) empty.getChildFragmentManager().findFragmentByTag("dfModelBottom");
            assertEquals(0, ((RecyclerView) picker.requireView().findViewById(com.weldario.basemodule.R.id.rv)).getAdapter().getItemCount());
        } finally {
            ((List<Object>) warehouses).addAll(saved);
        }
    }

    @Test
    public void anotherWarehouseIsChosenFromThePicker() {
        fragment.requireView().findViewById(R.id.company_name_tv).performClick();
        AppRunner.waitUntil(() -> fragment.getChildFragmentManager().findFragmentByTag("dfModelBottom") != null);
        DFModelBottom<?> picker = (DFModelBottom<?>) fragment.getChildFragmentManager().findFragmentByTag("dfModelBottom");
        RecyclerView rv = picker.requireView().findViewById(com.weldario.basemodule.R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 1000);
        // the disabled warehouse is not offered
        assertEquals(3, rv.getAdapter().getItemCount());
        TextView last = rv.getChildAt(2).findViewById(com.weldario.basemodule.R.id.name_tv);
        assertEquals("嘉兴新仓库", last.getText().toString());
        rv.getChildAt(2).performClick();
        AppRunner.waitUntil(() -> "嘉兴新仓库".equals(text(R.id.company_name_tv)) && lastJs(R.id.pie_wb).contains("name: ''"));
        // a warehouse without stock: one zero entry, and seven zero days
        assertEquals("javascript:loadPieEcharts([\n                        {value: 0, name: ''}\n                        ], '吨')", lastJs(R.id.pie_wb));
        assertTrue(lastJs(R.id.line_wb).endsWith("[0, 0, 0, 0, 0, 0, 0], [0, 0, 0, 0, 0, 0, 0])"));
    }
}

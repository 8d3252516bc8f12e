/*
 * Checks the HTTP layer of the app's API singletons against the local WmsServer that setUp starts.
 * The tests cover a call made without logging in, which is refused with 401; the login token in
 * HttpParam's default parameters; paging; a server failure code shown as a toast; and how
 * ExceptionEngine maps HTTP errors. Calls run synchronously through blockingFirst, so each
 * assertion sees the server's first answer.
 */
package com.weldario.basemodule.http;

import android.content.Intent;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.R;
import com.weldario.basemodule.http.api.HttpResult;
import com.weldario.minemodule.api.MineApi;
import com.weldario.wms.AppRunner;
import com.weldario.wms.inventorymodule.api.InventoryModuleApi;
import com.weldario.wms.stockmodule.api.StockApi;
import com.weldario.wms.stockmodule.view.StockInDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The HTTP layer against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    @Before
    public void setUp() {
        // Starts WmsServer on the configured port unless something already listens there.
        AppRunner.server();
    }

    @Test
    public void aCallWithoutATokenIsRefused() {
        // This test never logs in, so the request carries no session from it, and the server
        // answers with code 401 and its message.
        HttpResult<?> result = InventoryModuleApi.INSTANCE.getSelectWarehouseList().blockingFirst();
        assertEquals(401, result.getCode());
        assertEquals("登录已失效，请重新登录", result.getMsg());
    }

    @Test
    public void theTokenFromLoginIsSentOnLaterCalls() {
        AppRunner.loggedIn("13812345678", "Wms12345");
        String token = BaseApplication.getInstance().getToken();
        // The default parameter map carries the token saved by the login, while the true argument
        // builds a map with no token key at all.
        assertEquals(token, HttpParam.createParams().end().get("token"));
        assertFalse(HttpParam.createParams(true).end().containsKey("token"));
        HttpResult<?> mine = MineApi.getInstance().getMineInfo().blockingFirst();
        assertEquals(200, mine.getCode());
    }

    @Test
    public void theLastPageReportsNoNextPage() {
        AppRunner.loggedIn("13812345678", "Wms12345");
        // The server's stock-out list spans two pages. Page 1 reports a next page, and page 2 does
        // not and holds 2 items. Each getStockOutList call sends its own request.
        assertTrue(StockApi.getInstance().getStockOutList(1).blockingFirst().getData().isHasNextPage());
        assertFalse(StockApi.getInstance().getStockOutList(2).blockingFirst().getData().isHasNextPage());
        assertEquals(2, StockApi.getInstance().getStockOutList(2).blockingFirst().getData().getList().size());
    }

    @Test
    public void aServerFailureCodeShowsItsMessage() {
        AppRunner.loggedIn("13812345678", "Wms12345");
        // The id names no stock-in order on the server, so the activity's request fails with a
        // server code and its msg must reach a toast. waitUntil idles the main looper for up to 10
        // s.
        AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), StockInDetailActivity.class).putExtra("id", "in99"));
        AppRunner.waitUntil(() -> "单据不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anHttp500GivesTheNetworkErrorString() {
        // Response.error builds a failed Retrofit response with the given status. ExceptionEngine
        // turns status 500 into the error_net string and 404 into the HTTP_ERROR code.
        HttpException e = new HttpException(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "x")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_net), ExceptionEngine.handleException(e).getMessage());
        HttpException notFound = new HttpException(Response.error(404, ResponseBody.create(MediaType.parse("text/plain"), "x")));
        assertEquals(ExceptionEngine.ERROR.HTTP_ERROR, ExceptionEngine.handleException(notFound).getCode());
    }
}

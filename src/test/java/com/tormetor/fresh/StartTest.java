/*
 * Launches the app with Host.prepare(true) and checks that it reaches MainActivity. It also checks
 * that the store id "s1" was saved and that each expected home-page text shows up.
 */
package com.tormetor.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormetor.fresh.app.App;
import com.tormetor.fresh.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startPicksTheStoreByItsFenceAndFillsTheHomeTab() throws Exception {
        Host.prepare(true);
        Activity main = Host.launch();

        assertTrue(main instanceof MainActivity);
        // The store id is read from the app's saved settings, with "" as the fallback when none
        // was saved.
        assertEquals("s1", App.getString("storeId", ""));
        for (String s : new String[]{"鲜果小铺·西湖店", "车厘子限时抢", "水果", "限时抢购", "红富士苹果"}) {
            assertTrue(s, Host.waitFor(() -> Host.texts(main.getWindow().getDecorView()).contains(s)));
        }
    }
}

/*
 * Tests for the message summary screen and its two paged lists, run against StubApi as seeded
 * customers. The summary shows the latest activity message with an unread count, while customer 3
 * has no orders and so gets an empty order side. The activity list loads pages of twenty: a failed
 * page keeps the rows already shown, a pull-down reloads from page 1, a pull-up appends the next
 * page, and a short page ends paging. Reading the whole list clears the summary's unread badge.
 */
package com.galnovio.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.galnovio.steward.activity.MessageActivity;
import com.galnovio.steward.activity.MessageActivityListActivity;
import com.galnovio.steward.activity.MessageOrderListActivity;
import com.galnovio.steward.global.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J41 message summary, J42 paged activity and order messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @After
    public void tearDown() {
        // Closes every screen ScreenDriver opened, so the next test starts without them.
        ScreenDriver.closeAll();
    }

    @Test
    public void summaryShowsLatestActivityMessageAndOpensBothLists() throws Exception {
        StubApi.signIn("13800000003", "888888"); // no orders, so no order messages
        MessageActivity screen = ScreenDriver.open(MessageActivity.class);
        TextView details = screen.findViewById(R.id.tv_activity_details);
        // The summary fills in after the stub answers, so the test polls until the details text is
        // set.
        assertTrue(StubApi.idleUntil(() -> details.getText().length() > 0));
        assertEquals("周末晚场秒杀农夫山泉低至24元/箱。", details.getText().toString());
        TextView badge = screen.findViewById(R.id.tv_activity_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The count is only checked to be a positive number, so the test holds however many unread
        // activity messages the seed data has.
        assertTrue(Integer.parseInt(badge.getText().toString()) > 0);
        // With no order messages, the order text stays empty and its count badge is GONE rather
        // than showing 0.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_order_details)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_order_count).getVisibility());

        screen.findViewById(R.id.layout_activity).performClick();
        assertEquals(MessageActivityListActivity.class.getName(), ScreenDriver.nextStarted().getComponent().getClassName());
        screen.findViewById(R.id.layout_order).performClick();
        // The intent that layout_order started is reused to open the order list, so that screen
        // gets exactly the extras the summary put in it.
        Intent order = ScreenDriver.nextStarted();
        assertEquals(MessageOrderListActivity.class.getName(), order.getComponent().getClassName());

        MessageOrderListActivity orders = ScreenDriver.open(MessageOrderListActivity.class, order);
        assertTrue(StubApi.idleUntil(() -> "暂无订单消息".equals(ScreenDriver.emptyText(orders))));
    }

    @Test
    public void activityMessagesPageByTwentyUpAndDown() throws Exception {
        StubApi.signIn("13800000001", "123456");
        MessageActivityListActivity screen = ScreenDriver.open(MessageActivityListActivity.class);
        PullToRefreshListView pull = screen.findViewById(R.id.listView);
        ListView list = pull.getListView();
        // The first page holds exactly twenty rows. The adapter is checked for null because it is
        // only set once the first answer arrives.
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20));
        assertEquals("活动消息", screen.getTitle().toString());
        assertEquals("周末秒杀预告", ScreenDriver.rowText(list, 0, R.id.tv_title));
        assertEquals("周末晚场秒杀农夫山泉低至24元/箱。", ScreenDriver.rowText(list, 0, R.id.tv_content));

        // The real token is kept so it can be put back after the failed page. The stub turns the
        // expired token away, and the screen shows that as a "错误码:444" toast.
        String token = AppConfig.getToken();
        AppConfig.setToken("Bearer expired"); // page 2 fails: the rows stay
        // pull with false is a pull-up for the next page, and pull with true is a pull-down that
        // reloads from the first page.
        ScreenDriver.pull(pull, false);
        assertTrue(StubApi.idleUntil(() -> "错误码:444".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(20, list.getAdapter().getCount());
        AppConfig.setToken(token);

        ScreenDriver.pull(pull, true); // reload from page 1
        assertTrue(StubApi.idleUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast())));
        // A reload replaces the rows rather than appending to them, so the count is still 20 and
        // not 40.
        assertEquals(20, list.getAdapter().getCount());
        ScreenDriver.pull(pull, false); // page 2: the last three
        // Page 2 adds three rows: 20 + 3 = 23. The last of them, at index 22, is the oldest
        // message.
        assertTrue(StubApi.idleUntil(() -> list.getAdapter().getCount() == 23));
        assertEquals("平台上线公告", ScreenDriver.rowText(list, 22, R.id.tv_title));

        ScreenDriver.pull(pull, false); // a short page switched pull-up off
        // There is no third request to wait for, so a plain idle is enough before checking that
        // the count is still 23.
        ScreenDriver.idle();
        assertEquals(23, list.getAdapter().getCount());

        MessageActivity summary = ScreenDriver.open(MessageActivity.class); // all read now
        TextView details = summary.findViewById(R.id.tv_activity_details);
        assertTrue(StubApi.idleUntil(() -> details.getText().length() > 0));
        // After both pages have been read, the unread badge is GONE.
        assertEquals(View.GONE, summary.findViewById(R.id.tv_activity_count).getVisibility());
    }

    @Test
    public void orderMessagesListTheCustomersOrders() throws Exception {
        StubApi.signIn("13800000001", "123456");
        MessageOrderListActivity screen = ScreenDriver.open(MessageOrderListActivity.class);
        PullToRefreshListView pull = screen.findViewById(R.id.listView);
        ListView list = pull.getListView();
        // At least three rows are expected, because the customer's order messages come from seeded
        // orders and the exact number is not fixed.
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
        assertEquals("订单提交成功", ScreenDriver.rowText(list, 0, R.id.tv_title));
        assertTrue(ScreenDriver.rowText(list, 0, R.id.tv_content).startsWith("您的订单SO"));
        int count = list.getAdapter().getCount();
        ScreenDriver.pull(pull, true);
        assertTrue(StubApi.idleUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast())));
        // A pull-down reload shows the same number of rows as before, so reloading does not append
        // duplicates.
        assertEquals(count, list.getAdapter().getCount());
    }
}

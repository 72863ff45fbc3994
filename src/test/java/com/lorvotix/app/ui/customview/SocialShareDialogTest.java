package com.lorvotix.app.ui.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.SocialShareActivity;
import com.lorvotix.app.ui.activity.TicketDetailActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing a scenic spot from its detail: the menu's targets, with the text the server gives. */
@RunWith(RobolectricTestRunner.class)
public class SocialShareDialogTest {

    private Activity mDetail;

    @Before
    public void setUp() {
        TestApp.start();
        mDetail = TestApp.open(TicketDetailActivity.class, new Intent().putExtra("scenicId", 101));
        TestApp.waitFor(() -> mDetail.findViewById(R.id.iv_global_menu).getTag(R.id.tv_product_title) != null);
    }

    /** Opens the share menu and picks the target at a position (Weibo, QQ, WeChat, Moments). */
    private void share(int position) {
        mDetail.findViewById(R.id.iv_global_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        GridView targets = (GridView) menu.getContentView().findViewById(R.id.lv_popup_list);
        targets.performItemClick(null, position, position);
        assertTrue(!menu.isShowing());
    }

    @Test
    public void qqAndWeChatShareTheServersTextAtOnce() {
        share(1);
        TestApp.waitForToast("分享成功");

        share(3);
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        TestApp.waitFor(() -> (sent[0] = (SendMessageToWX.Req) WXAPIFactory.pollSentRequest()) != null);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent[0].scene);
        assertEquals("中山陵门票低至25元，地址：南京市玄武区石象路7号", sent[0].message.description);
    }

    @Test
    public void weiboOpensTheEditorWithTheTextAndItsLinkThenSends() {
        share(0);
        Intent next = shadowOf(mDetail).getNextStartedActivity();
        assertEquals(101, next.getIntExtra("productId", 0));
        Activity editor = TestApp.open(next);
        EditText text = (EditText) editor.findViewById(R.id.comment);
        TestApp.waitFor(() -> text.getText().toString().endsWith("/m/scenic/101"));

        editor.findViewById(R.id.submit).performClick();
        TestApp.waitFor(editor::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboEditorKeepsTheTextWithinItsLimitAndRefusesAnEmptyOne() {
        Intent intent = new Intent().putExtra("social_plt_id", 1).putExtra("productId", 101).putExtra("productType", 4);
        Activity editor = TestApp.open(SocialShareActivity.class, intent);
        EditText text = (EditText) editor.findViewById(R.id.comment);
        TestApp.waitFor(() -> text.getText().length() > 0);
        // typing at the end of the text
        text.setSelection(text.length());
        text.getText().insert(text.length(), new String(new char[200]).replace('\0', '好'));
        assertEquals(140, text.getText().length());
        assertEquals("还可输入0字", ((android.widget.TextView) editor.findViewById(R.id.enterHint)).getText().toString());

        text.setText(" ");
        editor.findViewById(R.id.submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditorOpenedWithoutAKnownPlatformClosesAtOnce() {
        assertTrue(TestApp.open(SocialShareActivity.class, new Intent().putExtra("productId", 101)).isFinishing());
    }
}

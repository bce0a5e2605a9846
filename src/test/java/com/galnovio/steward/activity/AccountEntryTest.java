/*
 * Drives the account entry screens of the app against StubApi in Robolectric, through their views.
 * It covers login and its field checks, the links from the login screen, store and supplier
 * registration with the area picker, the service-line call, and the two-step password reset by SMS
 * code. Each test starts the stub server itself, opens a screen, types into fields and clicks. It
 * then waits with StubApi.idleUntil for the screen's answer: a finishing screen, a tip text, a
 * toast or a dialog text. Tests that change a stub account's password put it back in a finally
 * block.
 */
package com.galnovio.steward.activity;

import static com.galnovio.steward.ScreenDriver.answerPermissions;
import static com.galnovio.steward.ScreenDriver.click;
import static com.galnovio.steward.ScreenDriver.closeAll;
import static com.galnovio.steward.ScreenDriver.confirmDialog;
import static com.galnovio.steward.ScreenDriver.dialogText;
import static com.galnovio.steward.ScreenDriver.open;
import static com.galnovio.steward.ScreenDriver.started;
import static com.galnovio.steward.ScreenDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import com.galnovio.steward.R;
import com.galnovio.steward.ScreenDriver;
import com.galnovio.steward.StubApi;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.table.Region;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.TextUtils;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J34-J38: login, its links, store registration and its helpers, password reset by SMS. */
@RunWith(RobolectricTestRunner.class)
public class AccountEntryTest {
    /**
     * Runs after every test so screens and dialogs opened by one test are gone before the next
     * starts.
     */
    @After
    public void closeScreens() {
        closeAll();
    }

    /**
     * Sets the field's text directly, as if typed; it presses nothing, so a submit has to be
     * clicked separately.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void j34_loginStoresTheSessionAndOpensMain() throws Exception {
        // Starts the stub server without signing in, so login begins from the visitor state.
        StubApi.start();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_name, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        // The screen finishes only after the server has answered, so the test waits for
        // isFinishing instead of checking at once.
        assertTrue(StubApi.idleUntil(login::isFinishing));
        started(MainActivity.class);
        // A successful login keeps the session in AppConfig: the customer id, the account, an MD5
        // of the typed password, the auto-login flag and a token that begins with "Bearer ".
        assertEquals(1, AppConfig.getCurrentCustomerId());
        assertEquals("13800000001", AppConfig.getString("KEY_CURRENT_ACCOUNT", ""));
        assertEquals(TextUtils.md5("123456"), AppConfig.getString("KEY_CURRENT_MD5_PASSWORD", ""));
        assertTrue(AppConfig.getBoolean("KEY_AUTO_LOGIN", false));
        assertTrue(AppConfig.getToken().startsWith("Bearer "));
        assertEquals("张三", User.getCurrentUser().getName());
        // With no station chosen beforehand the current station ends as id 1; the test below shows
        // a stored choice taking precedence.
        assertEquals(1, Station.getCurrentStation().getId());
    }

    @Test
    public void j34_checksAndWrongPasswordKeepTheVisitorOut() throws Exception {
        StubApi.start();
        LoginActivity login = open(LoginActivity.class);
        // Each click shows only the first failed check in tv_tip, so the fields are fixed one at a
        // time: an empty name, then a seven-digit name that is neither a valid mobile nor an
        // email, then an empty password.
        click(login, R.id.btn_login);
        assertEquals("用户名不能为空", text(login, R.id.tv_tip));
        type(login, R.id.et_name, "1380000");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的邮箱或者手机号", text(login, R.id.tv_tip));
        type(login, R.id.et_name, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", text(login, R.id.tv_tip));
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        // A wrong password passes the local checks and is refused by the server in a dialog; the
        // visitor state and the open screen stay as they were.
        assertTrue(StubApi.idleUntil(() -> dialogText().equals("密码错误")));
        assertTrue(AppConfig.isVisitor());
        assertFalse(login.isFinishing());
    }

    @Test
    public void j34_chosenStationIsKeptWhenTheCustomerHasIt() throws Exception {
        StubApi.start();
        // Stores station 2 as the current choice before login; the assertion below expects it to
        // survive because this customer has that station.
        AppConfig.putString("CurrentStation", "{\"id\":2,\"name\":\"宁波\",\"center_id\":1,\"is_show_rank\":1}");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_name, "13800000002");
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        assertTrue(StubApi.idleUntil(login::isFinishing));
        assertEquals(2, Station.getCurrentStation().getId());
    }

    @Test
    public void j35_loginLinks() {
        StubApi.start();
        LoginActivity login = open(LoginActivity.class);
        // All three links are tapped on the same login screen, and each started screen is checked
        // right after its own click.
        click(login, R.id.btn_register);
        started(RegisterActivity.class);
        click(login, R.id.btn_supplier_register);
        started(SupplierRegisterActivity.class);
        click(login, R.id.tv_forget_password);
        started(ForgotPasswordActivity.class);
    }

    /**
     * The server's region tree in the local table, as app start leaves it (J4: the asset seeds the empty table, and the
     * server's tree, whose ids the server checks, replaces it or is kept should it land first).
     */
    private static void loadRegions() throws Exception {
        // Waits until a known province is among the top-level regions, so the area picker has data
        // before a registration screen asks for it.
        Region.init(RuntimeEnvironment.getApplication());
        assertTrue(StubApi.idleUntil(() -> provinceNames().contains("安徽省")));
    }

    private static List<String> provinceNames() {
        List<String> names = new ArrayList<>();
        // Parent id 0 selects the top level, the provinces; the list is empty while the table
        // holds no rows.
        for (Region r : Region.getRegionByParentId(0)) names.add(r.getName());
        return names;
    }

    /** Swipes wheel (0 province, 1 city, 2 county) of the open area picker to index, then confirms. */
    private static void pickArea(int wheel, int index) {
        // The area picker must be the latest dialog and an AlertDialog, because its positive
        // button confirms the choice.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // A depth-first walk of the dialog's views finds the wheels, so their list order follows
        // the layout order.
        collect(picker.getWindow().getDecorView(), wheels);
        NumberPicker turned = wheels.get(wheel);
        int old = turned.getValue();
        turned.setValue(index);
        // NumberPicker.setValue does not notify the change listener, so the listener is called by
        // hand with the old and new index; without it the picked area would not follow the wheel.
        shadowOf(turned).getOnValueChangeListener().onValueChange(turned, old, index);
        ((AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Lets the main looper run what the confirm click posted before the caller reads tv_area.
        ScreenDriver.idle();
    }

    private static void collect(View view, List<NumberPicker> into) {
        // NumberPicker is itself a ViewGroup; testing it first stops the walk from descending into
        // its inner views.
        if (view instanceof NumberPicker) into.add((NumberPicker) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
    }

    @Test
    public void j36_storeRegistrationIsSubmittedAndClosed() throws Exception {
        StubApi.start();
        // The local region table is filled first; otherwise tapping the area row does not open the
        // picker (see the empty-table test below).
        loadRegions();
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_name, "赵六");
        type(register, R.id.et_mobile, "13700000036");
        click(register, R.id.layout_area);
        // Index 1 on the county wheel, with province and city left at their first entries, gives
        // the area text asserted next.
        pickArea(2, 1);
        assertEquals("江苏省/南京市/秦淮区", text(register, R.id.tv_area));
        type(register, R.id.et_address, "文三路1号");
        type(register, R.id.et_store_name, "六六小店");
        type(register, R.id.et_memo, "晚上送货");
        click(register, R.id.btn_confirm);
        // Submitting asks for a runtime permission first; granting it lets the request reach the
        // server.
        answerPermissions(register, true);
        assertTrue(StubApi.idleUntil(() -> dialogText().equals("申请提交成功，请等待审核")));
        // The success dialog has to be confirmed before the screen finishes.
        confirmDialog();
        assertTrue(register.isFinishing());
    }

    @Test
    public void j35_supplierApplicationIsSubmittedAndClosed() throws Exception {
        StubApi.start();
        loadRegions();
        SupplierRegisterActivity supplier = open(SupplierRegisterActivity.class);
        type(supplier, R.id.et_name, "钱七");
        type(supplier, R.id.et_mobile, "13700000035");
        click(supplier, R.id.layout_area);
        pickArea(2, 1);
        type(supplier, R.id.et_address, "文三路2号");
        type(supplier, R.id.et_provide, "饮料");
        // No permission answer is given here before the submission succeeds.
        click(supplier, R.id.btn_confirm);
        assertTrue(StubApi.idleUntil(() -> dialogText().equals("申请提交成功，请等待审核")));
        confirmDialog();
        assertTrue(supplier.isFinishing());
    }

    @Test
    public void j36_eachFieldCheckAndRefusedPermission() throws Exception {
        StubApi.start();
        loadRegions();
        RegisterActivity register = open(RegisterActivity.class);
        // Each toast pairs with the fix at the same index: a click shows the first failing check,
        // the fix clears it, and the next click reaches the following check.
        String[] toasts = {"姓名错误：请输入1-20个字符", "手机格式错误", "请选择省市区", "地址错误，请输入1-50个字符", "店铺名称不能为空！"};
        Runnable[] fixes = {
                () -> type(register, R.id.et_name, "赵六"),
                () -> type(register, R.id.et_mobile, "13700000037"),
                () -> { click(register, R.id.layout_area); pickArea(0, 0); },
                () -> type(register, R.id.et_address, "文三路1号"),
                () -> type(register, R.id.et_store_name, "六六小店")};
        // A ten-digit mobile is typed up front, so once the name is fixed the mobile check fails
        // with a format error.
        type(register, R.id.et_mobile, "1370000003");
        for (int i = 0; i < toasts.length; i++) {
            click(register, R.id.btn_confirm);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            fixes[i].run();
        }
        // With every checked field valid and the memo left empty, the click reaches the permission
        // prompt; refusing it shows a toast and keeps the screen open.
        click(register, R.id.btn_confirm);
        answerPermissions(register, false);
        assertEquals("权限不足，未能提交注册，请重试授权", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void j36_areaPickerWorksOnceTheRegionsArriveAfterAnEmptyTable() throws Exception {
        StubApi.start();
        RegisterActivity register = open(RegisterActivity.class);
        click(register, R.id.layout_area);
        // With the region table still empty, tapping the area row shows only a toast.
        assertEquals("未能查找省市区数据，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The regions land in the background after the screen has opened, and the wait ends once
        // the first provinces appear.
        assertTrue(StubApi.idleUntil(() -> !provinceNames().isEmpty()));
        // The condition never holds, so this wait runs its full 500 and lets more region rows
        // arrive; its result is not checked.
        StubApi.idleUntil(() -> false, 500);
        click(register, R.id.layout_area);
        pickArea(0, 0);
        // Only the province/city/district shape is checked, since which names come first depends
        // on the region data that landed.
        assertTrue(text(register, R.id.tv_area), text(register, R.id.tv_area).matches("[^/]+省/[^/]+市/[^/]+区"));
    }

    @Test
    public void j37_serviceCallAndKeyboardDismissal() throws Exception {
        StubApi.start();
        RegisterActivity register = open(RegisterActivity.class);
        click(register, R.id.layout_service_phone);
        // The call passes a confirmation dialog and then a permission answer before the dial
        // intent is started.
        assertEquals("是否呼叫客服热线\n4000000000", dialogText());
        confirmDialog();
        answerPermissions(register, true);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        InputMethodManager keyboard = (InputMethodManager) register.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is shown on the name field so that tapping the root layout can be seen
        // to hide it.
        keyboard.showSoftInput(register.findViewById(R.id.et_name), 0);
        click(register, R.id.layout_root);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    /** Taps "get code" and reads the code the server texts to the phone (the stub server prints its SMS). */
    private static String getSmsCode(ForgotPasswordActivity screen, String mobile) throws Exception {
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        Pattern line = Pattern.compile("SMS to " + mobile + ": verification code (\\d+)\\R");
        PrintStream console = System.out;
        // System.out is replaced by a stream that copies every byte to both the real console and
        // the buffer, so output still appears while the code is captured.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                sms.write(b);
            }
        }, true));
        try {
            click(screen, R.id.btn_get_code);
            assertTrue(StubApi.idleUntil(() -> line.matcher(sms.toString("UTF-8")).find())); // the whole line, written byte by byte
        } finally {
            // Restored in finally so a failing wait does not leave System.out redirected for later
            // tests.
            System.setOut(console);
        }
        // The code can be printed before the app handles the server's answer; the wait for the
        // disabled button makes sure the countdown has begun before returning.
        assertTrue(StubApi.idleUntil(() -> !screen.findViewById(R.id.btn_get_code).isEnabled())); // the answer is back
        // A fresh matcher over the final buffer; find returns the first code line for this mobile.
        Matcher code = line.matcher(sms.toString("UTF-8"));
        assertTrue(code.find());
        return code.group(1);
    }

    @Test
    public void j38_passwordIsResetWithTheTextedCode() throws Exception {
        StubApi.start();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        type(forgot, R.id.et_account, "13800000002");
        String code = getSmsCode(forgot, "13800000002");
        // Once a code is sent, the button counts down from 60 seconds and stays disabled.
        assertEquals("重新获取(60S)", text(forgot, R.id.btn_get_code));
        assertFalse(forgot.findViewById(R.id.btn_get_code).isEnabled());
        // The texted code goes into et_password, the code field of the first step.
        type(forgot, R.id.et_password, code);
        click(forgot, R.id.btn_next1);
        // Step two (layout2) appears only after the server accepts the code.
        assertTrue(StubApi.idleUntil(() -> forgot.findViewById(R.id.layout2).getVisibility() == View.VISIBLE));
        try {
            type(forgot, R.id.et_new_password, "abcdef");
            type(forgot, R.id.et_password2, "abcdef");
            click(forgot, R.id.btn_next2);
            assertTrue(StubApi.idleUntil(() -> dialogText().equals("修改密码成功")));
            confirmDialog();
            assertTrue(forgot.isFinishing());
            started(LoginActivity.class);
            // Signing in with the new password shows the server stored it.
            StubApi.signIn("13800000002", "abcdef");
        } finally {
            // Runs even when an assertion fails, so the account keeps its usual password for other
            // tests.
            ScreenDriver.restorePassword("13800000002", "abcdef", "654321");
        }
        // 61 seconds of main-looper time outlast the 60-second countdown, so the button gets back
        // its first label and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(forgot, R.id.btn_get_code));
        assertTrue(forgot.findViewById(R.id.btn_get_code).isEnabled());
    }

    @Test
    public void j38_checksOfBothSteps() throws Exception {
        StubApi.start();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        View next1 = forgot.findViewById(R.id.btn_next1);
        // The first step's button stays disabled until a code has been typed.
        assertFalse(next1.isEnabled());
        // A ten-digit account is rejected locally with a toast, and no code is requested.
        type(forgot, R.id.et_account, "1380000000");
        click(forgot, R.id.btn_get_code);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.et_account, "13800000001");
        String code = getSmsCode(forgot, "13800000001");
        assertFalse(next1.isEnabled());
        // Always a wrong code: 111111 when the texted code happens to be 000000, otherwise 000000.
        type(forgot, R.id.et_password, code.equals("000000") ? "111111" : "000000");
        assertTrue(next1.isEnabled());
        click(forgot, R.id.btn_next1);
        assertTrue(StubApi.idleUntil(() -> dialogText().equals("验证码错误")));
        confirmDialog();
        // After the error dialog is confirmed, the same message stays in tv_tip1.
        assertEquals("验证码错误", text(forgot, R.id.tv_tip1));
        type(forgot, R.id.et_password, code);
        click(forgot, R.id.btn_next1);
        assertTrue(StubApi.idleUntil(() -> forgot.findViewById(R.id.layout2).getVisibility() == View.VISIBLE));
        // Each row holds the new password, its repeat and the expected tip: empty, containing a
        // space, and a repeat that differs.
        String[][] cases = {{"", "", "密码不能为空"}, {"a b", "a b", "密码不能带空格"}, {"abcdef", "abcdeg", "两次密码不一致"}};
        for (String[] c : cases) {
            type(forgot, R.id.et_new_password, c[0]);
            type(forgot, R.id.et_password2, c[1]);
            click(forgot, R.id.btn_next2);
            assertEquals(c[2], text(forgot, R.id.tv_tip2));
        }
    }
}

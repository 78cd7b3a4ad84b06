/*
 * Tests drive the logged-in main screen through its bottom tabs, its settings list and its exit
 * button, then check the shown fragment, the title, dialogs, toasts and the password held by
 * SchoolServer. Tests that need the main screen call startMain: it logs in through
 * UserInfoManager, launches the app and lets 2100 ms pass so the splash gives way to MainActivity.
 * The helpers build on each other: menu taps the third tab and then clicks a list row, and
 * changePwd fills the three password fields and taps save.
 */
package com.calreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calreria.health.activity.AboutActivity;
import com.calreria.health.activity.ChangePwdActivity;
import com.calreria.health.activity.LoginActivity;
import com.calreria.health.activity.MainActivity;
import com.calreria.health.activity.fragment.ClassFragment;
import com.calreria.health.activity.fragment.HistoryFragment;
import com.calreria.health.activity.fragment.SettingsFragment;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.UserInfoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.SchoolServer;

/** Jobs 5, 17, 18 and 19: main tabs, change password, about, exit. */
public class SettingsTest extends HostCase {
    /**
     * The account whose login is tried and whose server-side password the change-password tests
     * read back.
     */
    private static final String ACCOUNT = SchoolServer.TEACHER_ACCOUNT;

    /** Logs in through the app's manager; answers "ok" or the refusal's message. */
    private String login(String password) {
        // Stays null until one of the three callbacks fires, which is what the await below polls
        // for; failure and error both store o.toString(), so a refusal comes back as the server's
        // message, e.g. "账号或密码错误".
        AtomicReference<String> answer = new AtomicReference<>();
        new UserInfoManager(host.app).userLogin(ACCOUNT, password, new CommonCallback() {
            public void onSuccess(Object o) { answer.set("ok"); }
            public void onFailure(Object o) { answer.set(o.toString()); }
            public void onError(Object o) { answer.set(o.toString()); }
        });
        // Fails the test if no callback arrives within 10000 ms, so callers never see a null
        // answer.
        assertTrue(host.await(() -> answer.get() != null, 10000));
        return answer.get();
    }

    private MainActivity startMain() {
        // Logging in first stores the login, so the launch leads past the splash to MainActivity
        // rather than LoginActivity, as StartTest.storedLoginShowsMain also checks.
        assertEquals("ok", login(SchoolServer.TEACHER_PASSWORD));
        host.launch();
        host.pass(Duration.ofMillis(2100));
        // Throws ClassCastException if anything other than MainActivity is on screen after the
        // splash.
        return (MainActivity) host.current();
    }

    private Fragment shown(AppCompatActivity main) {
        // Each tab switch puts its fragment into the R.id.content container, so this is the
        // fragment of the tab last chosen.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** A tap, a moment after the last one (xUtils drops clicks less than 300 ms apart, in real time). */
    private void tab(MainActivity main, int index) throws InterruptedException {
        // The tab is chosen by its child position in tabMenu: in these tests 0 is the class tab, 1
        // history and 2 settings.
        host.tap(((ViewGroup) main.findViewById(R.id.tabMenu)).getChildAt(index));
    }

    /**
     * Position is the row in the settings list: 0 opens ChangePwdActivity and 3 opens
     * AboutActivity, as the tests below check.
     */
    private Activity menu(MainActivity main, int position) throws InterruptedException {
        tab(main, 2);
        ((ListView) main.findViewById(R.id.menuListView)).performItemClick(null, position, 0);
        // Lets the started activity come up before it is read as the current one.
        host.settle();
        return host.current();
    }

    private String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.titleTxt)).getText().toString();
    }

    @Test
    public void tabsSwitchFragmentAndTitle() throws Exception {
        // With Bluetooth on, the main screen shows no prompt, which the assertNull below relies
        // on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = startMain();
        assertTrue(shown(main) instanceof ClassFragment);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tab(main, 1);
        assertTrue(shown(main) instanceof HistoryFragment);
        assertEquals("历史", title(main));
        tab(main, 2);
        Fragment settings = shown(main);
        assertTrue(settings instanceof SettingsFragment);
        assertEquals("设置", title(main));
        // Tapping the already selected settings tab puts in a new SettingsFragment instance, hence
        // assertNotSame against the earlier one.
        tab(main, 2);
        assertTrue(shown(main) instanceof SettingsFragment);
        assertNotSame(settings, shown(main));
        tab(main, 0);
        assertTrue(shown(main) instanceof ClassFragment);
        assertEquals("班级", title(main));
    }

    @Test
    public void bluetoothOffShowsPrompt() {
        // With Bluetooth off, the main screen opens a prompt as soon as it starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        startMain();
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("蓝牙未打开，请先打开蓝牙", shadowOf(prompt).getMessage().toString());
        // The negative button closes the prompt; settle lets the dismissal run before isShowing is
        // checked.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertFalse(prompt.isShowing());
    }

    private void changePwd(Activity page, String old, String pwd, String confirm) throws InterruptedException {
        ((EditText) page.findViewById(R.id.oldPasswordEdit)).setText(old);
        ((EditText) page.findViewById(R.id.newPasswordEdit)).setText(pwd);
        ((EditText) page.findViewById(R.id.confirmPasswordEdit)).setText(confirm);
        host.tap(page.findViewById(R.id.saveButton));
    }

    @Test
    public void changePasswordOnServer() throws Exception {
        MainActivity main = startMain();
        Activity page = menu(main, 0);
        assertEquals(ChangePwdActivity.class, page.getClass());
        assertEquals("修改密码", title(page));
        changePwd(page, SchoolServer.TEACHER_PASSWORD, "abc123", "abc123");
        // A successful save closes the page and returns to main, so waiting for main to be current
        // waits for the server's answer.
        assertTrue(host.await(() -> host.current() == main, 10000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", host.server.passwordOf(ACCOUNT));
        // The old password is now refused and the new one accepted, so the change reached the
        // server and not just the page.
        assertEquals("账号或密码错误", login(SchoolServer.TEACHER_PASSWORD));
        assertEquals("ok", login("abc123"));
    }

    @Test
    public void changePasswordRefusals() throws Exception {
        Activity page = menu(startMain(), 0);
        // Each row gives old, new and confirm text and the expected toast; only one field is wrong
        // per row, so the toast shows which check fired, and a single space as the new password
        // counts as missing.
        String[][] cases = {
                {"", "a1", "a1", "请输入原密码"},
                {"x", " ", "a1", "请输入新密码"},
                {"x", "a1", "", "请再次输入新密码"},
                {"x", "a1", "a2", "两次输入的新密码不一致"},
        };
        for (String[] c : cases) {
            changePwd(page, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        host.pass(Duration.ofMillis(500));
        // All four refusals were made on the page: the server still holds the original password.
        assertEquals(SchoolServer.TEACHER_PASSWORD, host.server.passwordOf(ACCOUNT));
        // A wrong old password passes the page's checks, so the refusal comes from the server and
        // the page stays open.
        changePwd(page, "wrong", "a1", "a1");
        assertTrue(host.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(page, host.current());
        assertEquals(SchoolServer.TEACHER_PASSWORD, host.server.passwordOf(ACCOUNT));
    }

    @Test
    public void aboutShowsVersionName() throws Exception {
        Activity about = menu(startMain(), 3);
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals("关于", title(about));
        assertEquals("当前版本：1.0.0", ((TextView) about.findViewById(R.id.versionTv)).getText().toString());
    }

    @Test
    public void exitClearsLoginAndClosesEveryScreen() throws Exception {
        MainActivity main = startMain();
        tab(main, 2);
        host.tap(main.findViewById(R.id.exitBtn));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the login and leaves main on screen.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertTrue(UserInfoManager.isLogin(host.app));
        assertEquals(main, host.current());

        host.tap(main.findViewById(R.id.exitBtn));
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button clears the stored login and closes every screen, so no activity is
        // current.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertFalse(UserInfoManager.isLogin(host.app));
        assertNull(host.current());

        // With the login cleared, a new launch leads from the splash to LoginActivity.
        host.launch();
        host.pass(Duration.ofMillis(2100));
        assertEquals(LoginActivity.class, host.current().getClass());
    }
}

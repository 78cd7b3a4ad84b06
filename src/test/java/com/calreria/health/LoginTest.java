/*
 * Drives the app's login flow through the host: the first-run agreement dialog and the stored
 * choice, a teacher's login into the main screen, the checks that refuse a submit before any
 * request, a refusal from the server, the server settings screen and the two agreement pages. Each
 * test starts the app with start(), which launches it and lets 2.1 s of host time pass before
 * reading the current activity. openLogin() first stores agreement as true so that start() lands
 * on a usable login form. Form tests go through submit(), which fills both fields and the checkbox
 * before the login tap.
 */
package com.calreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calreria.health.activity.ConfigActivity;
import com.calreria.health.activity.LoginActivity;
import com.calreria.health.activity.MainActivity;
import com.calreria.health.activity.UserAgreementActivity;
import com.calreria.health.manager.UserInfoManager;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.utils.ServerUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.SchoolServer;

/** Jobs 2, 3 and 4: log in, server settings, agreements. */
public class LoginTest extends HostCase {

    private Activity start() {
        host.launch();
        // The 2.1 s of host time must pass before the current activity is read; the callers then
        // assert whether it is the login or the main screen.
        host.pass(Duration.ofMillis(2100));
        return host.current();
    }

    private Activity openLogin() {
        // Stored before launch because with agreement true no agreement dialog opens (the first
        // test shows this), which leaves the login form free to use.
        CommonUtil.setSettingsBooleanValue(host.app, "agreement", true);
        Activity login = start();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** Fills the form and taps the login button. */
    private void submit(Activity login, String account, String password, boolean checked) throws InterruptedException {
        ((EditText) login.findViewById(R.id.accountEditText)).setText(account);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        ((CheckBox) login.findViewById(R.id.agreementChck)).setChecked(checked);
        // The tap is the only step that submits, so the fields and checkbox are set first and
        // validation reads the new values.
        click(login, R.id.loginButton);
    }

    /** Taps the view of that id. */
    private void click(Activity activity, int id) {
        host.tap(activity.findViewById(id));
    }

    @Test
    public void agreementDialogStoresChoiceAndStopsOnceAgreed() throws Exception {
        // Nothing is stored yet, so the agreement dialog opens on this first start.
        Activity login = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.disagreeBtn).performClick();
        assertFalse(dialog.isShowing());
        // The contains() check shows that the refusal was written as a key, which the false value
        // read next could not show by itself.
        assertTrue(host.app.getSharedPreferences("HealthSettings", Context.MODE_PRIVATE).contains("agreement"));
        assertFalse(CommonUtil.getSettingsBooleanValue(host.app, "agreement"));

        // The login activity is finished and the host settled before relaunching, which shows that
        // a stored refusal still brings the dialog back on the next start.
        login.finish();
        host.settle();
        start();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agreeBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(CommonUtil.getSettingsBooleanValue(host.app, "agreement"));

        host.current().finish();
        host.settle();
        // Clearing the shadow's record makes getLatestAlertDialog return null unless this third
        // start opens a new dialog, and after agreeing none appears.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void seededTeacherLogsInAndOpensMain() throws Exception {
        Activity login = openLogin();
        submit(login, SchoolServer.TEACHER_ACCOUNT, SchoolServer.TEACHER_PASSWORD, true);
        // This is checked right after the tap, before the server has answered, while the request
        // is still in flight.
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginProgressPanel).getVisibility());
        // The test allows up to 10000 ms for the asynchronous login to switch screens, then checks
        // the stored session fields: an operId above zero and a non-empty token and school name.
        assertTrue(host.await(() -> host.current() instanceof MainActivity, 10000));
        assertTrue(UserInfoManager.isLogin(host.app));
        assertTrue(CommonUtil.getSettingsIntValue(host.app, "operId") > 0);
        assertFalse(CommonUtil.getSettingsValue(host.app, "token").isEmpty());
        assertFalse(CommonUtil.getSettingsValue(host.app, "schoolName").isEmpty());
    }

    @Test
    public void formGatesShowTheirMessageAndSendNothing() throws Exception {
        Activity login = openLogin();
        // Each submit breaks one check and reads the toast it leaves: unchecked agreement here,
        // then an account of a single space (which counts as blank), an empty password, and no
        // active network.
        submit(login, SchoolServer.TEACHER_ACCOUNT, SchoolServer.TEACHER_PASSWORD, false);
        assertEquals("请同意用户协议和隐私政策!", ShadowToast.getTextOfLatestToast());
        submit(login, " ", SchoolServer.TEACHER_PASSWORD, true);
        assertEquals(login.getString(R.string.please_input_account), ShadowToast.getTextOfLatestToast());
        submit(login, SchoolServer.TEACHER_ACCOUNT, "", true);
        assertEquals(login.getString(R.string.please_input_password), ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(login, SchoolServer.TEACHER_ACCOUNT, SchoolServer.TEACHER_PASSWORD, true);
        assertEquals(login.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());

        // After all four refusals the progress panel is still gone, and 500 ms later the app
        // remains on login and logged out, so no request went out.
        assertEquals(View.GONE, login.findViewById(R.id.loginProgressPanel).getVisibility());
        host.pass(Duration.ofMillis(500));
        assertEquals(login, host.current());
        assertFalse(UserInfoManager.isLogin(host.app));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        Activity login = openLogin();
        submit(login, SchoolServer.TEACHER_ACCOUNT, "wrong", true);
        // The toast text comes back in the server's reply, so the test waits for it instead of
        // reading it at once.
        assertTrue(host.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(View.GONE, login.findViewById(R.id.loginProgressPanel).getVisibility());
        assertEquals(login, host.current());
        assertFalse(UserInfoManager.isLogin(host.app));
    }

    @Test
    public void serverSettingsAreSavedAndUsed() throws Exception {
        // A second stub server whose port is saved below; the finally block stops it even when an
        // assertion fails.
        SchoolServer other = SchoolServer.start();
        try {
            Activity login = openLogin();
            click(login, R.id.logoImageView);
            Activity config = host.current();
            assertEquals(ConfigActivity.class, config.getClass());
            // The defaults are the loopback address and the port of host.server, the server the
            // app uses until these settings change.
            assertEquals("127.0.0.1", ((EditText) config.findViewById(R.id.ipAddressEdit)).getText().toString());
            assertEquals(String.valueOf(host.server.getPort()), ((EditText) config.findViewById(R.id.portEdit)).getText().toString());
            ((EditText) config.findViewById(R.id.serverNameEdit)).setText("本校服务器");
            ((EditText) config.findViewById(R.id.portEdit)).setText(String.valueOf(other.getPort()));
            click(config, R.id.saveButton);
            assertEquals(login, host.current());
            assertEquals("本校服务器", ServerUtils.getServerName(host.app));

            // Empty fields keep the stored values.
            click(login, R.id.logoImageView);
            config = host.current();
            ((EditText) config.findViewById(R.id.serverNameEdit)).setText("");
            ((EditText) config.findViewById(R.id.ipAddressEdit)).setText("");
            ((EditText) config.findViewById(R.id.portEdit)).setText("");
            click(config, R.id.saveButton);
            assertEquals("本校服务器", ServerUtils.getServerName(host.app));
            assertEquals("https://127.0.0.1:" + other.getPort() + "/service/padService/", ServerUtils.getServerURL(host.app));

            // The next request goes to the saved server only.
            host.server.stop();
            // host.server was stopped just above, so reaching the main screen proves the login
            // request went to other's port.
            submit(login, SchoolServer.TEACHER_ACCOUNT, SchoolServer.TEACHER_PASSWORD, true);
            assertTrue(host.await(() -> host.current() instanceof MainActivity, 10000));
        } finally {
            other.stop();
        }
    }

    /**
     * Checks the page on top and the asset URL its WebView loaded, then opens the asset itself
     * (AssetManager.open throws if the file is missing) and goes back to the screen that opened
     * the page.
     */
    private void assertAgreement(String title, String asset) throws Exception {
        Activity page = host.current();
        assertEquals(UserAgreementActivity.class, page.getClass());
        assertEquals(title, ((TextView) page.findViewById(R.id.titleTxt)).getText().toString());
        WebView web = page.findViewById(R.id.contentWebView);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        page.getAssets().open(asset).close();
        host.back();
    }

    @Test
    public void agreementLinksAndMenuOpenTheirPages() throws Exception {
        Activity login = openLogin();
        click(login, R.id.userAgreementBtn);
        assertAgreement("用户协议", "userAgreement.html");
        click(login, R.id.privacyAgreementBtn);
        assertAgreement("隐私政策", "privacyAgreement.html");

        submit(login, SchoolServer.TEACHER_ACCOUNT, SchoolServer.TEACHER_PASSWORD, true);
        assertTrue(host.await(() -> host.current() instanceof MainActivity, 10000));
        Activity main = host.current();
        ((ViewGroup) main.findViewById(R.id.tabMenu)).getChildAt(2).performClick();
        // The tab at index 2 of the main screen's menu shows menuListView, whose entries at
        // positions 1 and 2 open the user agreement and the privacy policy.
        host.settle();
        ListView menu = main.findViewById(R.id.menuListView);
        menu.performItemClick(null, 1, 0);
        host.settle();
        assertAgreement("用户协议", "userAgreement.html");
        menu.performItemClick(null, 2, 0);
        host.settle();
        assertAgreement("隐私政策", "privacyAgreement.html");
    }
}

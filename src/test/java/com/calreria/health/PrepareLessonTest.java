/*
 * Covers lesson setup on the main screen after a stored login: picking common classes on the
 * selection screen, keeping at most six of them per teacher, the checks behind Ready and its reset
 * of the last lesson's state, handing bracelets to students, and marking students online while
 * their bracelets advertise. The @Before method logs in through UserInfoManager and launches the
 * app, which then opens MainActivity directly. The helpers look up views on whichever activity is
 * current, so each must run after the screen change it expects. chooseClass, grid and tap together
 * pick a class by the visible text of its grid item, and ready chains them up to the Ready tap.
 */
package com.calreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.calreria.health.activity.BraceletSyncActivity;
import com.calreria.health.activity.DistributeBraceletActivity;
import com.calreria.health.activity.MainActivity;
import com.calreria.health.activity.SelectClassActivity;
import com.calreria.health.activity.SetTargetActivity;
import com.calreria.health.dao.ClassInfoDao;
import com.calreria.health.dao.StudentHeartInfoDao;
import com.calreria.health.dao.StudentInfoDao;
import com.calreria.health.dao.entity.ClassInfo;
import com.calreria.health.dao.entity.StudentHeartInfo;
import com.calreria.health.dao.entity.StudentInfo;
import com.calreria.health.entity.GradeInfo;
import com.calreria.health.manager.UserInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.bracelet.Bracelets;
import stubs.host.AppHost;

/** Jobs 6-9: common classes, class and group choice, handing out bracelets, bracelet sync. */
public class PrepareLessonTest extends HostCase {

    @Before
    public void loggedIn() {
        // With a null callback nothing reports the result here, so the login is awaited instead
        // through getLoginUser becoming non-null.
        new UserInfoManager(host.app).userLogin("teacher", "123456", null);
        assertTrue(host.await(() -> UserInfoManager.getLoginUser(host.app) != null, 10000));
        host.launch();
        // With a user stored, the app is already on MainActivity 2.1 s after launch, as the next
        // line asserts.
        host.pass(Duration.ofMillis(2100));
        assertEquals(MainActivity.class, host.current().getClass());
    }

    /**
     * The return type is inferred at the call site, so a wrong id or view type fails with a
     * ClassCastException in the caller.
     */
    private <T extends View> T view(int id) {
        return host.current().findViewById(id);
    }

    private void click(int id) {
        host.tap(view(id));
    }

    /** Taps the item of a grid whose text is the given one. */
    private void tap(GridView grid, String text) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh item view only to read its texts;
            // performItemClick then gets the real position, which also serves as the id.
            View item = grid.getAdapter().getView(i, null, grid);
            if (AppHost.texts(item).contains(text)) {
                grid.performItemClick(item, i, i);
                host.settle();
                return;
            }
        }
        // Reached only when no item carries the text, and the message names both the text and the
        // grid.
        throw new AssertionError("no " + text + " in " + grid);
    }

    private List<String> texts() {
        return AppHost.texts(host.current().getWindow().getDecorView());
    }

    /** The class grid shown under the expanded grade at the given position. */
    private GridView grid(ExpandableListView list, int group) {
        // The child at index 0 of the group is the row holding that grade's class grid. Its flat
        // position minus the first visible position gives its index among the list's attached
        // children, so the row must be on screen.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        return (GridView) list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    /** Job 6's way: the edit button, the seeded grade 三年级's class 1班, back on the Class tab. */
    private ExpandableListView chooseClass() {
        click(R.id.editBtn);
        assertEquals(SelectClassActivity.class, host.current().getClass());
        ExpandableListView list = view(R.id.expandable_list);
        // The grades arrive asynchronously; this data has two grades, so the wait ends once both
        // groups are in the adapter.
        assertTrue(host.await(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 2, 10000));
        // Gives the screen another 100 ms of host time before callers read its child views.
        host.pass(Duration.ofMillis(100));
        return list;
    }

    private static String gradeOf(ExpandableListView list, int group) {
        return ((GradeInfo) list.getExpandableListAdapter().getGroup(group)).getName();
    }

    /** Jobs 6 and 7: class 1班 and the given group picked on the Class tab, then Ready. */
    private void ready(String group) {
        ExpandableListView list = chooseClass();
        // Grade order in the adapter is not assumed, so the group index is picked by name; tapping
        // 1班 there returns to MainActivity.
        tap(grid(list, "三年级".equals(gradeOf(list, 0)) ? 0 : 1), "1班");
        GridView groups = view(R.id.deviceGroupGridView);
        // The device groups load asynchronously, and the Ready tap below needs both group entries
        // in place.
        assertTrue(host.await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2, 10000));
        // Choosing the class added it to the Class tab grid, where it is now selected along with
        // the group.
        tap(view(R.id.classGridView), "1班");
        tap(groups, group);
        click(R.id.readyBtn);
    }

    private List<StudentInfo> students() {
        return new StudentInfoDao(host.app).getStudentInfoList();
    }

    private MyApplication app() {
        return (MyApplication) host.app;
    }

    @Test
    public void commonClassChosenShowsInClassTab() {
        ExpandableListView list = chooseClass();
        Map<String, List<String>> shown = new HashMap<>();
        for (int g = 0; g < 2; g++) {
            assertTrue(list.isGroupExpanded(g));
            shown.put(gradeOf(list, g), AppHost.texts(grid(list, g)));
        }
        // Group order can vary, so the grades are compared as a map: 三年级 holds 1班 and 2班, and 四年级
        // holds only 1班.
        assertEquals(Map.of("三年级", List.of("1班", "2班"), "四年级", List.of("1班")), shown);
        assertEquals(6, texts().size()); // the title, each grade and each class once
        tap(grid(list, "三年级".equals(gradeOf(list, 0)) ? 0 : 1), "1班");
        assertEquals(MainActivity.class, host.current().getClass());
        // The chosen class is stored under operId 1001 as a single entry for class 111 in grade
        // 三年级.
        List<ClassInfo> stored = new ClassInfoDao(host.app).getClassInfoList(1001);
        assertEquals(1, stored.size());
        assertEquals(111, stored.get(0).getClassId());
        assertEquals("三年级", stored.get(0).getGradeName());
        assertEquals(List.of("1班"), AppHost.texts(view(R.id.classGridView)));
    }

    @Test
    public void seventhCommonClassDropsTheOldest() {
        ClassInfoDao dao = new ClassInfoDao(host.app);
        // Six classes, 901 to 906 and named 1班 to 6班, fill the stored list for operId 1001 before
        // a seventh is chosen.
        for (int c = 1; c <= 6; c++) {
            ClassInfo info = new ClassInfo();
            info.setGradeId(9);
            info.setGradeName("九年级");
            info.setClassId(900 + c);
            info.setClassName(c + "班");
            info.setOperId(1001);
            dao.add(info);
        }
        ExpandableListView list = chooseClass();
        tap(grid(list, "三年级".equals(gradeOf(list, 0)) ? 0 : 1), "1班");
        List<Integer> ids = new ArrayList<>();
        for (ClassInfo info : dao.getClassInfoList(1001)) {
            ids.add(info.getClassId());
        }
        // Adding 111 as the seventh entry drops the first stored one, 901, and appends 111 at the
        // end, so six remain in insertion order and the grid shows their names in that order.
        assertEquals(List.of(902, 903, 904, 905, 906, 111), ids);
        assertEquals(List.of("2班", "3班", "4班", "5班", "6班", "1班"), AppHost.texts(view(R.id.classGridView)));
    }

    @Test
    public void readyNeedsClassAndGroupThenClearsLastLessonAndHandsOut() {
        GridView groups = view(R.id.deviceGroupGridView);
        assertTrue(host.await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2, 10000));
        assertEquals(List.of("第一组", "第二组"), AppHost.texts(groups));
        // Ready is tapped twice with something missing, first the class and then the group; each
        // time the app stays on MainActivity and shows a toast.
        click(R.id.readyBtn);
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        ExpandableListView list = chooseClass();
        tap(grid(list, "三年级".equals(gradeOf(list, 0)) ? 0 : 1), "1班");
        tap(view(R.id.classGridView), "1班");
        click(R.id.readyBtn);
        assertEquals("请选择设备分组", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, host.current().getClass());
        // the last lesson's leftovers
        app().setTimingTime(95);
        app().getStudentHeartRateInfoCache().put("1", new Object());
        app().setSyncWatchStatus(true);
        StudentHeartInfo heart = new StudentHeartInfo();
        heart.setStudentId(3001);
        new StudentHeartInfoDao(host.app).add(heart);
        // Only with both a class and a group set does Ready open the hand-out screen, and by then
        // the timing time, the heart rate cache, the sync flag and the stored heart records have
        // all been cleared.
        tap(view(R.id.deviceGroupGridView), "第一组");
        click(R.id.readyBtn);
        assertEquals(DistributeBraceletActivity.class, host.current().getClass());
        assertEquals(0, app().getTimingTime());
        assertTrue(app().getStudentHeartRateInfoCache().isEmpty());
        assertEquals(false, app().isSyncWatchStatus());
        assertTrue(new StudentHeartInfoDao(host.app).getAllHeartInfoList().isEmpty());
    }

    @Test
    public void handOutBindsWatchesToStudentsInOrderAndSyncStartsStatusSync() {
        ready("第一组");
        // The detail text gives the group name and assigned/total, here 6 of 6; it is awaited
        // because it is filled in after the screen opens.
        assertTrue(host.await(() -> "第一组|已分配6/6".equals(((TextView) view(R.id.detailTv)).getText().toString()), 10000));
        assertEquals("三年级1班", ((TextView) view(R.id.gradeAndClassTv)).getText().toString());
        List<String> bound = new ArrayList<>();
        for (StudentInfo s : students()) {
            bound.add(s.getStudentId() + ":" + s.getDeviceId());
        }
        // Students in stored order take the group's watches in order: 3001 gets 100001, 3002 gets
        // 100002, and so on.
        assertEquals(List.of("3001:100001", "3002:100002", "3003:100003", "3004:100004", "3005:100005", "3006:100006"), bound);
        click(R.id.syncButton);
        assertEquals(BraceletSyncActivity.class, host.current().getClass());
        // Opening the sync screen sets the app-wide sync flag that Ready had cleared.
        assertTrue(app().isSyncWatchStatus());
    }

    @Test
    public void smallerGroupLeavesLastStudentsWithoutWatch() {
        ready("第二组");
        assertTrue(host.await(() -> "第二组|已分配4/6".equals(((TextView) view(R.id.detailTv)).getText().toString()), 10000));
        List<String> bound = new ArrayList<>();
        for (StudentInfo s : students()) {
            bound.add(s.getStudentId() + ":" + s.getDeviceId());
        }
        // The second group has only four watches, 200001 to 200004, so 3005 and 3006 keep a null
        // device id, which the string concatenation prints as "null".
        assertEquals(List.of("3001:200001", "3002:200002", "3003:200003", "3004:200004", "3005:null", "3006:null"), bound);
        // leaving the screen ends its network watch
        host.back();
        // getEnclosingClass matches receivers declared as inner or anonymous classes of
        // DistributeBraceletActivity, and none of them may remain registered after going back.
        assertTrue(shadowOf(host.app).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver().getClass().getEnclosingClass() == DistributeBraceletActivity.class));
    }

    @Test
    public void advertisingBraceletsTurnTheirStudentsOnlineUntilSetTarget() throws Exception {
        ready("第一组");
        assertTrue(host.await(() -> ((TextView) view(R.id.detailTv)).getText().toString().endsWith("6/6"), 10000));
        click(R.id.syncButton);
        StudentInfoDao dao = new StudentInfoDao(host.app);
        // Only three of the six bound watches advertise, so only their students 3001, 3003 and
        // 3005 should go online.
        for (String id : new String[] {"100001", "100003", "100005"}) {
            Bracelets.advertise(host.app, id, 95, false, 0);
        }
        // The online count is polled from the database because the advertisements are handled
        // asynchronously.
        assertTrue(host.await(() -> dao.getWatchOnlineCount() == 3, 10000));
        List<Integer> online = new ArrayList<>();
        for (StudentInfo s : students()) {
            if (s.getOnline() == 1) {
                online.add(s.getStudentId());
            }
        }
        assertEquals(List.of(3001, 3003, 3005), online);
        // The sync screen counts online students against bound ones, here 3 of 6.
        assertTrue(host.await(() -> "手环同步中 (3/6)".equals(((TextView) view(R.id.syncDetailTv)).getText().toString()), 10000));
        // An id bound to no student changes nothing; Thread.sleep gives its handling 500 ms of
        // real time before the count is checked again.
        Bracelets.advertise(host.app, "999999", 95, false, 0);
        Thread.sleep(500);
        assertEquals(3, dao.getWatchOnlineCount());
        // Opening the target screen clears the sync flag, so a later advertisement from the bound
        // watch 100002 leaves the count at 3.
        click(R.id.setTargetButton);
        assertEquals(SetTargetActivity.class, host.current().getClass());
        assertEquals(false, app().isSyncWatchStatus());
        Bracelets.advertise(host.app, "100002", 95, false, 0); // no status thread is started now
        assertEquals(3, dao.getWatchOnlineCount());
    }
}

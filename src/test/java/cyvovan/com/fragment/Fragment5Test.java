/*
 * Tests the 我的 tab, Fragment5, and the screens its rows open. Callers log in first, either with
 * login or by hand for a second account, and openMe then launches MainActivity, taps tab 4 and
 * keeps the Fragment5 root view in me. The study figures are compared with a UserInfoBean fetched
 * from app/student/info. The name and avatar are compared with fixed account data. Row taps are
 * checked by the intents they start, or followed to the live screen, whose back button must close
 * it.
 */
package cyvovan.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import cyvovan.com.App;
import cyvovan.com.AppTestBase;
import cyvovan.com.MainActivity;
import cyvovan.com.R;
import cyvovan.com.bean.UserInfoBean;
import cyvovan.com.other.UserUtil;
import stubserver.StubServer;

/** The 我的 tab (Fragment5) and the screens its rows open: finished courses, study time. */
public class Fragment5Test extends AppTestBase {
    private View me;

    /**
     * openMe does not wait. Tests wait with eventually or waitFor for the figures that load from
     * the server.
     */
    private void openMe() {
        MainActivity main = launch(MainActivity.class, null);
        tap(((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(4));
        me = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Fragment5).findFirst().get().getView();
    }

    private int avatar() {
        // Returns the resource the avatar background was created from: ic_nan for the first
        // account, ic_nv for the second.
        return shadowOf(me.findViewById(R.id.iv_avatar).getBackground()).getCreatedFromResId();
    }

    /**
     * Taps view id and returns the intent of the activity that tap started.
     */
    private Intent tapAndGetStarted(int id) {
        tap(me.findViewById(id));
        return started();
    }

    @Test
    public void profileShowsTheServersFiguresAndItsRowsOpenTheirScreens() throws Exception {
        login();
        finishCourse105("15"); // after login: only getInfo knows of it
        // The info is read after the course is finished, so the expected figures include the study
        // time just added.
        UserInfoBean info = new Gson().fromJson(serverPost("app/student/info"), UserInfoBean.class);
        openMe();
        assertEquals("张晓明", text(me, R.id.tv1111));
        assertEquals("示例科技有限公司", text(me, R.id.tv1112));
        assertEquals("138****8000", text(me, R.id.tv1113));
        assertEquals(R.drawable.ic_nan, avatar());
        // The figures arrive after the name fields, so they are retried.
        eventually(() -> {
            assertEquals(info.data.studyTimeCount, text(me, R.id.tv1001));
            assertEquals(info.data.studyDayCount + "天", text(me, R.id.tv1002));
            assertEquals("1门课", text(me, R.id.tv1004));
        });

        Intent studyTime = tapAndGetStarted(R.id.ll1);
        // The study-time screen receives the same total as the profile shows, in the "shichang"
        // extra.
        assertEquals(7, studyTime.getIntExtra("fragment", 0));
        assertEquals(info.data.studyTimeCount, studyTime.getStringExtra("shichang"));
        assertEquals(92, tapAndGetStarted(R.id.ll4).getIntExtra("fragment", 0));
        assertEquals(91, tapAndGetStarted(R.id.iv_xiazai).getIntExtra("fragment", 0));
        assertEquals(5, tapAndGetStarted(R.id.iv_setting).getIntExtra("fragment", 0));
    }

    @Test
    public void aWomanWithoutCompanyGetsTheOtherAvatar() throws Exception {
        // A second account logs in through the vcode and login endpoints, using the code the stub
        // server last issued. The token and user data are then stored as login would.
        serverPost("app/index/vcode", "phone", "13900139000");
        UserInfoBean bean = new Gson().fromJson(serverPost("app/index/login", "phone", "13900139000",
                "code", StubServer.lastCode("13900139000")), UserInfoBean.class);
        UserUtil.setToken(bean.data.token);
        App.initUserVo(bean);
        openMe();
        assertEquals("李静", text(me, R.id.tv1111));
        // An account without a company leaves tv1112 empty.
        assertEquals("", text(me, R.id.tv1112));
        assertEquals(R.drawable.ic_nv, avatar());
    }

    @Test
    public void finishedCoursesListTheirFinishDatesAndBackCloses() throws Exception {
        login();
        finishCourse105("15");
        openMe();
        tap(me.findViewById(R.id.ll4));
        Activity finished = followStarted();
        eventually(() -> assertEquals(1, ((ViewGroup) finished.findViewById(R.id.floatlayout1)).getChildCount()));
        View row = ((ViewGroup) finished.findViewById(R.id.floatlayout1)).getChildAt(0);
        assertEquals("安全生产基础知识", text(row, R.id.tv1));
        // The finish date is today's date in yyyy/MM/dd followed by 完成.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + "完成", text(row, R.id.tv1001));
        tap(finished.findViewById(R.id.iv_left));
        assertTrue(finished.isFinishing());
    }

    @Test
    public void studyTimeShowsTheTotalAndTheWeekByWeekday() throws Exception {
        login();
        finishCourse105("120"); // 2 × 2 minutes today
        openMe();
        waitFor(() -> text(me, R.id.tv1004).equals("1门课")); // the server's figures are in
        String total = text(me, R.id.tv1001);
        tap(me.findViewById(R.id.ll1));
        Activity screen = followStarted();
        // The study-time screen shows the same total the profile showed on tv1001.
        assertEquals(total, text(screen.getWindow().getDecorView(), R.id.tv_shichang));
        BarChart chart = screen.findViewById(R.id.chart);
        // Index 6 is today: 2 × 2 minutes gives a y of 4, so the bars are in minutes.
        eventually(() -> assertEquals(4f, chart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0f)); // today
        String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < 7; i++) {
            // Index i is today minus (6 - i) days, so i = 0 is six days ago. getDayOfWeek gives 1
            // to 7 for Monday to Sunday, which picks the label from week.
            LocalDate day = LocalDate.now().minusDays(6 - i);
            assertEquals(week[day.getDayOfWeek().getValue() - 1], chart.getXAxis().getValueFormatter().getFormattedValue(i));
        }
        assertEquals(30f, chart.getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0f); // 1800 s yesterday
        tap(screen.findViewById(R.id.tv_back));
        assertTrue(screen.isFinishing());
    }
}

/*
 * Opens ChangeTeamActivity by route with a type and a team id, as its callers do, and checks it
 * against the fixture server. A type of 1 puts the pager on its second page. The /team/transfer
 * answer for team 50 fills both the outgoing and the incoming list. Tapping a player row starts
 * PlayerDetailsActivity with that player's id and name.
 */
package com.data.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.data.DataScreens;
import com.data.R;
import com.data.fragment.teamDetail.ChangeIntoFragment;
import com.data.fragment.teamDetail.ChangeOutFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import apiserver.ApiServer;

import static com.data.DataScreens.column;
import static com.data.DataScreens.idleUntil;
import static com.data.DataScreens.row;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangeTeamActivityTest {

    @Before
    public void setUp() throws Exception {
        DataScreens.start();
    }

    @After
    public void tearDown() throws Exception {
        DataScreens.stop();
    }

    @Test
    public void transfersInAndOutOpenOnTheTabAsked() throws Exception {
        ChangeTeamActivity activity = DataScreens.open(ChangeTeamActivity.class, DataScreens.route("/data/activity/team_change")
                .withInt("key_data_change_team_type", 1)
                .withInt("key_data_team_id", 50));
        // The type extra picks the starting page: 1 gives index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("50", ApiServer.take("/team/transfer").getRequestUrl().queryParameter("team_id"));

        idleUntil(() -> DataScreens.page(activity, ChangeOutFragment.class) != null
                && column(DataScreens.page(activity, ChangeOutFragment.class).findViewById(R.id.rv_out), R.id.man_name).size() == 2);
        ViewGroup out = DataScreens.page(activity, ChangeOutFragment.class).findViewById(R.id.rv_out);
        assertEquals(Arrays.asList("马赫雷斯", "坎塞洛"), column(out, R.id.man_name));
        // destination, then the fee in 万欧 for a transfer or the kind of move
        assertEquals(Arrays.asList("吉达国民_|35万欧", "巴塞罗那_|租借"), column(out, R.id.change_));

        // The incoming page is read without switching tabs; the pager keeps the neighbouring
        // page's view, so page() finds it.
        ViewGroup in = DataScreens.page(activity, ChangeIntoFragment.class).findViewById(R.id.rv_into);
        idleUntil(() -> column(in, R.id.man_name).size() == 2);
        assertEquals(Arrays.asList("格瓦迪奥尔", "努内斯"), column(in, R.id.man_name));
        // A transfer shows its fee, such as 90万欧; a free move shows its kind instead.
        assertEquals(Arrays.asList("曼城_|90万欧", "曼城_|免费转会"), column(in, R.id.change_));

        row(out, R.id.man_name, "坎塞洛").performClick();
        // The intent is read at once, with no wait, because the row click starts the page
        // directly.
        Intent intent = DataScreens.nextStarted();
        assertEquals(PlayerDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // 1041 is the id the fixture gives the clicked player.
        assertEquals(1041, intent.getIntExtra("key_data_player_id", 0));
        assertEquals("坎塞洛", intent.getStringExtra("key_data_player_name"));
    }
}

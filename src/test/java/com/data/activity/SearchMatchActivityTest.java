/*
 * Drives the match search screen under Robolectric and checks what a user would see and what gets
 * stored. Each test seeds the cached search history, opens the page by its route, and searches by
 * typing or by tapping a history chip. It then checks the request the API server recorded, the
 * rows listed, the chips shown and the history written back to the cache. The helpers share the
 * activity, search box and results fields, so open must run first in every test. DataScreens.start
 * and stop bracket each test.
 */
package com.data.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.common.bean.DataSearchHistoryBean;
import com.common.common.CacheConstant;
import com.common.helper.CacheHelper;
import com.data.DataScreens;
import com.data.R;
import com.data.weight.SearchHistoryLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;

import static com.data.DataScreens.column;
import static com.data.DataScreens.idleUntil;
import static com.data.DataScreens.row;
import static com.data.DataScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchMatchActivityTest {

    /**
     * Set by open; null until it runs.
     */
    private SearchMatchActivity activity;
    private EditText search;
    private ViewGroup results;

    @Before
    public void setUp() throws Exception {
        DataScreens.start();
    }

    @After
    public void tearDown() throws Exception {
        DataScreens.stop();
    }

    /**
     * Stores the history before the page opens, so the page starts with these chips; with no
     * arguments the stored list is empty. The entries are copied into an ArrayList because
     * Arrays.asList alone gives a fixed-size list.
     */
    private void open(String... history) {
        CacheHelper.putBean(CacheConstant.KEY_DATA_SEARCH_HISTORY, new DataSearchHistoryBean(new ArrayList<>(Arrays.asList(history))));
        activity = DataScreens.open(SearchMatchActivity.class, DataScreens.route("/data/activity/search_match"));
        search = activity.findViewById(R.id.et_search);
        results = activity.findViewById(R.id.rv_data_list);
    }

    /**
     * Sets the text, then fires the keyboard's search action, as a user pressing search would.
     */
    private void type(String keyword) {
        search.setText(keyword);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Reads tv_content of each chip in child order, so the list gives the order on screen.
     */
    private List<String> chips() {
        SearchHistoryLayout chips = activity.findViewById(R.id.search_layout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) texts.add(text(chips.getChildAt(i), R.id.tv_content));
        return texts;
    }

    /**
     * Reads the cache rather than the screen, so it checks what persists.
     */
    private List<String> storedHistory() {
        return CacheHelper.getBean(CacheConstant.KEY_DATA_SEARCH_HISTORY, DataSearchHistoryBean.class).getSearchList();
    }

    @Test
    public void typedKeywordListsLeaguesThatOpenTheirDetail() throws Exception {
        open();
        assertTrue(activity.findViewById(R.id.tv_have_no_data).isShown());
        search.setText("英格兰");
        assertTrue(activity.findViewById(R.id.iv_clear_search).isShown());
        type("英格兰");
        assertEquals("英格兰", ApiServer.take("/match/search").getRequestUrl().queryParameter("kw"));
        // Results arrive asynchronously, so the rows are waited for before they are read.
        idleUntil(() -> column(results, R.id.tv_search_name).size() == 3);
        assertEquals(Arrays.asList("英格兰超级联赛", "英格兰冠军联赛", "英格兰足总杯"), column(results, R.id.tv_search_name));
        assertEquals("赛事 (3条数据)", text(activity, R.id.tv_match_num));
        // The keyword that was searched becomes the only history entry.
        assertEquals(Collections.singletonList("英格兰"), storedHistory());

        row(results, R.id.tv_search_name, "英格兰足总杯").performClick();
        // Tapping a league first asks for its seasons with match_event_id 90, and only then starts
        // the detail page, whose intent carries the league name.
        assertEquals("90", ApiServer.take("/match/seasons").getRequestUrl().queryParameter("match_event_id"));
        // peek leaves the intent in place, so nextStarted can still take it.
        idleUntil(() -> org.robolectric.Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent intent = DataScreens.nextStarted();
        assertEquals(DataDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("英格兰足总杯", intent.getStringExtra("key_data_country_game_name"));
    }

    @Test
    public void historyIsKeptNewestFirstAndClearedAfterConfirming() throws Exception {
        open("西甲", "英超");
        assertEquals(Arrays.asList("西甲", "英超"), chips());

        // a chip searches again and moves to the front, without a second copy
        ((ViewGroup) activity.findViewById(R.id.search_layout)).getChildAt(1).performClick();
        assertEquals("英超", search.getText().toString());
        assertEquals("英超", ApiServer.take("/match/search").getRequestUrl().queryParameter("kw"));
        // Trace: the list starts as [西甲, 英超]; tapping chip 1 (英超) gives [英超, 西甲], still two
        // entries.
        assertEquals(Arrays.asList("英超", "西甲"), storedHistory());
        // Waits for the results, so the clear step below doesn't race the response.
        idleUntil(() -> column(results, R.id.tv_search_name).size() == 3);

        // clearing the box brings the history back
        activity.findViewById(R.id.iv_clear_search).performClick();
        DataScreens.settle();
        assertFalse(activity.findViewById(R.id.iv_clear_search).isShown());
        assertEquals(Arrays.asList("英超", "西甲"), chips());

        activity.findViewById(R.id.tv_clear).performClick();
        // The latest dialog is the confirm dialog that the clear tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定清空历史搜索记录吗?", ((TextView) dialog.findViewById(com.common.R.id.tv_dialog_content)).getText().toString());
        // cancelling keeps it
        dialog.findViewById(com.common.R.id.tv_dialog_cancel).performClick();
        assertEquals(Arrays.asList("英超", "西甲"), storedHistory());

        // A fresh dialog opens on the second tap; confirming empties the cache, hides the chip
        // layout and shows the no-data view.
        activity.findViewById(R.id.tv_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.common.R.id.tv_dialog_enter).performClick();
        assertTrue(storedHistory().isEmpty());
        assertTrue(activity.findViewById(R.id.tv_have_no_data).isShown());
        assertFalse(activity.findViewById(R.id.search_layout).isShown());
    }

    @Test
    public void emptyKeywordAndNoResultsOnlyTellTheUser() throws Exception {
        open();
        // An empty keyword only shows a toast; nothing is added to history.
        type("");
        assertEquals(activity.getString(R.string.data_search_content_null), ShadowToast.getTextOfLatestToast());
        assertTrue(storedHistory().isEmpty());

        // Overrides the search answer with an empty events list.
        DataScreens.answer("/match/search", "{\"events\":[]}");
        type("火星联赛");
        // Takes the request only to make sure the search was sent.
        ApiServer.take("/match/search");
        idleUntil(() -> "暂无赛事".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(column(results, R.id.tv_search_name).isEmpty());
        // A keyword with no results is still kept in history.
        assertEquals(Collections.singletonList("火星联赛"), chips());

        activity.findViewById(R.id.cancel_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}

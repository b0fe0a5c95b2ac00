/*
 * Checks BaseRecyclerAdapter through a small NameAdapter that writes each string into the title of
 * an arrow item row. show() puts the adapter into a RecyclerView taken from an app screen layout
 * and measures and lays it out by hand at a fixed size so rows exist. The test adds one header and
 * expects it in the first row, followed by one row per name. A click on a row must report the
 * item's position in the data list, not in the adapter.
 */
package com.common.library;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.R;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    /**
     * Each bound row's title text is its item string, which the test reads back.
     */
    static class NameAdapter extends BaseRecyclerAdapter<String, RecyclerViewHolder> {
        NameAdapter(List<String> data) {
            super(R.layout.layout_common_item_arrow, data);
        }

        @Override
        protected void convert(RecyclerViewHolder helper, String item) {
            helper.getTextView(R.id.tv_item_title).setText(item);
        }
    }

    /**
     * The screen layout is borrowed only for its RecyclerView. Measuring exactly 1080 by 1920 and
     * laying it out creates child rows without a real window, tall enough for all four rows.
     */
    private static RecyclerView show(Activity activity, BaseRecyclerAdapter<?, ?> adapter) {
        activity.setContentView(R.layout.mine_tickets_use);
        RecyclerView recyclerView = activity.findViewById(R.id.rv_card);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    @Test
    public void bindsEveryItemAndReportsClicksByDataPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> names = new ArrayList<>(Arrays.asList("皇马", "巴萨", "拜仁"));
        NameAdapter adapter = new NameAdapter(names);
        List<Integer> clicked = new ArrayList<>();
        // Records the position the adapter passes for each click.
        adapter.setOnItemClickListener((a, view, position) -> clicked.add(position));
        View header = new View(activity);
        adapter.addHeaderView(header);
        RecyclerView recyclerView = show(activity, adapter);

        // the header takes the first row, then one row per item
        assertEquals(4, recyclerView.getChildCount());
        // The header view sits inside the first row rather than being the row itself, so its
        // parent is child 0.
        assertEquals(recyclerView.getChildAt(0), header.getParent());
        for (int i = 0; i < 3; i++) {
            // Item rows start at child 1, one after the header.
            assertEquals(names.get(i),
                    ((TextView) recyclerView.getChildAt(i + 1).findViewById(R.id.tv_item_title)).getText().toString());
        }
        // Child 3 is the third name; with the header counted it is adapter position 3, yet the
        // listener gets 2, the index into names.
        recyclerView.getChildAt(3).performClick();
        assertEquals(Arrays.asList(2), clicked);
    }
}

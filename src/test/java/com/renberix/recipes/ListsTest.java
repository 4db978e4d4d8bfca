/*
 * Checks the two list screens. For SecodeActivity it covers the competition rows, their link to
 * WebviewOneActivity and the empty-list row. For QtbfActivity it checks that each of the eight
 * menu entries starts WebviewOneActivity with its own url extra.
 */
package com.renberix.recipes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void competitionsListShowsSixRowsOpensTheTappedOneAndHasAnEmptyView() {
        SecodeActivity list = Robolectric.buildActivity(SecodeActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_container);
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals(1, rows.getItemDecorationCount());
        // Position 5 is the sixth and last row; the test relies on setup having laid out the list
        // so that this holder exists.
        RecyclerView.ViewHolder last = rows.findViewHolderForAdapterPosition(5);
        assertEquals("欧洲联赛冠军杯", ((TextView) last.itemView.findViewById(R.id.titletv)).getText().toString());
        last.itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(WebviewOneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://live.m.500.com/center/footballmatch/101/integral?render=local", intent.getStringExtra("url"));

        // After clearing the backing list and notifying, the adapter still counts one item: it
        // shows a placeholder row when empty rather than no rows.
        list.ssModArrayList.clear();
        list.ssAdapter.notifyDataSetChanged();
        assertEquals(1, rows.getAdapter().getItemCount());
        // Measuring and laying out by hand attaches the placeholder view, so its text can be read
        // as child 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 480);
        assertEquals("暂无数据", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void scoresMenuEntriesOpenTheirPages() {
        QtbfActivity menu = Robolectric.buildActivity(QtbfActivity.class).setup().get();
        int[] entries = {R.id.zqbftv, R.id.zqzxtv, R.id.lqbftv, R.id.lqzxtv, R.id.wbftv, R.id.wqzxtv,
                R.id.snkrltv, R.id.snkzxtv};
        String[] pages = {"http://live.gooooal.com/live_wap.html", "http://m.gooooal.com/soccer/news/",
                "http://live.gooooal.com/live_bks_wap.html", "http://m.gooooal.com/basket/news/",
                "http://m.gooooal.com/tennis/live/", "http://m.gooooal.com/tennis/news/",
                "http://m.gooooal.com/snk/competition", "http://m.gooooal.com/snooker/news/"};
        // entries and pages are paired by index, so both arrays must stay in the same order.
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(WebviewOneActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getStringExtra("url"));
        }
    }
}

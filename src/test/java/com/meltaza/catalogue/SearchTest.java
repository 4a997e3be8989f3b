/*
 * Tests SearchActivity's search box, history and hot words, and the in-place search bar of
 * ProductListContent. openSearch builds SearchActivity through an ActivityController kept in a
 * field, so comeBack can pause and resume it, which makes the screen read history again. History
 * lives in the SearchHistory table, reached through DatabaseHelperForSearch; tests seed that table
 * and read it directly. searchFor types the words, taps search and returns the keywords param of
 * the ProductListContent intent it starts.
 */
package com.meltaza.catalogue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui._widget.HorizontalListView;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui.product.ProductListContent;
import com.meltaza._ui.search.SearchActivity;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.db.DatabaseHelperForSearch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.meltaza.catalogue.Lists.params;
import static com.meltaza.catalogue.Lists.query;
import static com.meltaza.catalogue.Lists.row;
import static com.meltaza.catalogue.Lists.rows;
import static com.meltaza.catalogue.Lists.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Search: the search screen and the list's search bar, history (SearchHistory), hot words, voice. */
public class SearchTest extends CatalogueTestBase {

    private ActivityController<SearchActivity> controller;
    private SearchActivity search;

    private void openSearch() {
        // setup runs the activity through create, start and resume; advance(0) then runs any work
        // it posted.
        controller = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup();
        search = controller.get();
        advance(0);
    }

    /** Leaves and comes back to the search screen (history is read on resume). */
    private void comeBack() {
        controller.pause().resume();
        advance(0);
    }

    private String searchFor(String words) {
        ((EditText) search.findViewById(R.id.search_inputText)).setText(words);
        tap(search.findViewById(R.id.search_doSearch));
        Intent list = nextStarted();
        assertEquals(ProductListContent.class.getName(), list.getComponent().getClassName());
        return params(list).get("keywords");
    }

    private static SQLiteDatabase history() {
        // Opens a new helper on each call, so the tests see the rows the screen itself wrote.
        return new DatabaseHelperForSearch(RuntimeEnvironment.getApplication(), "mmb_db").getWritableDatabase();
    }

    private List<String> historyShown() {
        ListView list = search.findViewById(R.id.search_historyListView);
        List<String> words = new ArrayList<>();
        // The history list has no header, so every adapter position is a word.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add(text(row(list, i), R.id.search_history_item_label));
        }
        return words;
    }

    @Test
    public void theCategoryTabsSearchBoxOpensSearchAndTheWordsOpenTheirList() {
        logIn("1001");
        SysmainActivity main = start(SysmainActivity.class, new Intent());
        tap(main.findViewById(R.id.footer_category));
        waitFor(() -> ((ListView) main.findViewById(R.id.category_lev2lev3_listview)).getAdapter() != null);
        tap(main.findViewById(R.id.category_searchContent));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        openSearch();
        assertEquals("扳手", searchFor("扳手"));
        // After a search, the input box is cleared.
        assertEquals("", text(search, R.id.search_inputText));
        // An empty input still searches, using the keywords expected here.
        assertEquals("商品", searchFor(""));
        try (Cursor c = history().rawQuery("select s_keywords from SearchHistory order by s_date desc", null)) {
            // Each of the two searches leaves one row in the history table.
            assertEquals(2, c.getCount());
        }
    }

    @Test
    public void historyIsNewestFirstARepeatMovesUpAndClearingEmptiesIt() {
        logIn("1001");
        SQLiteDatabase db = history();
        // Two seeded rows with increasing s_date; the screen lists them newest first.
        for (String[] row : new String[][]{{"扳手", "2026-01-01 10:00:00"}, {"插座", "2026-01-02 10:00:00"}}) {
            ContentValues v = new ContentValues();
            v.put("s_keywords", row[0]);
            v.put("s_date", row[1]);
            db.insert("SearchHistory", null, v);
        }
        // Closed before the screen opens its own connection.
        db.close();
        openSearch();
        assertEquals("[插座, 扳手]", historyShown().toString());
        // Row 1 is the older word; searching it again moves it to the top once the screen resumes.
        tapRow(search.findViewById(R.id.search_historyListView), 1);
        assertEquals("扳手", params(nextStarted()).get("keywords"));
        comeBack();
        assertEquals("[扳手, 插座]", historyShown().toString());

        tap(search.findViewById(R.id.search_clearHistory));
        assertEquals("[]", historyShown().toString());
        // With history empty, its layout is hidden and the no-history hot-words layout is shown.
        assertEquals(View.GONE, search.findViewById(R.id.historyWordsLayout).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.hotWordsLayout_n).getVisibility());
        try (Cursor c = history().rawQuery("select * from SearchHistory", null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void hotWordsAreFourARowWithoutHistoryAndAStripAfterIt() {
        logIn("1001");
        List<String> words = server().catalogue.hotWords;
        openSearch();
        ListView grid = search.findViewById(R.id.hotWordsListView_vertical);
        waitFor(() -> grid.getAdapter() != null);
        // Four words a row, rounded up: for example, 10 words give (10 + 3) / 4 = 3 rows.
        assertEquals((words.size() + 3) / 4, grid.getAdapter().getCount());
        View first = row(grid, 0);
        // Row 0 holds words 0 to 3, so label4 holds words.get(3) and label2 holds words.get(1).
        assertEquals(words.get(3), text(first, R.id.search_hotwords_vertical_item_label4));
        tap(first.findViewById(R.id.search_hotwords_vertical_item_label2));
        assertEquals(words.get(1), params(nextStarted()).get("keywords"));

        comeBack();
        // The earlier search left history, so the resumed screen shows the hot-words strip layout
        // instead of the grid.
        assertEquals(View.VISIBLE, search.findViewById(R.id.hotWordsLayout_y).getVisibility());
        HorizontalListView strip = search.findViewById(R.id.hotWordsListView_horizontal);
        waitFor(() -> strip.getAdapter() != null);
        // The strip has one extra leading title item, so the words sit at positions 1 to n and the
        // last word at position n.
        assertEquals(words.size() + 1, strip.getAdapter().getCount());
        assertEquals("热搜", text(row(strip, 0), R.id.search_hotwords_horizontal_item_label));
        View last = row(strip, words.size());
        assertEquals(words.get(words.size() - 1), text(last, R.id.search_hotwords_horizontal_item_label));
        tap(last.findViewById(R.id.search_hotwords_horizontal_item_label));
        assertEquals(words.get(words.size() - 1), params(nextStarted()).get("keywords"));
    }

    @Test
    public void voiceSearchHearsNothingAndSaysSo() {
        logIn("1001");
        openSearch();
        tap(search.findViewById(R.id.search_voice_btn));
        // The voice button ends with the recognizer's error toast and starts no screen.
        assertEquals("您好像没有说话哦（错误码:10118）", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void theListsSearchBarSearchesAgainInPlace() {
        logIn("1001");
        // Built through a controller so that the started intent can be delivered back with
        // newIntent.
        ActivityController<ProductListContent> c = Robolectric.buildActivity(ProductListContent.class,
                query("keywords", "电饭煲")).setup();
        ProductListContent screen = c.get();
        Pull2Refresh_LoadMoreListView list = screen.findViewById(R.id.productliste_listView);
        waitFor(() -> rows(list) > 0);
        tap(screen.findViewById(R.id.productlist_searchContent));
        ((EditText) screen.findViewById(R.id.search_inputText)).setText("扳手");
        tap(screen.findViewById(R.id.search_doSearch));
        Intent again = nextStarted();
        assertEquals(ProductListContent.class.getName(), again.getComponent().getClassName());
        // The search bar leaves no fragment on the back stack once the search is made.
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
        // Delivers the started intent to the same activity, which reloads its list for the new
        // words.
        c.newIntent(again);
        waitFor(() -> rows(list) > 0 && Lists.name(row(list, 1)).contains("扳手"));
        assertEquals("扳手", text(screen, R.id.productlist_searchContent_text));
    }
}

/*
 * Shows a search screen with past keywords, read from a local SQLite table, and hot keywords
 * fetched from the server, then hands the chosen keyword to the product list screen. Each onResume
 * reloads the history, shows or hides layouts depending on whether any history exists, and then
 * asks for hot words. The network answer, history taps and speech results all arrive as messages
 * on mHandler, which either fills a list or calls doSearch. doSearch opens the product list, pops
 * this fragment through SearchFragmentHelper and rewrites the keyword in history so it moves to
 * the top.
 */
package com.meltaza._ui.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.HorizontalListView;
import com.meltaza._ui.product.ProductListContent;
import com.meltaza._ui.search.adapter.SearchHistoryAdapter;
import com.meltaza._ui.search.adapter.SearchHotWordsHorizontalAdapter;
import com.meltaza._ui.search.adapter.SearchHotWordsVerticalAdapter;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.db.DatabaseHelperForSearch;
import com.meltaza.jbean.search.SearchHistoryBean;
import com.meltaza.jbean.search.SearchHotWordsResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.AppUtil;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.SpeechUtil;
import com.meltaza.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends RootBaseFragment {

    @InjectView(R.id.historyWordsLayout)
    LinearLayout historyWordsLayout;
    @InjectView(R.id.hotWordsLayout_y)
    LinearLayout hotWordsLayout_y;
    @InjectView(R.id.hotWordsLayout_n)
    LinearLayout hotWordsLayout_n;
    @InjectView(R.id.search_clearHistory)
    Button search_clearHistory;
    @InjectView(R.id.search_historyListView)
    ListView search_historyListView;
    @InjectView(R.id.hotWordsListView_horizontal)
    HorizontalListView hotWordsListView_horizontal;
    @InjectView(R.id.hotWordsListView_vertical)
    ListView hotWordsListView_vertical;
    @InjectView(R.id.search_inputText)
    EditText search_inputText;

    /**
     * Rebuilt from the database on each getHistoryFromDB. Its order matches the history list view,
     * so a tapped position indexes it directly.
     */
    private List<SearchHistoryBean> historyWordsList;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Cached hot-word response, set only when the server reports result "1". After that,
     * getHotWords reuses it instead of requesting again.
     */
    private SearchHotWordsResultBean hotWords;
    private SearchHotWordsHorizontalAdapter hotWordsHorizontalAdapter;
    private SearchHotWordsVerticalAdapter hotWordsVerticalAdapter;

    /**
     * Pops this fragment off the back stack. It is null after system re-creation until
     * onActivityCreated builds a new one.
     */
    private SearchFragmentHelper fh;
    /**
     * When true, the back header finishes the whole activity; when false, it only pops the
     * fragment back stack.
     */
    private boolean isBackFinish = false;

    public SearchFragment() {
    }

    /**
     * Values set here are not kept when the system re-creates the fragment with the no-argument
     * constructor, so isBackFinish then falls back to false.
     */
    @SuppressLint("ValidFragment")
    public SearchFragment(SearchFragmentHelper fh, boolean isBackFinish) {
        this.fh = fh;
        this.isBackFinish = isBackFinish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (fh == null) // re-created by the system through the no-argument constructor
            fh = new SearchFragmentHelper(getActivity());
        // Focus goes to the input before the soft keyboard is shown, so typing lands in the search
        // box.
        search_inputText.requestFocus();
        search_inputText.requestFocusFromTouch();
        AppUtil.showSoftInput(getActivity());
    }

    /**
     * 填充热搜
     */
    private void getHotWords() {
        // Both paths end in a what=1 message carrying the bean, or what=2 on failure, so filling
        // the lists happens in one place, mHandler.
        if (hotWords == null) {
            JsonBeanRequest<SearchHotWordsResultBean> userRequest = new JsonBeanRequest<>(
                    InterfaceURL.hotWords,
                    null,
                    SearchHotWordsResultBean.class,
                    new Response.Listener<SearchHotWordsResultBean>() {
                        @Override
                        public void onResponse(SearchHotWordsResultBean r) {
                            // Only a result of "1" counts as success and is cached. Any other
                            // value, like a network error, posts what=2, which only logs.
                            if ("1".equals(r.getResult())) {
                                hotWords = r;
                                Logger.e("成功");
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = hotWords;
                                mHandler.sendMessage(msg);
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    Logger.e(e.getMessage());
                    mHandler.sendEmptyMessage(2);
                }
            });
            // The request runs asynchronously. Volley calls the listeners back on the main thread,
            // so the message is handled after the current UI work.
            addToRequestQueue(userRequest);
        } else {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = hotWords;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created with the fragment on the main thread, it handles four kinds of messages in order:
     * what=1 hot words to show, 2 hot-word failure, 3 a keyword to search, and
     * SpeechUtil.SPEECH_RESULT recognized speech. The hot-word adapters also receive it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {//默认热词
                    SearchHotWordsResultBean r = (SearchHotWordsResultBean) msg.obj;
                    // The answer can come after the search was done and the views were released.
                    if (hotWordsListView_vertical == null) {
                        break;
                    }
                    System.out.println("获取成功--》" + r.getSearchHotWordsList().size());
                    // With no history the hot words go into the vertical list; with history they
                    // go into the horizontal one. This matches which of hotWordsLayout_n and
                    // hotWordsLayout_y getHistoryFromDB made visible.
                    if (historyWordsList == null || historyWordsList.size() == 0) {//没有历史记录的
						Logger.e("无历史记录");
                        hotWordsVerticalAdapter = new SearchHotWordsVerticalAdapter(getActivity(), r.getSearchHotWordsList(), R.layout.search_hotwords_vertical_item, mHandler);
                        hotWordsListView_vertical.setAdapter(hotWordsVerticalAdapter);
                    } else {
						Logger.e("有历史记录");
                        hotWordsHorizontalAdapter = new SearchHotWordsHorizontalAdapter(getActivity(), r.getSearchHotWordsList(), R.layout.search_hotwords_horizontal_item, mHandler);
                        hotWordsListView_horizontal.setAdapter(hotWordsHorizontalAdapter);
                    }
                }
                break;

                case 2:
                    Logger.e("获取热搜词失败");
                    break;

                case 3: {
					// Case 3 carries a keyword, such as the one posted by the history item
					// listener, and runs the same search as the search button.
					doSearch(msg.obj.toString());
                }
                break;

                case SpeechUtil.SPEECH_RESULT: {
					doSearch((String) msg.obj);
                }
                break;


                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("搜索");
        // History is reloaded on every resume, so returning to this screen shows the keyword just
        // searched at the top.
        getHistoryFromDB();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索");
    }

    //获取历史记录
    private void getHistoryFromDB() {
        // A fresh list each time. If the query fails part way, the entries read so far are kept
        // and shown.
        historyWordsList = new ArrayList<SearchHistoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            DatabaseHelperForSearch databaseHelperForSearch = new DatabaseHelperForSearch(getActivity(), "mmb_db");
            db = databaseHelperForSearch.getReadableDatabase();
            // s_date is written as yyyy-MM-dd HH:mm:ss. Its zero-padded fields make text order
            // equal time order, so descending order puts the newest search first.
            String sql = "select * from SearchHistory order by s_date desc";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                SearchHistoryBean historyBean = new SearchHistoryBean();
                historyBean.setKeywords(cursor.getString(cursor.getColumnIndex("s_keywords")));
                historyBean.setDate(cursor.getString(cursor.getColumnIndex("s_date")));
                // Whitespace-only keywords are skipped, so they never appear in the list or count
                // toward the has-history layout.
                if (!StringUtil.isEmpty(historyBean.getKeywords().trim()))
                    historyWordsList.add(historyBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cursor and database are closed in finally, so they are released even when reading
            // throws.
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }


        //填充历史记录
        historyAdapter = new SearchHistoryAdapter(getActivity(), historyWordsList, R.layout.search_history_item);
        search_historyListView.setAdapter(historyAdapter);
        search_historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(itemView);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                // Passes the click's arguments to the monitoring dispatcher before the click is
                // acted on.
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/search/SearchFragment$4", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                Message msg = new Message();
                msg.what = 3;//历史词点击标记
                // position indexes historyWordsList, the same list given to historyAdapter, so it
                // picks the tapped row's keyword.
                msg.obj = historyWordsList.get(position).getKeywords();
                mHandler.sendMessage(msg);
            }
        });
        // Example: one saved keyword shows the history block and hotWordsLayout_y and hides
        // hotWordsLayout_n; an empty table does the reverse.
        if (historyWordsList != null && historyWordsList.size() > 0) {
            historyWordsLayout.setVisibility(View.VISIBLE);
            hotWordsLayout_y.setVisibility(View.VISIBLE);
            hotWordsLayout_n.setVisibility(View.GONE);
        } else {
            historyWordsLayout.setVisibility(View.GONE);
            hotWordsLayout_y.setVisibility(View.GONE);
            hotWordsLayout_n.setVisibility(View.VISIBLE);
        }
        // Hot words are requested after the layouts are set, so the handler fills whichever list
        // is visible. With a cached bean no request is made.
        getHotWords();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.search_clearHistory, R.id.search_doSearch, R.id.search_voice_btn, R.id.header_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.header_back://返回
                if (isBackFinish) {
                    AppUtil.closeSoftInput(getActivity());
                    getActivity().finish();
                } else {
                    // onActivityCreated builds fh if it is missing, so it is set by the time a
                    // click can arrive.
                    fh.pop(getFragmentManager());
                }
                break;

            case R.id.search_doSearch://搜索
                doSearch(search_inputText.getText().toString());
                break;

            case R.id.search_voice_btn://语音搜索
                // SpeechUtil receives the input box and mHandler; mHandler treats a SPEECH_RESULT
                // message as a keyword to search.
                new SpeechUtil(new WeakReference<>(getActivity()), mHandler).speech2EditText(search_inputText);
                break;

            case R.id.search_clearHistory://清除历史记录
                clearSearch();
                break;
            default:
                break;
        }
    }


    /**
     * 删除所有搜索历史
     */
    private void clearSearch() {
        // Deleting and then reloading switches the screen to the no-history layout and shows hot
        // words in the vertical list.
        deleteHistory();
        getHistoryFromDB();
    }

    /**
     * @param searchContent
     */
    private void doSearch(String searchContent) {
        // Empty input searches for the default keyword "商品" instead of stopping, and that default
        // is also saved to history.
        if (StringUtil.isEmpty(searchContent))
            searchContent = "商品";
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("keywords", searchContent);

        // The keyword travels to ProductListContent as a SerializableMap under "paramsMap", with
        // "keywords" as its only key.
        SerializableMap myMap = new SerializableMap();
        myMap.setMap(paramsMap);
        Intent intent = new Intent();
        intent.setClass(getActivity(), ProductListContent.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramsMap", myMap);
        intent.putExtras(bundle);
        startActivity(intent);
        // popBackStack only queues the pop, so the fragment is still attached and getActivity()
        // still works in insert below.
        fh.pop(getFragmentManager());
        //先删除后写入
        insert(searchContent);
        search_inputText.setText("");
    }


    /**
     * 保存搜索历史
     *
     * @param searchContent
     */
    private void insert(String searchContent) {
        // Removing rows with the same keyword first keeps one row per keyword. Searching the same
        // word twice leaves one row with the later time, which sorts first.
        deleteExist(searchContent);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ContentValues values = new ContentValues();
        values.put("s_keywords", searchContent);
        values.put("s_date", sdf.format(new Date()));
        DatabaseHelperForSearch dbHelper = new DatabaseHelperForSearch(getActivity(), "mmb_db", 1);
        SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
        sqliteDatabase.insert("SearchHistory", null, values);
        sqliteDatabase.close();
        dbHelper.close();
    }

    /**
     * 删除与该关键词相同的已有记录
     *
     * @param searchContent 搜索关键词
     */
    private boolean deleteExist(String searchContent) {
        SQLiteDatabase db = null;
        boolean flag = false;
        try {
            DatabaseHelperForSearch databaseHelperForSearch = new DatabaseHelperForSearch(getActivity(), "mmb_db");
            db = databaseHelperForSearch.getWritableDatabase();
            // The keyword is bound as an argument and compared with =, so case or spacing
            // differences count as different keywords. Errors are printed and swallowed.
            String[] whereArgs = {String.valueOf(searchContent)};
            db.delete("SearchHistory", "s_keywords=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return flag;
    }

    private void deleteHistory() {
        SQLiteDatabase db = null;
        try {
            DatabaseHelperForSearch databaseHelperForSearch = new DatabaseHelperForSearch(getActivity(), "mmb_db");
            db = databaseHelperForSearch.getReadableDatabase();
            // Removes every row of SearchHistory; any failure is printed and swallowed.
            String sql = "delete from SearchHistory";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e("----ondestroyview");
        // Clears the view fields. mHandler's null check on hotWordsListView_vertical relies on
        // this when a hot-word reply arrives later.
        ButterKnife.reset(this);
    }
}

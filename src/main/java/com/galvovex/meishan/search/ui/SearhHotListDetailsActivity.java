/*
 * Turns the Serializable "list" extra into a list of titles, shows them in a ListView built in
 * code and wrapped by PlainScreen.withTitle with a title text view, and returns the tapped title
 * to the caller as the "keyword" extra with RESULT_OK.
 */
package com.galvovex.meishan.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;
import com.galvovex.meishan.search.bean.SearchHotBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The full hot-word or topic list under its title; a tapped word goes back to the search as the
 * "keyword" result.
 */
public class SearhHotListDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the click listener can read it; its order is the adapter's order, so position
        // indexes it directly.
        final ArrayList<String> words = new ArrayList<>();
        Serializable items = getIntent().getSerializableExtra("list");
        // A missing extra or a non-List value leaves words empty, giving an empty list rather than
        // an error; items of any other type are skipped.
        if (items instanceof List) {
            for (Object item : (List<?>) items) {
                if (item instanceof SearchHotBean.WordListBean) {
                    words.add(((SearchHotBean.WordListBean) item).getTitle());
                } else if (item instanceof SearchHotBean.TopicListBean) {
                    words.add(((SearchHotBean.TopicListBean) item).getTitle());
                }
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, words));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a caller that started this screen for a result receives the keyword;
                // leaving with back returns no extra.
                setResult(RESULT_OK, new Intent().putExtra("keyword", words.get(position)));
                finish();
            }
        });
        setContentView(PlainScreen.withTitle(this, PlainScreen.textView(this, PlainScreen.title(this)), listView));
    }
}

/*
 * Builds its screen in code: a vertical LinearLayout with the column title on top and a search
 * button below. The title comes from PlainScreen.title over the fragment arguments, which falls
 * back to the name of the NewColumn under "column" when no string title key is set. Tapping the
 * button starts SearchPoliticalActivity with the column id and the political flags.
 */
package com.galvovex.meishan.political.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.R;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.screen.PlainScreen;

/**
 * The questions to government of a column. Shows the column name from its arguments, and the
 * search button that opens SearchPoliticalActivity within the column.
 */
public class AskPoliticalListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read once, when the view is built. The click handler keeps this column and sends its
        // columnID as column_id.
        final NewColumn column = (NewColumn) getArguments().getSerializable("column");
        Button search = new Button(inflater.getContext());
        search.setText(R.string.base_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchPoliticalActivity.class);
                // allowDiscuss is 1 where the column's politicsType shows the ask button.
                intent.putExtra("allowDiscuss", getArguments().getBoolean("isShowAskPoliticalButton") ? 1 : 0);
                intent.putExtra("isPolitical", true);
                intent.putExtra("column_id", column.columnID);
                startActivity(intent);
            }
        });
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(PlainScreen.textView(inflater.getContext(), PlainScreen.title(getArguments())));
        layout.addView(search);
        return layout;
    }
}

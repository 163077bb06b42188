/*
 * Shows search results for a word passed in the launching Intent: the word becomes the action bar
 * title and is handed to a SearchFragment placed into the layout's container, while the up arrow
 * acts as back.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.talverex.mooc.R;
import com.talverex.mooc.fragment.SearchFragment;

public class SearchResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);


        // The extra may be absent and give null; the title only changes when a word exists, but
        // the fragment receives the value either way.
        final String word = getIntent().getStringExtra("word");


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            if (word != null) {
                getSupportActionBar().setTitle(word);
            }
        }


        SearchFragment searchFragment = SearchFragment.newInstance(word);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, searchFragment).commit();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()==android.R.id.home){

            onBackPressed();
        }
        // For the home item the back press happens first, and super still runs; its result is what
        // this method returns.
        return super.onOptionsItemSelected(item);
    }
}

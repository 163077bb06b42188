/*
 * Shows a fixed list of teams handed in by the caller. onCreate parses the extra into the groups
 * field once, shows the empty tip according to its size, and gives the list to an inline adapter.
 * Each holder fills in a team's name and member count and opens the team's detail screen on a tap.
 * The list is never reloaded or changed after onCreate, so the adapter is never notified.
 */
package com.talverex.mooc.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.TeamDetailActivity;
import com.talverex.mooc.business.ui.obj.SubGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The teams the user has joined (the "arg" extra: the groups as Gson JSON); a team opens its
 * page.
 */
public class MyJoinedTeamActivity extends AppCompatActivity {
    /**
     * Never null once onCreate has run; the adapter reads it by position and size.
     */
    private List<SubGroup> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task_list);
        setSupportActionBar((Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("我的小分队");
        }
        // Gson returns null for a missing extra or a JSON null, and that case becomes an empty
        // list so the size checks below hold.
        groups = new Gson().fromJson(getIntent().getStringExtra("arg"), new TypeToken<List<SubGroup>>() {
        }.getType());
        if (groups == null) {
            groups = new ArrayList<>();
        }
        // The tip is set only once, here, since the list does not change afterwards.
        findViewById(R.id.empty_tip).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<TeamViewHolder>() {
            @Override
            public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TeamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_task, parent, false));
            }

            @Override
            public void onBindViewHolder(TeamViewHolder holder, int position) {
                holder.bind(groups.get(position));
            }

            @Override
            public int getItemCount() {
                return groups.size();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; the item still goes on to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    class TeamViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView members;

        TeamViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.text_name);
            // The row layout's time field is used here to show the member count.
            members = (TextView) itemView.findViewById(R.id.text_time);
        }

        void bind(final SubGroup group) {
            name.setText(group.getName());
            // A null member list leaves the field empty; a team with three members shows "3名成员".
            members.setText(group.getMembers() == null ? "" : group.getMembers().size() + "名成员");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyJoinedTeamActivity.this, TeamDetailActivity.class);
                    // The detail screen receives the group's id and name under these keys.
                    intent.putExtra("arg_groupId", group.getId());
                    intent.putExtra("arg_groupName", group.getName());
                    startActivity(intent);
                }
            });
        }
    }
}

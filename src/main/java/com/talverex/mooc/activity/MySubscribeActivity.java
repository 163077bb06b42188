/*
 * Lists the channels the user is subscribed to. onCreate sets up a ChannelAdapter in a vertical
 * list and wraps root in a LoadingLayout with loading and error views. It then starts a single
 * background fetch from ChannelModule, whose result arrives on the main thread. A non-empty result
 * fills the adapter; an empty or null one shows the empty tip and clears the adapter. The
 * Subscription is kept so onDestroy can cancel a fetch that is still running.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.adapter.ChannelAdapter;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.ui.obj.Channel;
import com.talverex.mooc.util.ScreenUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MySubscribeActivity extends AppCompatActivity{

    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    private ChannelAdapter channelAdapter;

    @BindView(R.id.root)
    FrameLayout root;
    private com.goyourfly.loading.LoadingLayout loadingLayout;
    @BindView(R.id.empty_tip)
    TextView emptyTip;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The label string is passed to ChannelAdapter as it stands, together with the screen
        // width measured for this activity.
        channelAdapter = new ChannelAdapter("ChannelListMyChannelPage", ScreenUtil.getScreenWidth(this));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(channelAdapter);

        // Must be built before loadSubscribedChannels, whose callbacks switch this layout between
        // content and error.
        loadingLayout = com.goyourfly.loading.LoadingLayout.with(getApplicationContext(), root)
                .setLoadingView(R.layout.layout_loading_realy_white)
                .setErrorView(R.layout.layout_loading_error)
                .build();
        loadSubscribedChannels();
    }

    private void loadSubscribedChannels() {
        subscription = ChannelModule.getInstance().getSubscribedChannels()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Channel>>() {
                    @Override
                    public void call(List<Channel> channelEntities) {
                        onChannelsLoaded(channelEntities);
                    }

                    void onChannelsLoaded(List<Channel> channelEntities) {
                        // Content is shown before the branch, so the loading view is hidden for
                        // both empty and non-empty results.
                        loadingLayout.showContent();
                        if (channelEntities != null && !channelEntities.isEmpty()) {
                            channelAdapter.setChannels(channelEntities);
                            channelAdapter.notifyDataSetChanged();
                        } else {
                            emptyTip.setVisibility(View.VISIBLE);
                            // Passing null clears any channels shown before, so the list is empty
                            // behind the tip.
                            channelAdapter.setChannels(null);
                            channelAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }

                    void onLoadError(Throwable throwable) {
                        throwable.printStackTrace();
                        // The error view replaces the loading view. No code in this class starts
                        // the fetch again.
                        loadingLayout.showError();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels a fetch still in progress before the activity goes away, so its callbacks do not
        // touch the views afterwards.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

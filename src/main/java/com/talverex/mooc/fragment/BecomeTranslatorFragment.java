/*
 * Screen for becoming a translator, with counts of translators and sentences loaded from
 * AccountManager. Its entries open web pages from the app Config in NewWebActivity. Each click
 * handler reads ConfigManager.getConfig() and passes one URL as the "web_url" extra. The apply
 * button first sends logged-out users to the login screen; otherwise it opens the apply page for a
 * result with request code 6. When that page returns RESULT_OK, onActivityResult reloads the user
 * info and broadcasts a state-change intent if the user is now a translator.
 */
package com.talverex.mooc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.PendingLoginActivity;
import com.talverex.mooc.activity.SearchActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.TranslatorSentenceInfo;
import com.talverex.mooc.business.ui.obj.UserExtInfo;
import com.midero.usermodule.business.UserModule;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BecomeTranslatorFragment extends Fragment {
    @BindView(R.id.text_translator_num)
    TextView textTranslatorNum;
    @BindView(R.id.text_sentence_num)
    TextView textSentenceNum;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @OnClick(R.id.layout_translation_training_camp)
    public void onTextTrainCamp() {
        // When no config is loaded yet, the click does nothing and gives no feedback.
        Config config = ConfigManager.getConfig();
        if (config == null) {
            return;
        }
        Intent intent = new Intent(getContext(), NewWebActivity.class);
        intent.putExtra("web_url", config.getTranslatePractise());
        startActivity(intent);
    }

    @OnClick(R.id.layout_translate_rank)
    public void onTextTranslatorRank() {
        Config config = ConfigManager.getConfig();
        if (config == null) {
            return;
        }
        Intent intent = new Intent(getContext(), NewWebActivity.class);
        intent.putExtra("web_url", config.getTranslateRankUrl());
        startActivity(intent);

    }


    @OnClick(R.id.layout_subtitle_rule)
    public void onTextSubtitleRule() {
        Config config = ConfigManager.getConfig();
        if (config == null) {
            return;
        }
        Intent intent = new Intent(getContext(), NewWebActivity.class);
        intent.putExtra("web_url", config.getTranslateStandard());
        startActivity(intent);

    }

    @OnClick(R.id.layout_activity)
    public void onTextActivity() {
        Config config = ConfigManager.getConfig();
        // Only this entry also checks that the URL is non-null, and it shows a short toast instead
        // of opening an empty page.
        if (config == null || config.getActivityUrl() == null) {
            Toast.makeText(getContext(), "目前没有活动", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(getContext(), NewWebActivity.class);
        intent.putExtra("web_url", config.getActivityUrl());
        startActivity(intent);
    }

    @OnClick(R.id.btn_become_translator)
    public void onBecomeTranslatorClick() {
        //未登录
        if (!UserModule.getInstance().isLogin()) {
            // Logged-out users get the login screen and the apply page is not opened. They must
            // tap again after logging in.
            startActivity(new Intent(getActivity(), PendingLoginActivity.class));
            return;
        }
        Config config = ConfigManager.getConfig();
        if (config == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), NewWebActivity.class);
        intent.putExtra("web_url", config.getApplyTranslator());
        // Request code 6 must match the check in onActivityResult; change both together.
        startActivityForResult(intent, 6);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_become_translator, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener returns false for every item, so it opens search without claiming the
        // event.
        toolbar.inflateMenu(R.menu.menu_fragment_with_search);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.search) {
                    startActivity(new Intent(getContext(), SearchActivity.class));
                }
                return false;
            }
        });
        // subscribeOn affects the source wherever it appears in the chain, so the request runs on
        // a new thread and results still arrive on the main thread.
        AccountManager.getInstance().getTranslatorSentenceInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<TranslatorSentenceInfo>() {
                               @Override
                               public void call(TranslatorSentenceInfo translatorSentenceInfo) {
                                   showStats(translatorSentenceInfo);
                               }

                               private void showStats(TranslatorSentenceInfo info) {
                                   // Concatenating with "" turns the numbers into text, so setText
                                   // is not handed an int, which it would take as a resource id.
                                   textTranslatorNum.setText(info.getTranslatorNumber() + "");
                                   textSentenceNum.setText(info.getSentencesNumber() + "");
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                logError(throwable);
                            }

                            private void logError(Throwable throwable) {
                                // Errors are only printed; the count views keep whatever text the
                                // layout gave them.
                                throwable.printStackTrace();
                            }
                        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the apply page from onBecomeTranslatorClick finishing with RESULT_OK.
        // Cancelling or any other request code skips the reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            AccountManager.getInstance().loadUserInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<UserExtInfo>() {
                        @Override
                        public void call(UserExtInfo userExtInfo) {
                            handleUserInfo(userExtInfo);
                        }

                        private void handleUserInfo(UserExtInfo info) {
                            // The broadcast goes out only for translator state 1. The context
                            // check covers the fragment being detached by the time the response
                            // arrives.
                            if (info.getTranslatorState() == 1 && getContext() != null)
                                getContext().sendBroadcast(new Intent("com.talverex.mooc.BROADCAST_STATE_CHANGED"));

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

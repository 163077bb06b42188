package com.talverex.mooc.business.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetLanguageInfo;
import com.talverex.mooc.business.net.obj.NetGetMarkInfo;
import com.talverex.mooc.business.net.obj.NetGetTranslatorAndSentenceObject;
import com.talverex.mooc.business.net.obj.NetGetTranslatorInfo;
import com.talverex.mooc.business.net.obj.NetGetUserExtInfo;
import com.talverex.mooc.business.net.obj.NetGroupApply;
import com.talverex.mooc.business.net.obj.NetResultGroupApply;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.MarkInfo;
import com.talverex.mooc.business.ui.obj.TranslatorInfo;
import com.talverex.mooc.business.ui.obj.TranslatorLanguageInfo;
import com.talverex.mooc.business.ui.obj.TranslatorSentenceInfo;
import com.talverex.mooc.business.ui.obj.UserExtInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The logged-in user's account in the app: the extended user info (translator state, level,
 * marks, groups...), kept in the app's preferences.
 */
public class AccountManager {
    private static final String PREFS = "account_manager";
    private static final String KEY_USER_EXT_INFO = "user_ext_info";
    private static final String KEY_TRANSLATOR_LANGUAGES = "translator_languages";
    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The user's extended info (GetUserExtInfo), kept in place of the one kept before. */
    public Observable<UserExtInfo> loadUserInfo() {
        return fetchUserExtInfo(null);
    }

    /** Forgets the user's extended info. */
    public void clear() {
        preferences().edit().clear().commit();
    }

    /** The user's extended info as last kept, or null before the first load. */
    public UserExtInfo getAccount() {
        return new Gson().fromJson(preferences().getString(KEY_USER_EXT_INFO, null), UserExtInfo.class);
    }

    public boolean isLogin() {
        return UserModule.getInstance().isLogin();
    }

    /** Whether the logged-in user is a translator (translator state 1 in the kept info). */
    public boolean isTranslator() {
        UserExtInfo info = getAccount();
        return isLogin() && info != null && info.getTranslatorState() == 1;
    }

    /** Anyone's extended info (GetUserExtInfo for username). */
    public Observable<UserExtInfo> getUserExtInfo(String username) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        return Api.observeAsUser("GetUserExtInfo", params, NetGetUserExtInfo.class).map(new Func1<NetGetUserExtInfo, UserExtInfo>() {
            @Override
            public UserExtInfo call(NetGetUserExtInfo net) {
                Api.check(net.getResult());
                return net.getUserExtInfo();
            }
        });
    }

    /** The user's own extended info (GetUserExtInfo for username, or the token's user for null), kept in place of the one kept before. */
    public Observable<UserExtInfo> fetchUserExtInfo(String username) {
        return getUserExtInfo(username).map(new Func1<UserExtInfo, UserExtInfo>() {
            @Override
            public UserExtInfo call(UserExtInfo info) {
                preferences().edit().putString(KEY_USER_EXT_INFO, new Gson().toJson(info)).commit();
                return info;
            }
        });
    }

    /** Changes the user's sign (UpdateSign); the kept info takes the sign the server answers. */
    public Observable<String> updateSign(String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("sign", sign);
        return Api.observeAsUser("UpdateSign", params, NetGetUserExtInfo.class).map(new Func1<NetGetUserExtInfo, String>() {
            @Override
            public String call(NetGetUserExtInfo net) {
                Api.check(net.getResult());
                UserExtInfo info = getAccount();
                if (info != null) {
                    info.setSign(net.getUserExtInfo().getSign());
                    preferences().edit().putString(KEY_USER_EXT_INFO, new Gson().toJson(info)).commit();
                }
                return net.getUserExtInfo().getSign();
            }
        });
    }

    /** How many translators there are and how many sentences they translated (GetTranslatorAndSentenceObject). */
    public Observable<TranslatorSentenceInfo> getTranslatorSentenceInfo() {
        return Api.observe("GetTranslatorAndSentenceObject", null, NetGetTranslatorAndSentenceObject.class)
                .map(new Func1<NetGetTranslatorAndSentenceObject, TranslatorSentenceInfo>() {
                    @Override
                    public TranslatorSentenceInfo call(NetGetTranslatorAndSentenceObject net) {
                        Api.check(net.getResult());
                        TranslatorSentenceInfo info = new TranslatorSentenceInfo();
                        info.setTranslatorNumber(net.getTranslatorNumber());
                        info.setSentencesNumber(net.getSentencesNumber());
                        return info;
                    }
                });
    }

    /** The translators of a video and the group that translated it (GetTranslatorInfo). */
    public Observable<TranslatorInfo> getTranslatorInfo(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        return Api.observe("GetTranslatorInfo", params, NetGetTranslatorInfo.class).map(new Func1<NetGetTranslatorInfo, TranslatorInfo>() {
            @Override
            public TranslatorInfo call(NetGetTranslatorInfo net) {
                Api.check(net.getResult());
                TranslatorInfo info = new TranslatorInfo();
                info.setData(net.getData());
                info.setSrtState(net.isSrtState());
                info.setSubGroupInfo(net.getSubGroupInfo());
                return info;
            }
        });
    }

    /** The user's marks of the given type (GetMarkInfo). */
    public Observable<MarkInfo> getMarkInfo(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        return Api.observeAsUser("GetMarkInfo", params, NetGetMarkInfo.class).map(new Func1<NetGetMarkInfo, MarkInfo>() {
            @Override
            public MarkInfo call(NetGetMarkInfo net) {
                Api.check(net.getResult());
                return net.getData();
            }
        });
    }

    /** The languages the user translates and can take exams in (GetLanguageInfo), kept. */
    public Observable<TranslatorLanguageInfo> fetchTranslatorLanguages() {
        return Api.observeAsUser("GetLanguageInfo", null, NetGetLanguageInfo.class).map(new Func1<NetGetLanguageInfo, TranslatorLanguageInfo>() {
            @Override
            public TranslatorLanguageInfo call(NetGetLanguageInfo net) {
                Api.check(net.getResult());
                TranslatorLanguageInfo info = new TranslatorLanguageInfo();
                info.setData(net.getData());
                info.setExamLanguage(net.getExamLanguage());
                preferences().edit().putString(KEY_TRANSLATOR_LANGUAGES, new Gson().toJson(info)).commit();
                return info;
            }
        });
    }

    /** The kept languages; fetched when none are kept yet. */
    public Observable<TranslatorLanguageInfo> getTranslatorLanguages() {
        String kept = preferences().getString(KEY_TRANSLATOR_LANGUAGES, null);
        if (kept == null) {
            return fetchTranslatorLanguages();
        }
        return Observable.just(new Gson().fromJson(kept, TranslatorLanguageInfo.class));
    }

    /**
     * A group's join requests (GroupApply): action "listAll" lists them, "permit" and "refuse"
     * handle the request applyId; the answer lists the requests left.
     */
    public Observable<List<NetGroupApply>> handleGroupApply(String groupId, String applyId, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("applyId", applyId);
        params.put("action", action);
        return Api.observeAsUser("GroupApply", params, NetResultGroupApply.class).map(new Func1<NetResultGroupApply, List<NetGroupApply>>() {
            @Override
            public List<NetGroupApply> call(NetResultGroupApply net) {
                Api.check(net.getResult());
                return net.getList();
            }
        });
    }

    /** Gives a group member another role (ChangeMemberRole): 1 probationary, 2 full member. */
    public Observable<Boolean> changeMemberRole(String groupId, String userId, int roleType) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userId", userId);
        params.put("roleType", String.valueOf(roleType));
        return Api.observeAsUser("ChangeMemberRole", params, NetResultGroupApply.class).map(new Func1<NetResultGroupApply, Boolean>() {
            @Override
            public Boolean call(NetResultGroupApply net) {
                Api.check(net.getResult());
                return true;
            }
        });
    }
}

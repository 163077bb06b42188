package com.talverex.mooc.business.module;

import com.talverex.mooc.business.net.obj.NetGetScanResult;
import com.talverex.mooc.business.net.obj.NetGetTranslate;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Translater;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Reports to the server what the user did outside the lists: the QR codes the user scanned.
 */
public class StatisticsModule {
    private static StatisticsModule instance;

    public static synchronized StatisticsModule getInstance() {
        if (instance == null) {
            instance = new StatisticsModule();
        }
        return instance;
    }

    /**
     * Submits a scanned QR code for the logged-in user (SubmitScanResult): the code's text, its
     * type, the action it asks for (e.g. "login", confirming a sign-in elsewhere) and any extra
     * data; emits true once the server accepted it.
     */
    public Observable<Boolean> submitScanResult(String result, String type, String action, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("result", result);
        params.put("type", type);
        params.put("action", action);
        params.put("extra", extra);
        return Api.observeAsUser("SubmitScanResult", params, NetGetScanResult.class).map(new Func1<NetGetScanResult, Boolean>() {
            @Override
            public Boolean call(NetGetScanResult net) {
                Api.check(net.getResult());
                return true;
            }
        });
    }

    /** Looks a word up in the server's dictionary (Translate); the type says which way (1: English to Chinese). */
    public Observable<Translater> translate(String word, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("word", word);
        params.put("type", String.valueOf(type));
        return Api.observe("Translate", params, NetGetTranslate.class).map(new Func1<NetGetTranslate, Translater>() {
            @Override
            public Translater call(NetGetTranslate net) {
                Api.check(net.getResult());
                return net.getData().toMe();
            }
        });
    }
}

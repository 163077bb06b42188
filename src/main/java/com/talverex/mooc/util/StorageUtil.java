package com.talverex.mooc.util;

import android.content.Context;
import android.os.Environment;

import com.talverex.mooc.obj.SDCard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage cards that downloads can go to.
 */
public class StorageUtil {

    /**
     * The device's cards: the internal one first, then each removable card that is mounted, by its
     * app folder (the one the app may write without asking).
     */
    public static List<SDCard> getSDCards(Context context) {
        List<SDCard> cards = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 0; i < dirs.length; i++) {
            if (dirs[i] == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[i]))) {
                continue;
            }
            SDCard card = new SDCard();
            card.type = i == 0 ? SDCard.Type.INTERNAL : SDCard.Type.EXTERNAL;
            card.path = dirs[i].getAbsolutePath();
            if (!cards.contains(card)) cards.add(card);
        }
        return cards;
    }
}

package com.fendefen.app.rightbar;

import android.icu.text.Transliterator;

/**
 * Chinese to pinyin, for the A–Z index of the city list.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The pinyin of chinese without tones or spaces, e.g. "南昌" → "nanchang". */
    public String getSelling(String chinese) {
        if (chinese == null) return "";
        return transliterator.transliterate(chinese).replace(" ", "");
    }
}

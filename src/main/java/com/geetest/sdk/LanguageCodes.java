/*
 * Holds a fixed set of language codes, filled once by the static initializer when the class is
 * first loaded.
 */
package com.geetest.sdk;

import java.util.HashSet;
import java.util.Set;

public class LanguageCodes {
    public static Set<String> supportedLanguages = new HashSet<>();

    static {
        // Codes are lowercase with hyphenated region tags, and HashSet lookup is exact, so
        // checking "zh-CN" or "zh_cn" finds nothing.
        supportedLanguages.add("zh");
        supportedLanguages.add("zh-cn");
        supportedLanguages.add("zh-tw");
        supportedLanguages.add("zh-hk");
        supportedLanguages.add("en");
        supportedLanguages.add("ja");
        supportedLanguages.add("id");
        supportedLanguages.add("ko");
        supportedLanguages.add("ru");
        supportedLanguages.add("ar");
        supportedLanguages.add("es");
        supportedLanguages.add("pt");
        supportedLanguages.add("pt-pt");
        supportedLanguages.add("fr");
        supportedLanguages.add("de");
    }
}

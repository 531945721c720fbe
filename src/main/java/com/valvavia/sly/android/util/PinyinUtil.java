/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j, as full syllables, as a
 * first-letter abbreviation, or as a single initial. The first three methods share one static
 * StringBuffer and are synchronized on the class, so their calls do not interleave in it.
 * toPinyinPlain builds its own string instead.
 */
package com.valvavia.sly.android.util;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinUtil {
    public static StringBuffer buffer = new StringBuffer();

    public static synchronized String toPinyin(String value) {
        buffer.setLength(0);
        char[] input = value.toCharArray();

        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < input.length; i++) {
            // Characters above 128 are looked up, and the first reading of a polyphonic character
            // is used. ASCII passes through, so "张三ab" gives "zhangsanab". A character with no
            // pinyin returns null, the indexing throws, and the catch drops that character.
            if (input[i] > 128) {
                try {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    buffer.append(temp[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(input[i]);
            }
        }
        return buffer.toString();

    }

    public static synchronized String toInitial(String value) {
        buffer.setLength(0);

        // Throws on an empty string. Only the first letter of the first reading is kept, so the
        // default format's tone digits never show: "张三" gives "z" and "abc" gives "a".
        char firstChar = value.charAt(0);
        String[] array = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(firstChar);

        if (array != null) {
            buffer.append(array[0].charAt(0));

        } else {
            buffer.append(firstChar);
        }
        return buffer.toString();
    }

    public static synchronized String toPinyinAbbreviation(String value) {
        buffer.setLength(0);
        char[] input = value.toCharArray();

        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < input.length; i++) {
            if (input[i] > 128) {
                try {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    // Keeps only each syllable's first letter, so "张三ab" gives "zsab".
                    buffer.append(temp[0].charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(input[i]);
            }
        }
        return buffer.toString();

    }


    public static String toPinyinPlain(String chines) {
        // defining the format for the pinyin output
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 gives "lv".
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

        // The input is trimmed first. Only characters in the range U+4E00 to U+9FA5 are converted,
        // and every other character is copied as is.
        char[] input = chines.trim().toCharArray();
        String output = "";

        try {
            for (char curchar : input) {
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += temp[0];
                } else {
                    output += java.lang.Character.toString(curchar);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If the format combination is rejected, the pinyin built so far is returned.
            e.printStackTrace();
        }

        return output;
    }
}

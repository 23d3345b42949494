/*
 * String helpers for cleaning loosely typed values. The checks treat null, empty and the literal
 * text "null" as missing. The removeNull overloads turn such values into a caller-supplied default
 * or parse them as numbers, falling back to the default when parsing throws NumberFormatException.
 * The class also has blank detection, password and email regex checks, and URL encoding.
 */
package com.ixtaro.etcommon;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <pre>
 * 字符操作工具包
 * <pre/>
 */
public class StringUtils {

    /**
     * str must not be null, since the method is called on it directly. Matches "null" in any case,
     * so "NULL" also counts.
     */
    public static boolean isNull(String str) {
        return str.equalsIgnoreCase("null");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Checks emptiness first, so a null argument returns true before isNull is reached.
     */
    public static boolean isEmptyOrNull(String str) {
        if (isEmpty(str)) return true;
        return isNull(str);
    }

    public static boolean isNotEmptyAndNull(String str) {
        // Same order as isEmptyOrNull: the null test runs first, so null safely gives false.
        return !isEmpty(str) && !isNull(str);
    }

    /**
     * 判断给定字符串是否空白串。 空白串是指由空格、制表符、回车符、换行符组成的字符串 若输入字符串为null或空字符串，返回true
     *
     * @param input
     * @return boolean
     */
    public static boolean isBlank(String input) {
        if (input == null) {
            return true;
        }
        int length;
        if ((length = input.length()) == 0) {
            return true;
        }
        // The first non-whitespace character returns false. Whitespace follows
        // Character.isWhitespace, so tabs and line breaks count too.
        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);
            if (!Character.isWhitespace(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Validation of code pwd
     * 检查密码强度
     *
     * @param code
     * @return
     */
    public static boolean pwdValidation(String code) {
        // Needs at least eight characters, only ASCII letters and digits, and at least one
        // lowercase letter, one uppercase letter and one digit. "Abcdefg1" passes; "abcdefg1" and
        // "Abc-efg1" fail.
        String regex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z0-9]{8,}$";
        return code.matches(regex);
    }

    /**
     * 判断邮箱
     *
     * @param email
     * @return
     */
    public static boolean emailValidation(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(regex);
    }

    /**
     * 判断给定字符串是否非空白串。 空白串是指由空格、制表符、回车符、换行符组成的字符串 若输入字符串为null或空字符串，返回false
     *
     * @param input
     * @return boolean
     */
    public static boolean isNotBlank(String input) {
        return !isBlank(input);
    }

    /**
     * Form-style URL encoding, so spaces become '+': "a b&c" gives "a+b%26c". Null, empty and
     * "null" come back unchanged.
     */
    public static String StringToUTF_8(String str) {
        if (isNotEmptyAndNull(str)) {
            try {
                str = URLEncoder.encode(str, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    public static String StringReplaceNull(String string) {
        // Missing values (null, empty or "null" in any case) become an empty string. Otherwise
        // every double-quote character is removed, so "\"abc\"" gives "abc".
        if (!isNotEmptyAndNull(string)) {
            return "";
        }
        try {
            string = string.replaceAll("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * A non-null value must already be a String; any other type fails the cast with
     * ClassCastException.
     */
    public static String removeNull(Object o) {
        if (o == null) {
            return "";
        }
        return (String) o;
    }

    public static String removeNull(Object o, String defaultValue) {
        // Here "null" is matched case-sensitively through equals, unlike isNull, so "NULL" is
        // returned as is.
        if (o == null || o.equals("null") || o.equals("")) {
            return defaultValue;
        }
        return (String) o;
    }

    public static int removeNull(Object o, int defaultValue) {
        // Converts through toString, so an Integer 5 and the text "5" both yield 5 through the
        // String overload.
        return removeNull(o == null ? null : o.toString(), defaultValue);
    }

    public static int removeNull(String o, int defaultValue) {
        if (o == null || o.equals("null") || o.equals("")) {
            return defaultValue;
        }
        try {
            // Text that is not a whole number, such as "5.0" or "abc", prints a stack trace and
            // returns the default.
            return Integer.parseInt(o);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static int removeNull(Object o, boolean parse, int defaultValue) {
        // When parse is true the default is returned without looking at o; parsing happens only
        // when the flag is false.
        if (parse || o == null || o.equals("null") || o.equals("")) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(o.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int removeNullAndLong(Object o, int defaultValue) {
        if (o == null || o.equals("null") || o.equals("")) {
            return defaultValue;
        }
        try {
            // Parses a long and divides by 1000 with truncation, so "1999" gives 1. The (int) cast
            // keeps only the low 32 bits when the quotient exceeds the int range.
            long dd = Long.parseLong(o.toString());
            return (int) (dd / 1000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }


    public static double removeNull(Object o, double defaultValue) {
        if (o == null || o.equals("null") || o.equals("")) {
            return defaultValue;
        }
        try {
            // Works for any object whose toString parses as a double: "3.5" gives 3.5 and an
            // Integer 2 gives 2.0.
            return Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }


}

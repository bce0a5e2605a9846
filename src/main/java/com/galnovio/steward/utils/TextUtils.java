package com.galnovio.steward.utils;

import android.widget.EditText;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Text checks and conversions.
 */
public class TextUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when the field holds no text.
     */
    public static boolean isEmpty(EditText editText) {
        return isEmpty(editText.getText());
    }

    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * True when the text length lies within [min, max].
     */
    public static boolean betweenText(CharSequence text, int min, int max) {
        int length = text == null ? 0 : text.length();
        return length >= min && length <= max;
    }

    /**
     * Lowercase 32-digit hex MD5 of the UTF-8 bytes, as the server stores passwords.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Rounds value half up to the given number of decimal places, e.g. (2, 37.555) gives 37.56.
     */
    public static double handleDigit(int digits, double value) {
        return BigDecimal.valueOf(value).setScale(digits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}

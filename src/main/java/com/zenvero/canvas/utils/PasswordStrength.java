package com.zenvero.canvas.utils;

import android.content.Context;
import android.graphics.Color;

/**
 * Strength of a password, from how many of these it has: 8 or more characters, a lowercase
 * letter, an uppercase letter, a digit, another character.
 */
public enum PasswordStrength {

    WEAK("Weak", Color.RED),
    MEDIUM("Medium", Color.rgb(255, 165, 0)),
    STRONG("Strong", Color.rgb(154, 205, 50)),
    VERY_STRONG("Very strong", Color.rgb(0, 128, 0));

    private final String text;
    private final int color;

    PasswordStrength(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public static PasswordStrength calculateStrength(String password) {
        int score = password.length() >= 8 ? 1 : 0;
        score += password.matches(".*[a-z].*") ? 1 : 0;
        score += password.matches(".*[A-Z].*") ? 1 : 0;
        score += password.matches(".*\\d.*") ? 1 : 0;
        score += password.matches(".*[^a-zA-Z0-9].*") ? 1 : 0;
        return score <= 2 ? WEAK : score == 3 ? MEDIUM : score == 4 ? STRONG : VERY_STRONG;
    }

    /** English name of the level (the screens show their own label in its place). */
    public CharSequence getText(Context context) {
        return text;
    }

    public int getColor() {
        return color;
    }
}

/*
 * Flags a password as too simple when it holds a run of n equal characters, or a run of n letters
 * or digits whose codes step up or down by one each time.
 */
package com.wellebex.common.lib.tools;

/**
 * 简单密码检查：连续 n 个相同字符，或 n 个连续递增/递减的字母、数字（如 11111、12345、abcde）
 */
public class SimpleLetterAndNumCheck {

    /**
     * @return true 为过于简单
     */
    public static boolean simpleLetterAndNumCheck(String pwd, int n) {
        // Null input or n below 2 is never flagged.
        if (pwd == null || n < 2) {
            return false;
        }
        // Three run lengths are tracked at once, and each resets to 1 when its run breaks. For
        // "12345" with n = 5, up reaches 5 at the last character and the method returns true.
        int same = 1, up = 1, down = 1;
        for (int i = 1; i < pwd.length(); i++) {
            char prev = pwd.charAt(i - 1);
            char c = pwd.charAt(i);
            // Rising and falling runs count only between letters or digits; equal runs count any
            // character.
            boolean alnum = Character.isLetterOrDigit(c) && Character.isLetterOrDigit(prev);
            same = c == prev ? same + 1 : 1;
            up = alnum && c == prev + 1 ? up + 1 : 1;
            down = alnum && c == prev - 1 ? down + 1 : 1;
            if (same >= n || up >= n || down >= n) {
                return true;
            }
        }
        return false;
    }
}

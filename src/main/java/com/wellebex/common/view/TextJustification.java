/*
 * Justifies a TextView's text to a given width. The text is split into words, greedily packed into
 * lines measured with the view's Paint, and each full line is padded with extra spaces between its
 * words. The lines are then joined back into the view's text.
 */
package com.wellebex.common.view;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class TextJustification {
    /**
     * 将TextView的文本按给定宽度两端对齐
     */

    public static void justify(TextView textView, float textWidth) {
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        ArrayList<String> lines = lineBreak(text, paint, textWidth);
        // The first built line starts with a space, because the loop appends " " + w even to an
        // empty line; replaceFirst removes that first whitespace character.
        textView.setText(TextUtils.join(" ", lines).replaceFirst("\\s", ""));
    }

    private static ArrayList<String> lineBreak(String text, Paint paint, float textWidth) {
        String line = "";
        float width;

        // 断句
        String words[] = text.split("\\s");
        ArrayList<String> lines = new ArrayList<>();
        for (String w : words) {
            width = paint.measureText(line + " " + w);
            if (width <= textWidth) {
                line += " " + w;
            } else {
                // n is the number of whole spaces that fit in the leftover width, truncated: for
                // textWidth 100, a line width of 82 and a space width of 4, n = 4.
                line = justifyLine(line, (int) ((textWidth - paint.measureText(line)) / paint.measureText(" ")));
                lines.add(line);
                line = w;
            }
        }

        // The last line is added as built, without justifyLine.
        lines.add(line);
        return lines;
    }

    // 对齐单行文本.
    // arg n代表这一行需要添加n个空格,需要事先计算! 例如 n = (width_of_TextView - width_of_line) / width_of_SingleWhiteSpace
    private static String justifyLine(String line, int n) {
        String words[] = line.split("\\s");
        String whiteSpaceSingle = " ", whiteSpaceRepeat = " ";

        // 单个单词没有间隔可分配
        while (words.length > 1 && n >= (words.length - 1)) {
            whiteSpaceRepeat += " ";
            n -= (words.length - 1);
        }

        String justifiedLine = "";
        int i = 0;
        for (String word : words) {
            if (i < n) {
                justifiedLine += word + whiteSpaceSingle + whiteSpaceRepeat;
            } else {
                justifiedLine += word + whiteSpaceRepeat;
            }
            i++;
        }
        return justifiedLine;
    }
}

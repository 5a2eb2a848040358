// Stand-in for the TabDigit flip-digit view (com.xenione.digit, which no registry reachable here
// serves): shows one character of its character set; start() steps to the next one.
package com.xenione.digit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class TabDigit extends AppCompatTextView {

    private char[] chars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private int currIndex = 0;

    public TabDigit(Context context) {
        this(context, null);
    }

    public TabDigit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        show();
    }

    /**
     * The characters the digit steps through, in order.
     */
    public void setChars(char[] chars) {
        this.chars = chars;
        currIndex = Math.min(currIndex, chars.length - 1);
        show();
    }

    /**
     * Shows the character at index of the character set at once.
     */
    public void setChar(int index) {
        currIndex = Math.max(0, Math.min(index, chars.length - 1));
        show();
    }

    public int getCurrIndex() {
        return currIndex;
    }

    /**
     * Steps to the next character of the set, wrapping to the first after the last.
     */
    public void start() {
        currIndex = (currIndex + 1) % chars.length;
        show();
    }

    /**
     * Ends a running step: the view shows the current character.
     */
    public void sync() {
        show();
    }

    private void show() {
        setText(String.valueOf(chars[currIndex]));
    }
}

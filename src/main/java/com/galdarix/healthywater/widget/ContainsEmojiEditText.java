/*
 * An EditText that rejects inserted text containing characters outside an allowed set, such as
 * emoji stored as surrogate pairs. A TextWatcher records the text and cursor before each change
 * and checks pure insertions of two or more chars in onTextChanged. On a match it shows a toast
 * and restores the recorded text, and the isReverting flag stops that restore from being recorded
 * or checked itself.
 */
package com.galdarix.healthywater.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 屏蔽输入表情
 */

public class ContainsEmojiEditText extends EditText {

    /**
     * Set just before setText restores the old text, so the watcher callbacks fired by that
     * setText skip recording and checking; onTextChanged then clears it.
     */
    private boolean isReverting;
    private String lastText;
    private Context context;
    private int selectionEnd;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        initTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTextWatcher();
    }

    private void initTextWatcher() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(!isReverting){
                    selectionEnd = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!isReverting){
                    // A nonzero before means existing text was replaced or deleted, and such edits
                    // are not checked.
                    if(before != 0){
                        return;
                    }

                    if(count >= 2){//表情符号的字符长度最小为2
                        // The inserted chars are read from the cursor position recorded before the
                        // change; for example, one emoji pasted at cursor 3 is two chars, read
                        // from 3 to 5.
                        CharSequence input = s.subSequence(selectionEnd, selectionEnd + count);

                        if(containsEmoji(input.toString())){
                            isReverting = true;
                            Toast.makeText(ContainsEmojiEditText.this.context, "暂不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();

                            setText(lastText);
                            CharSequence text = getText();
                            if(text instanceof Spannable){
                                Spannable spanText = (Spannable)text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }

                }else{
                    isReverting = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private static boolean isAllowedChar(char c) {
        // Chars in 0xD800 to 0xDFFF are not allowed, so any surrogate half counts as a match, as
        // do control chars below 0x20 other than 0x0, tab, LF and CR, and 0xFFFE and 0xFFFF.
        return c == 0x0 ||
                c == 0x9 ||
                c == 0xA ||
                c == 0xD ||
                ((c >= 0x20) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)) ||
                ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    public static boolean containsEmoji(String str) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char current = str.charAt(i);
            if(!isAllowedChar(current)){
                return true;
            }
        }
        return false;
    }
}

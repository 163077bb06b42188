/*
 * Live character counter for the sign editor. On each change it measures the text with
 * TextLengthUtil.countLength, shows "n/24", and switches the counter to red once the count passes
 * 24. It also stores the text in the fragment's editedSign, so the next dialog opens with what was
 * typed.
 */
package com.talverex.mooc.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.talverex.mooc.R;
import com.talverex.mooc.util.TextLengthUtil;

class NewMineFragment$1 implements TextWatcher {
    final NewMineFragment fragment;
    final TextView counterView;

    NewMineFragment$1(NewMineFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.counterView = textView;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: a count of 25 shows "25/24" in red, while 24 stays in the normal color. This
        // matches the > 24 rejection in the dialog's OK handler.
        int length = TextLengthUtil.countLength(s.toString());
        if (length > 24) {
            counterView.setTextColor(fragment.getResources().getColor(R.color.red));
        } else {
            counterView.setTextColor(fragment.getResources().getColor(R.color.text_normal));
        }
        counterView.setText(length + "/24");
        fragment.editedSign = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

/*
 * Positive-button handler of the sign dialog. It reads the edited text and shows a toast when
 * TextLengthUtil counts more than 24. Otherwise it sends the text through UserService.updateSign
 * on a new thread and delivers the outcome on the main thread to the success and error callbacks.
 */
package com.talverex.mooc.fragment;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.talverex.mooc.business.service.UserService;
import com.talverex.mooc.util.TextLengthUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class NewMineFragment$2 implements DialogInterface.OnClickListener {
    final NewMineFragment fragment;
    final EditText editText;

    NewMineFragment$2(NewMineFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String sign = editText.getText().toString();
        // Uses the same limit as the live counter. A rejected sign is not sent, and it stays in
        // editedSign for the next time the dialog opens.
        if (TextLengthUtil.countLength(sign) > 24) {
            Toast.makeText(fragment.getContext(), "超出字数限制", Toast.LENGTH_SHORT).show();
        } else {
            // Subscribing on a new thread keeps the network call off the UI thread, and observeOn
            // brings the callbacks back to the main thread so that they may touch views.
            UserService.getInstance().updateSign(sign)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NewMineFragment$2$1(this, sign), new NewMineFragment$2$2(this));
        }
    }
}

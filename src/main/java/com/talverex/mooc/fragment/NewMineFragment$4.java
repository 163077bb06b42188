/*
 * Shows the signed-in user's running task in textTaskTime, prefixed with 进行中剩 ("in progress,
 * remaining"). TaskTimeUtil.formatRemaining builds the rest from the start time and limit
 * duration, and a null task clears the text.
 */
package com.talverex.mooc.fragment;

import com.talverex.mooc.business.ui.obj.Task;
import com.talverex.mooc.util.TaskTimeUtil;

import rx.functions.Action1;

class NewMineFragment$4 implements Action1 {
    final NewMineFragment fragment;

    NewMineFragment$4(NewMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        showTaskCountdown((Task) o);
    }

    public void showTaskCountdown(Task task) {
        if (task != null) {
            fragment.textTaskTime.setText("进行中剩" + TaskTimeUtil.formatRemaining(task.getStartTime(), task.getLimitDuration()));
        } else {
            fragment.textTaskTime.setText("");
        }
    }
}

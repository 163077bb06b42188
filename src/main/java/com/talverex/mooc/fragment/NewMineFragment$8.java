/*
 * Refreshes textTaskTime after a TaskChangedEvent. It shows the remaining time from
 * TaskTimeUtil.formatRemaining without the prefix used by the first load, and a null task clears
 * the text.
 */
package com.talverex.mooc.fragment;

import com.talverex.mooc.business.ui.obj.Task;
import com.talverex.mooc.util.TaskTimeUtil;

import rx.functions.Action1;

class NewMineFragment$8 implements Action1 {
    final NewMineFragment fragment;

    NewMineFragment$8(NewMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        showTaskTime((Task) o);
    }

    public void showTaskTime(Task task) {
        if (task != null) {
            fragment.textTaskTime.setText(TaskTimeUtil.formatRemaining(task.getStartTime(), task.getLimitDuration()));
        } else {
            fragment.textTaskTime.setText("");
        }
    }
}

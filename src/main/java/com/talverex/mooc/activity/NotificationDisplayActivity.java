/*
 * Shows an unread, unexpired message card as a full-screen overlay. The static showNotification
 * asks MessageModule for messages (passing 15) and looks only at the first one. If that card
 * qualifies, it launches this activity with the card's id, image URL and link URL in extras "0",
 * "1" and "2", then marks the card read. onCreate loads the image, slides the card down from above
 * the screen and grows the close button at the same time. Tapping close just leaves, while tapping
 * the image leaves and then opens the link.
 */
package com.talverex.mooc.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.goyourfly.logger.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.business.module.MessageModule;
import com.talverex.mooc.business.ui.obj.Message;
import com.talverex.mooc.business.ui.obj.MessageCard;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.util.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

public class NotificationDisplayActivity extends AppCompatActivity {


    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.activity_notification_display)
    RelativeLayout activityNotificationDisplay;
    @BindView(R.id.ratio_layout)
    RatioFrameLayout ratioLayout;
    @BindView(R.id.close)
    ImageView close;

    @OnClick(R.id.close)
    public void onCloseClick() {
        onBackPressed();
    }

    @OnClick(R.id.image)
    public void onImageClick() {
        // The link comes from extra "2", which showNotification set; getIntent still returns it
        // after onBackPressed has begun finishing the activity.
        onBackPressed();
        LinkUtil.openLink(this,getIntent().getStringExtra("2"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_display);
        ButterKnife.bind(this);
        // Extra "1" holds the image URL, and the same dashed placeholder is shown both while
        // loading and when the load fails.
        Picasso.with(this)
                .load(getIntent().getStringExtra("1"))
                .placeholder(R.drawable.place_holder_rect_dash)
                .error(R.drawable.place_holder_rect_dash)
                .into(image);

        //从屏幕上方滑入
        ValueAnimator translateAnimator = ValueAnimator.ofInt(-(ScreenUtil.getScreenSize(this).y), 0).setDuration(500);
        // The value runs from minus the screen height up to 0, so on a 1920-pixel-tall screen the
        // card starts 1920 px above its resting place and reaches it after 500 ms.
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                ratioLayout.setTranslationY(i);
            }
        });
        translateAnimator.start();


        // This starts together with the slide and has the same 500 ms duration, so the close
        // button grows from scale 0 to full size while the card moves in.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                close.setScaleX(value);
                close.setScaleY(value);
            }
        });

        scaleAnimator.start();
    }

    /**
     * 显示未读且未过期的提示消息
     */
    public static void showNotification(final Context context) {
        //获取消息
        List<Message> messages = MessageModule.getInstance().getMessages(15);
        // A null or empty list shows nothing.
        if (messages != null && !messages.isEmpty()) {
            // Only the first message is considered, and the cast assumes its object is a
            // MessageCard.
            MessageCard card = (MessageCard) messages.get(0).getObj();
            if (card.getRead() == 1) {
                return;
            }
            // The expiry is in seconds and is scaled to milliseconds before comparing with the
            // clock; a negative value skips the check, so such a card never expires.
            if (card.getExpiredTime() >= 0 && card.getExpiredTime() * 1000L < System.currentTimeMillis()) {
                //过期信息
                Logger.log("消息超时，不予显示：" + card.getExpiredTime());

                return;
            }
            Intent intent = new Intent(context, NotificationDisplayActivity.class);
            intent.putExtra("0", card.getId());
            intent.putExtra("1", card.getImgUrl());
            intent.putExtra("2", card.getLinkUrl());
            // NEW_TASK lets a non-Activity context, such as an application context, start this
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The card is marked read right after the launch, so the next call returns early at
            // the read == 1 check and the same card is not shown twice.
            context.startActivity(intent);
            //标记为已读
            MessageModule.getInstance().setRead(card.getId(), 1);
        }

    }




}

/*
 * Builds a short toast that covers the whole screen with an icon and a message, and starts an
 * animation on its inner content. The content slides in after a 500 ms delay. Once that animation
 * ends, the content waits a further 800 ms and slides out. The toast is returned without being
 * shown, so the caller must call show on it.
 */
package com.ralberex.mobile.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.ralberex.mobile.R;

public class FullscreenToast {
    public static Toast makeText(Context context, int iconResId, int messageResId) {
        Toast toast = new Toast(context);
        // Gravity.FILL with zero offsets stretches the toast across the whole screen instead of a
        // small bubble.
        toast.setGravity(Gravity.FILL, 0, 0);
        ViewGroup toastContent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fullscreen_toast, null);
        ((ImageView)toastContent.findViewById(R.id.icon)).setImageDrawable(AppCompatResources.getDrawable(context, iconResId));
        ((TextView)toastContent.findViewById(R.id.message)).setText(messageResId);
        final View contentView = toastContent.findViewById(R.id.content);
        Animation contentViewSlideInAnimation = AnimationUtils.loadAnimation(context, R.anim.fullscreen_toast_slide_in);
        // Delay in milliseconds before the slide-in starts.
        contentViewSlideInAnimation.setStartOffset(500);
        final Animation contentViewSlideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fulscreen_toast_slide_out);
        // Starting the slide-out from the slide-in's end callback makes the two run one after the
        // other, never overlapping.
        contentViewSlideInAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                contentViewSlideOutAnimation.setStartOffset(800);
                contentView.startAnimation(contentViewSlideOutAnimation);
            }
        });
        contentView.startAnimation(contentViewSlideInAnimation);
        toast.setView(toastContent);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}

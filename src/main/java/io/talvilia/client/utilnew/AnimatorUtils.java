/*
 * Plays Lottie compositions loaded from assets and runs view tween animations that widen and
 * narrow panels along the horizontal axis. The three loading variants load a composition
 * asynchronously and set up and start the view only inside the load callback, so the view has
 * nothing to play until loading finishes. startAnima and stopAnima check isAnimating first, so
 * repeated calls neither restart a running animation nor cancel an idle one. The open and close
 * methods build one animation, start that same instance on every non-null view passed, and react
 * in a listener when it ends.
 */
package io.talvilia.client.utilnew;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

/**
 * Animator 动画工具类
 */
public class AnimatorUtils {

    /**
     * Nothing is set on the view until the composition callback runs, and looping is switched on
     * or off only after playback has already been started.
     */
    public static void loading(Context context, final LottieAnimationView mAnimationView, String fileName, final boolean isLoop) {
        LottieComposition.Factory.fromAssetFileName(context, fileName, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                mAnimationView.setComposition(composition);
                mAnimationView.playAnimation();
                mAnimationView.loop(isLoop);
            }
        });
    }

    public static void loadingImageAssets(Context context, final LottieAnimationView mAnimationView,
                                          String fileName, final boolean isLoop) {
        LottieComposition.Factory.fromAssetFileName(context, fileName, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                mAnimationView.setComposition(composition);
                // Image layers that the composition references are looked up under the "lsj/"
                // assets folder.
                mAnimationView.setImageAssetsFolder("lsj/");
                mAnimationView.playAnimation();
                mAnimationView.loop(isLoop);
            }
        });
    }

    public static void loading(Context context, final LottieAnimationView mAnimationView, String fileName, final boolean isLoop,
                               final Animator.AnimatorListener listener) {
        LottieComposition.Factory.fromAssetFileName(context, fileName, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                mAnimationView.setComposition(composition);
                mAnimationView.playAnimation();
                mAnimationView.addAnimatorListener(listener);
                mAnimationView.loop(isLoop);
            }
        });
    }

    /**
     * 开启播放动画
     */
    public static void startAnima(LottieAnimationView mAnimationView) {
        // Playback is reset to the first frame and started only when the view is idle; calling
        // this during playback leaves the running animation untouched.
        boolean inPlaying = mAnimationView.isAnimating();
        if (!inPlaying) {
            mAnimationView.setProgress(0f);
            mAnimationView.playAnimation();
        }
    }

    /**
     * 关闭播放动画
     */
    public static void stopAnima(LottieAnimationView mAnimationView) {
        // Cancels only a running animation; an idle view is left as it is.
        boolean inPlaying = mAnimationView.isAnimating();
        if (inPlaying) {
            mAnimationView.cancelAnimation();
        }
    }

    /**
     * 打开：透明度动画（AlphaAnimation）和缩放动画（ScaleAnimation），pivot 相对自身来缩放。
     */

    public static boolean openAnimationAp_bg(Context context,
                                             final View dynamic, final View demand, final View headBg) {
        // The set is built with a shared interpolator, so its 200 ms duration and linear
        // interpolator apply to both children, and fill-after keeps the views at full opacity and
        // width once it ends.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        // Width grows from 10% to 100% while height stays at 100%. The pivot is the view's right
        // edge (1 means 100% of its own width) at mid-height, so a 200 px wide panel starts 20 px
        // wide against its right edge and widens leftward.
        Animation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);

        animationSet.setDuration(200);
        animationSet.addAnimation(aa);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(false);

        // Both views run the same AnimationSet instance; either may be null and is then skipped.
        if (dynamic != null) {
            dynamic.startAnimation(animationSet);
        }

        if (demand != null) {
            demand.startAnimation(animationSet);
        }
        animationSet.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the panels finish opening, headBg fades in over 200 ms from 10% to full
                // opacity; a null headBg gets no fade.
                if (headBg != null) {
                    AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
                    aa.setDuration(200);
                    headBg.startAnimation(aa);
                    aa.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Always returns false.
        return false;
    }

    /**
     * 关闭            透明度动画            缩放动画
     */

    public static boolean closeAnimationAp_bg(final View dynamic, final View demand, final View headBg, final View rlRelease,
                                              final View headImg) {

        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.1f);
        // The visibility changes hang on the alpha child's end, so all five views switch together
        // once the 300 ms close finishes: headImg is made visible while the other four are hidden.
        aa.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (dynamic != null) {
                    dynamic.setVisibility(View.GONE);
                }
                if (demand != null) {
                    demand.setVisibility(View.GONE);
                }
                if (headBg != null) {
                    headBg.setVisibility(View.GONE);
                }
                if (rlRelease != null) {
                    rlRelease.setVisibility(View.GONE);
                }
                if (headImg != null) {
                    headImg.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Mirror of the opening scale: width shrinks from 100% to 10% toward the right edge and
        // height is unchanged, so the vertical pivot of 0.1 has no visible effect.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.1f);

        animationSet.addAnimation(aa);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(false);

        if (dynamic != null) {
            dynamic.startAnimation(animationSet);
        }

        if (demand != null) {
            demand.startAnimation(animationSet);
        }
        // Unlike opening, headBg animates together with the panels here; rlRelease is never
        // animated and is only hidden when the close ends.
        if (headBg != null) {
            headBg.startAnimation(animationSet);
        }

        // Always returns true.
        return true;
    }

    /**
     * 创建旋转动画（未启动）
     */
    public static void open_head_img_RotateAnimation() {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
    }

    public static void openAnimationBt(View view1, View view2) {
        // Same 200 ms right-edge widening as openAnimationAp_bg, but without the fade or
        // fill-after.
        Animation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        if (view1 != null) {
            view1.startAnimation(scaleAnimation);
        }
        if (view2 != null) {
            view2.startAnimation(scaleAnimation);
        }
    }

    public static void closeAnimationBt(final View view1, final View view2) {
        // No fill-after is set, so view1 returns to full width when the 200 ms shrink ends, while
        // the listener below hides view2.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.1f);
        scaleAnimation.setDuration(200);
        if (view1 != null) {
            view1.startAnimation(scaleAnimation);
        }
        if (view2 != null) {
            view2.startAnimation(scaleAnimation);
        }
        scaleAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}

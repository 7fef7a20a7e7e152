/*
 * Wraps Glide so that each screen can load a URL, or in one case a Drawable, into an ImageView
 * with one call and a fixed bundle of request options. Most methods follow the same path: build a
 * RequestOptions, often with the shared placeholder and error colour resources and full disk
 * caching, then run Glide.with(context).load(...).apply(options).into(view). The variants differ
 * only in the crop or transform (centre, circle, rounded corners, blur, grayscale), the size, the
 * memory-cache setting or the fade-in. The GIF helper attaches a listener that limits looping, and
 * two helpers fetch images without showing them: one preloads into Glide's caches and one
 * downloads to a file on a background thread.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.infoxmed_android.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * description: Glide加载图片的封装：使得多样性
 */
public class GlideUtils {

    /**
     * 站位图
     */
    public static final int placeholderSoWhite = R.color.ffffff;
    /**
     * 错误的站位图
     */
    public static final int errorSoWhite = R.color.color_FFFFFF;


    /**
     * 默认加载图片
     */
    public static void loadImage(Context context, String url, ImageView Img) {

        // Centre-crop fills the view and trims overflow. DiskCacheStrategy.ALL keeps both the
        // source data and the transformed result on disk, so a later load of the same URL at the
        // same size can skip the network.
        RequestOptions options = new RequestOptions().centerCrop()
                //加载成功之前占位图
                .placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite)
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);


        Glide.with(context).load(url).apply(options).into(Img);

    }


    /**
     * Used for avatars: the icon_head mipmap shows both while loading and on failure, and
     * Priority.HIGH lets this request start ahead of normal-priority images queued in the same
     * Glide instance.
     */
    public static void loadHeadImage(Context context, String url, ImageView Img) {

        RequestOptions options = new RequestOptions().centerCrop()
                //加载成功之前占位图
                .placeholder(context.getDrawable(R.mipmap.icon_head))
                //加载错误之后的错误图
                .error(context.getDrawable(R.mipmap.icon_head))
                .priority(Priority.HIGH)
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(Img);
    }

    /**
     * The caller supplies the placeholder resource. No error image is set here, unlike the
     * three-argument overload.
     */
    public static void loadImage(Context context, String url, ImageView Img, int drawable) {

        RequestOptions options = new RequestOptions().centerCrop()
                //加载成功之前占位图
                .placeholder(drawable)
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(Img);
    }

    public static void loadImageTransition(Context context, String url, ImageView Img, int drawable) {

        RequestOptions options = new RequestOptions().centerCrop()
                //加载成功之前占位图
                .placeholder(drawable)
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Same options as the overload above, plus a view animation from R.anim.anim_fade_in that
        // runs when the resource is shown.
        Glide.with(context).load(url).apply(options)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(Img);
    }

    /**
     * 自定义大小
     */
    public static void loadImageSize(Context context, String url, ImageView Img, int width, int height) {
        // override(width, height) makes Glide decode at exactly these pixel sizes instead of the
        // view's measured size, so the disk-cached transformed copy is keyed on this size too.
        RequestOptions options = new RequestOptions().centerCrop()
                //加载成功之前占位图
                .placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(Img);
    }


    /**
     * 不会缓存到内存中
     */
    public static void loadImageSizekipMemoryCache(Context context, String url, ImageView Img) {
        // No crop is applied. skipMemoryCache(true) keeps the result out of the in-memory cache,
        // so each call decodes again from the disk cache or the network.
        RequestOptions options = new RequestOptions()
                //加载成功之前占位图
                .placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite)
                .skipMemoryCache(true)
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(Img);
    }


    /**
     * 全圆圆形----剪切
     */
    public static void loadCircleImage(Context context, String url, ImageView Img) {

        // circleCrop is applied last, so the shown bitmap is a circle masked out of the image,
        // with the colour placeholder and error image around it.
        RequestOptions options = new RequestOptions().centerCrop()
                .circleCrop()
                //加载成功之前占位图
                .placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite)
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(Img);
    }

    /**
     * 只加载不显示
     *
     * @param context 上下文
     * @param url     图片链接
     */
    public static void preloadImage(Context context, String url) {
        // Fetches and caches the image without any view; a later load of the same URL with
        // matching options can then be served from cache.
        Glide.with(context)
                .load(url)
                .preload();
    }


    /**
     * 圆角----剪切
     */
    public static void loadRoundCircleImage(Context context, String url, ImageView Img) {

        RequestOptions options1 = new RequestOptions().centerCrop()
                .circleCrop()
                //加载成功之前占位图
                .placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite);

        // Only this options object reaches the request: a rounded-corner transform whose radius is
        // 6 dp converted by ScreenUtils.dp2px, margin 0, on all corners, plus full disk caching.
        // No placeholder or error image is applied.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dp2px(context, 6), 0, RoundedCornersTransformation.CornerType.ALL))
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(Img);
    }

    /**
     * 圆角----剪切
     */
    public static void loadRoundCircleImagetwo(Context context, String url, ImageView Img) {

        RequestOptions options1 = new RequestOptions().centerCrop()
                .circleCrop()
                //加载成功之前占位图
                .placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite);

        // Same as the 6 dp variant but with a 25 dp radius via this class's dip2px; on a
        // density-2.0 screen that is 25 × 2 + 0.5 = 50.5, truncated to 50 px.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(dip2px(context, 25), 0, RoundedCornersTransformation.CornerType.ALL))
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(Img);
    }

    /**
     * 圆角----剪切
     *
     * @param context
     * @param url
     * @param Img
     */
    public static void loadRoundCircleImagethere(Context context, String url, ImageView Img) {

        RequestOptions options1 = new RequestOptions().centerCrop()
                .circleCrop();

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(dip2px(context, 4), 0, RoundedCornersTransformation.CornerType.ALL))
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The placeholder and error icon are set on the request builder itself; apply(options)
        // then adds the 4 dp rounded corners and disk strategy without clearing them, so failed or
        // pending video covers show icon_video_default.
        Glide.with(context).load(url).placeholder(R.mipmap.icon_video_default).error(R.mipmap.icon_video_default).apply(options).into(Img);
    }


    /**
     * 圆角----剪切
     */
    public static void loadRoundCircleImageleft(Context context, String url, ImageView Img) {

        RequestOptions options1 = new RequestOptions().centerCrop()
                .circleCrop()
                //加载成功之前占位图
                .placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite);

        // CornerType.LEFT rounds only the two left corners, with a 6 dp radius; the right edge
        // stays square.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(dip2px(context, 6), 0, RoundedCornersTransformation.CornerType.LEFT))
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(Img);
    }

    /**
     * 模糊图片
     *
     * @param id 模糊半径
     */
    public static void loadBlurImage(Context context, String url, ImageView Img, int id) {

        //加载成功之前占位图
        RequestOptions options1 = new RequestOptions().centerCrop().placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite);
        // BlurTransformation receives id as the blur radius; a larger value gives a stronger blur.
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(id))
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(Img);
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        //获取设备密度
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g. 6
        // dp at density 2.75 is 16.5 + 0.5 = 17.0, giving 17 px instead of truncating to 16.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 圆角----剪切
     */
    public static void loadRoundCircleImageTop(Context context, String url, ImageView Img) {

        RequestOptions options1 = new RequestOptions()
                //加载成功之前占位图
                .placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite);

        // Rounds only the top two corners with a 6 dp radius, the usual shape for a card image
        // above text.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(dip2px(context, 6), 0, RoundedCornersTransformation.CornerType.TOP))
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(Img);
    }


    /**
     * 圆角剪切-----能单独设置四个角的功能
     */
    public static void loadCustRoundCircleImage(Context context, String url, ImageView Img, RoundedCornersTransformation.CornerType type) {

        RequestOptions options1 = new RequestOptions().centerCrop()
                //加载成功之前占位图
                .placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite);

        // The radius here is a raw 45 px, not converted from dp, so the visible rounding changes
        // with screen density; the caller picks which corners through type.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(45, 0, type))
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(Img);
    }

    /**
     * 灰度图片
     */
    public static void loadBlackImage(Context context, String url, ImageView Img) {
        //加载成功之前占位图
        RequestOptions options1 = new RequestOptions().centerCrop().placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite);
        // GrayscaleTransformation removes colour from the decoded bitmap, and the grayscale result
        // is what gets disk cached.
        RequestOptions options = RequestOptions.bitmapTransform(new GrayscaleTransformation())
                //把图片缓存到SD卡中
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(Img);
    }


    /**
     * Loads an already held Drawable rather than a URL, so the disk strategy is irrelevant and
     * only the placeholder and error colours are set.
     */
    public static void loadGif(Context context, final Drawable setPic, ImageView Img) {
        RequestOptions options = new RequestOptions()
                //加载成功之前占位图
                .placeholder(placeholderSoWhite)
                //加载错误之后的错误图
                .error(errorSoWhite);

        Glide.with(context).load(setPic).apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its default failure handling and
                        // show the error colour.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // GIF只播放一次
                        if (resource instanceof GifDrawable) {
                            GifDrawable drawable = (GifDrawable) resource;
                            // A loop count of 1 plays an animated GIF once and stops on its last
                            // frame. Non-GIF drawables pass through unchanged.
                            drawable.setLoopCount(1);
                        }
                        // Returning false still lets Glide put the resource into the ImageView;
                        // returning true would mean the listener had handled display itself.
                        return false;
                    }
                })
                .into(Img);
    }

    public static final int more = R.mipmap.icon_video_default;

    /**
     * Instance method, unlike the rest of the class, so callers need a GlideUtils object.
     */
    public void downloadImage(final Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> future = Glide.with(context)
                            .asFile()
                            .load(url)
                            .submit();

                    // future.get() blocks until Glide has fetched the image into its disk cache
                    // and returns that file, which is why the work runs on its own thread rather
                    // than the calling one.
                    final File imageFile = future.get();

                } catch (Exception e) {
                    // Any failure, including interruption or a load error wrapped by the future,
                    // is only printed; the caller gets no signal.
                    e.printStackTrace();
                }
            }
        }).start();

    }
}

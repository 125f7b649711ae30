/*
 * Builds a square share picture: a background template or a cropped gallery photo, with today's
 * date and either today's step, calorie and distance figures or today's sleep summary painted over
 * it, and sends it to other apps. initViews reads today's sleep totals and asks for storage
 * permission through SharePermissionHelper, and initData sizes the preview and registers the
 * listeners. A radio change decodes a bitmap into shareBitmap, often on an io thread, and
 * buildStatsDrawable paints the stats onto a fresh copy that becomes the preview's background. The
 * share button snapshots the preview into a PNG in shareDir and opens a chooser, and onDestroy
 * recycles the bitmaps and empties shareDir. The fields stepMode, useCustomPhoto, shareBitmap,
 * photoBitmap, imageWidth and imageHeight are read and written by all of these paths.
 */
package com.oblevel.cocoband.dashboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.oblevel.App;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.entity.DaySleepInfo;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.watchassistant.R;
import com.soundcloud.android.crop.Crop;
import permissions.dispatcher.PermissionRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Acts as the listener for both radio groups, the share button and the custom-photo button. All
 * drawing and file work in the class goes through buildStatsDrawable, buildFramedDrawable and
 * saveAndShare.
 */
public class ShareFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "ShareFragment";
    /**
     * Filled from getArguments() in initData. Only the presence of the "SleepInfo" key is checked,
     * and its value is never read.
     */
    private Bundle arguments;

    @BindView(R.id.share_image)
    ImageView shareImage;
    @BindView(R.id.share_button)
    Button shareButton;
    @BindView(R.id.radio_image_1)
    RadioButton radioImage1;
    @BindView(R.id.radio_image_2)
    RadioButton radioImage2;
    /**
     * This button is a choice in radioGroupPicture and also has its own click listener, so one tap
     * both selects the custom photo and starts the pick-image permission request. Its background
     * is replaced with a thumbnail of photoBitmap.
     */
    @BindView(R.id.radio_carmen)
    RadioButton radioCustomPhoto;
    /**
     * onCheckedChanged treats btn_asia as the sleep-mode choice.
     */
    @BindView(R.id.btn_asia)
    RadioButton radioSleepRb;
    /**
     * onCheckedChanged treats btn_who as the step-mode choice.
     */
    @BindView(R.id.btn_who)
    RadioButton radioStepRb;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.radio_group_picture)
    RadioGroup radioGroupPicture;
    @BindView(R.id.radio_group_live)
    RadioGroup radioGroupLive;

    /**
     * The bitmap passed to buildStatsDrawable: a decoded template, or a center crop of
     * photoBitmap. buildStatsDrawable draws onto a new bitmap and leaves this one unchanged, so it
     * can be drawn again after a mode switch. It is recycled in onDestroy.
     */
    private Bitmap shareBitmap;
    /**
     * Set only by initShareImage. onDestroy skips the directory cleanup while it is still null.
     */
    private String shareDir;
    /**
     * The full-size decoded crop result. It stays null until a crop succeeds, and each photo
     * branch in onCheckedChanged checks for null before using it.
     */
    private Bitmap photoBitmap;

    /**
     * Minutes, as buildStatsDrawable shows it with /60 and %60. Both stay 0 when there is no
     * record for today.
     */
    private int sleepTotalTime;
    private int deepSleepTime;

    /**
     * Set to true when the custom-photo radio is checked. The template branches reset it to false
     * on a background thread, and the mode branches use it to decide whether to keep the photo or
     * go back to a template.
     */
    private boolean useCustomPhoto = false;

    /**
     * Starts in step mode. The live-group branches switch it, and the picture-group branches read
     * it to choose between step and sleep templates.
     */
    private boolean stepMode = true;

    /**
     * The starting 1080 applies only until the first buildStatsDrawable call. After that these
     * hold the last template's size, which is used both as the custom photo's center-crop size and
     * as the crop's maximum size.
     */
    private int imageWidth = 1080;
    private int imageHeight = 1080;

    /**
     * The preview is laid out as a square with this side, and the rendered bitmap is scaled into
     * it as a background.
     */
    private int screenWidth;

    /**
     * Makes sure the shared-image directory exists in the app's external storage, then draws the
     * first template. Sleep mode is used when the arguments carry "SleepInfo"; otherwise step mode is
     * used.
     */
    public void initShareImage(){
        // The PNG written by saveAndShare goes in this folder, and the file-provider URI in the
        // share intent points back into it.
        shareDir = activity.getExternalFilesDir(null).getAbsolutePath() + "/coco_share";
        File dir = new File(shareDir);
        // mkdir creates only the final folder. That is enough here because its parent is the app's
        // external files directory returned above.
        if(!dir.exists()){
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
        }
        // An explicit true or false is passed rather than the stepMode field, so the first picture
        // does not depend on whatever mode the field holds.
        if(arguments != null && arguments.containsKey("SleepInfo")){
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_sleep_pic01);
            shareImage.setBackground(buildStatsDrawable(shareBitmap,false));
        }else{
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_steps_pic01);
            shareImage.setBackground(buildStatsDrawable(shareBitmap,true));
        }
    }

    void showPermissionRationale(PermissionRequest callback) {
        showPermissionRationale(R.string.need_external_permission,callback);
    }

    /**
     * Denial and "never ask again" are handled the same way, with a toast and leaving the screen,
     * so both must be kept in step if either changes.
     */
    void onStoragePermissionDenied() {
        showToastRes(R.string.need_external_permission);
        popBackStack();
    }

    void onStoragePermissionNeverAsk(){
        showToastRes(R.string.need_external_permission);
        popBackStack();
    }

    @Override
    protected void initViews() {
        // Today's sleep is read once, here. With no record, the sleep card shows " 0h 0m", and
        // because 0 is under 360 it gets the "bad" icon, which also avoids dividing by zero.
        DaySleepInfo daySleepInfo = ModelFacade.getInstance().getDaySleepInfo(DateUtils.getTodayTimestamp());
        if(daySleepInfo != null){
           sleepTotalTime = daySleepInfo.getSleepTotalTime();
           deepSleepTime = daySleepInfo.getDeepTime();
        }
        SharePermissionHelper.requestStoragePermission(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coco_share;
    }

    @Override
    protected void initData() {
        setupToolbar(getString(R.string.share),toolbar,R.drawable.ic_arrow_back_white);
        screenWidth = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        // The preview is made square at full screen width, whatever the template's pixel size is.
        shareImage.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth));
        // The listeners are registered before the argument check below, so the setChecked call
        // there already goes through onCheckedChanged.
        radioGroupLive.setOnCheckedChangeListener(this);
        radioGroupPicture.setOnCheckedChangeListener(this);
        shareButton.setOnClickListener(this);
        radioCustomPhoto.setOnClickListener(this);
        // Setting the status-bar colour needs API 21, so older devices keep their default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
        arguments = getArguments();
        // Checking the sleep button runs the sleep branch of onCheckedChanged, which sets stepMode
        // to false before the drawable below is built and starts its own background redraw. It
        // also swaps the template-choice icons to the sleep set.
        if(arguments != null && arguments.containsKey("SleepInfo")){
            radioSleepRb.setChecked(true);
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_sleep_pic01);
            shareImage.setBackground(buildStatsDrawable(shareBitmap,stepMode));
            radioImage1.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_02));
            radioImage2.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_03));
        }

    }

    public void showNoPermissionToast(){
        showToastRes(R.string.not_permission);
    }

    /**
     * Picture-group choices replace the background (template 1, template 2 or the cropped photo)
     * while keeping the mode. Live-group choices switch between step and sleep stats, keeping a
     * custom photo when one is shown and otherwise going back to template 1. Decoding and drawing
     * for templates run on an io thread, with the result set on the main thread. Errors are only
     * logged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(group == radioGroupPicture){
            switch(checkedId){
                case R.id.radio_image_1:{
                    // shareBitmap is assigned inside this io-thread task, so it changes only when
                    // the task runs, not when the radio is checked.
                    Observable.create(new ObservableOnSubscribe<Drawable>() {
                        @Override
                        public void subscribe(ObservableEmitter<Drawable> e) {
                            if(stepMode){
                                shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_steps_pic01);
                            }else{
                                shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_sleep_pic01);
                            }
                            e.onNext(buildStatsDrawable(shareBitmap,stepMode));
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Drawable>() {
                                @Override
                                public void accept(Drawable drawable) {
                                    shareImage.setBackground(drawable);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    Logger.logFormatted(TAG,throwable.getMessage());
                                }
                            });
                    // When the photo was selected, its thumbnail is redrawn without the selection
                    // overlay. useCustomPhoto is cleared inside the background task, so the test
                    // here still sees true.
                    if(photoBitmap != null && useCustomPhoto){
                        Observable.create(new ObservableOnSubscribe<Drawable>() {
                            @Override
                            public void subscribe(ObservableEmitter<Drawable> e) {
                                useCustomPhoto = false;
                                e.onNext(buildFramedDrawable(photoBitmap,false));
                            }

                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Drawable>() {
                                               @Override
                                               public void accept(Drawable drawable) {
                                                   radioCustomPhoto.setBackground(drawable);
                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) {
                                                   Logger.logFormatted(TAG,throwable.getMessage());
                                               }
                                           });
                    }
                }
                    break;
                // Same as the template-1 case, but with the pic02 step or sleep template.
                case R.id.radio_image_2:{
                    Observable.create(new ObservableOnSubscribe<Drawable>() {
                        @Override
                        public void subscribe(ObservableEmitter<Drawable> e) {
                            if(stepMode){
                                shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_steps_pic02);
                            }else{
                                shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_sleep_pic02);

                            }
                            e.onNext(buildStatsDrawable(shareBitmap,stepMode));
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Drawable>() {
                                @Override
                                public void accept(Drawable drawable) {
                                    shareImage.setBackground(drawable);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    Logger.logFormatted(TAG,throwable.getMessage());
                                }
                            });
                    if(photoBitmap != null && useCustomPhoto){
                        Observable.create(new ObservableOnSubscribe<Drawable>() {
                            @Override
                            public void subscribe(ObservableEmitter<Drawable> e) {
                                useCustomPhoto = false;
                                e.onNext(buildFramedDrawable(photoBitmap,false));
                            }

                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Drawable>() {
                                               @Override
                                               public void accept(Drawable drawable) {
                                                   radioCustomPhoto.setBackground(drawable);
                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) {
                                                   Logger.logFormatted(TAG,throwable.getMessage());
                                               }
                                           });
                    }
                }
                    break;
                case R.id.radio_carmen:{
                    // When no photo has been cropped yet, nothing is redrawn here. The photo
                    // appears once onActivityResult handles the crop started from the click
                    // listener.
                    useCustomPhoto = true;

                    if(photoBitmap != null && useCustomPhoto){
                            Observable.create(new ObservableOnSubscribe<Drawable>() {
                                @Override
                                public void subscribe(ObservableEmitter<Drawable> e) {
                                    // The photo is center-cropped to the last template size, for
                                    // example 1080 x 1080, so the card is drawn at the same
                                    // resolution as the templates.
                                    shareBitmap = ThumbnailUtils.extractThumbnail(photoBitmap,imageWidth,imageHeight);
                                    e.onNext(buildFramedDrawable(photoBitmap,true));
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Drawable>() {
                                               @Override
                                               public void accept(Drawable drawable) {
                                                   radioCustomPhoto.setBackground(drawable);
                                                   // This step runs on the main thread, unlike the
                                                   // template cases, because the stats are drawn inside
                                                   // the main-thread consumer.
                                                   shareImage.setBackground(buildStatsDrawable(shareBitmap, stepMode));
                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) {
                                                   Logger.logFormatted(TAG,throwable.getMessage());
                                               }
                                           });
                    }
                }
                    break;
            }
        }else if(group == radioGroupLive){
            switch(checkedId){
                case R.id.btn_who:
                    stepMode = true;
                    // With a custom photo in place, shareBitmap already holds the cropped photo,
                    // so only the stats layer is redrawn in the new mode.
                    if(photoBitmap != null && useCustomPhoto){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareImage.setBackground(buildStatsDrawable(shareBitmap,stepMode));
                                radioImage1.setBackground(getResources().getDrawable(R.drawable.ibd_sport_picture_sel_02));
                                radioImage2.setBackground(getResources().getDrawable(R.drawable.ibd_sport_picture_sel_03));
                            }
                        });
                    }else{
                        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                            @Override
                            public void subscribe(ObservableEmitter<Bitmap> e)  {
                                e.onNext(BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_steps_pic01));
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Bitmap>() {
                                    @Override
                                    public void accept(Bitmap bitmap) {
                                        shareBitmap = bitmap;
                                        // If template 1 was not already checked, this also fires
                                        // the picture-group branch above, which redraws template 1
                                        // in the new mode a second time.
                                        radioImage1.setChecked(true);
                                        shareImage.setBackground(buildStatsDrawable(bitmap,stepMode));
                                        radioImage1.setBackground(getResources().getDrawable(R.drawable.ibd_sport_picture_sel_02));
                                        radioImage2.setBackground(getResources().getDrawable(R.drawable.ibd_sport_picture_sel_03));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        Logger.logFormatted(TAG,throwable.getMessage());
                                    }
                                });
                    }
                    break;
                case R.id.btn_asia:
                    stepMode = false;
                    // This is the sleep-mode counterpart of the step case above, with sleep
                    // templates and sleep choice icons.
                    if(photoBitmap != null && useCustomPhoto){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareImage.setBackground(buildStatsDrawable(shareBitmap,stepMode));
                                radioImage1.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_02));
                                radioImage2.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_03));
                            }
                        });

                    }else{
                        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                            @Override
                            public void subscribe(ObservableEmitter<Bitmap> e)  {
                                e.onNext(BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_sleep_pic01));
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Bitmap>() {
                                    @Override
                                    public void accept(Bitmap bitmap) {
                                        shareBitmap = bitmap;
                                        radioImage1.setChecked(true);
                                        shareImage.setBackground(buildStatsDrawable(bitmap,stepMode));
                                        radioImage1.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_02));
                                        radioImage2.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_03));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        Logger.logFormatted(TAG,throwable.getMessage());
                                    }
                                });
                    }
                    break;
            }
        }
    }

    /**
     * Returns the photo as a thumbnail the size of the thumbnail template resource, with the
     * selection overlay on top when useCustom is true. The template is decoded only to read its
     * width and height. The source bitmap is left alive because callers keep using photoBitmap.
     */
    private Drawable buildFramedDrawable(Bitmap bitmap, boolean useCustom) {
        Bitmap template = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_thupicstep_nor);
        int width = template.getWidth();
        int height = template.getHeight();

        template.recycle();

        Bitmap overlay = BitmapFactory.decodeResource(getResources(), R.drawable.ib_share_thupicselect);

        // extractThumbnail scales and center-crops, so a non-square photo loses its edges rather
        // than being stretched.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap,width,height);

        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, width, height);
        Rect dst = new Rect(0, 0, width, height);
        mCanvas.drawBitmap(thumbnail, src, dst, paint);
        if(useCustom){
            // The overlay is drawn with the same template-sized rectangles, so it covers the whole
            // thumbnail.
            mCanvas.drawBitmap(overlay,src,dst, paint);
        }
        mCanvas.save();
        mCanvas.restore();
        thumbnail.recycle();
        overlay.recycle();
        return new BitmapDrawable(getResources(),newBitmap);
    }


    /**
     * Copies the background into a new ARGB_8888 bitmap of its own size, then paints the date and
     * either step or sleep stats along the bottom-left. The stepMode parameter hides the field of
     * the same name. As a side effect it stores the background's size in imageWidth and
     * imageHeight, which later photo crops rely on.
     */
    private Drawable buildStatsDrawable(Bitmap bitmap, Boolean stepMode) {
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // The text and icons start one twelfth of the width in, for example 90 px for a 1080 px
        // template.
        int leftMargin = imageWidth / 12;

        Bitmap newBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, imageWidth, imageHeight);
        Rect dst = new Rect(0, 0, imageWidth, imageHeight);
        mCanvas.drawBitmap(bitmap, src, dst, paint);

        //date
        long time = System.currentTimeMillis();
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
        // The day is two digits. The second line is the abbreviated month, a dot and the full
        // weekday name, upper-cased. Locale.ENGLISH keeps these names in English whatever the
        // device locale is.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM.EEEE", Locale.ENGLISH);
        Typeface dateTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/AvenirNextLTPro-UltLtCn.otf");
        Paint dateTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        // The day size is derived from the bitmap width and then treated as dp. A 1080 px template
        // asks for 67.5 dp, so the size in pixels also grows with screen density.
        dateTextPaint.setTextSize(CommonUtil.dipToPx(imageWidth / 16.0f, activity));
        dateTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        dateTextPaint.setColor(Color.WHITE);
        dateTextPaint.setTypeface(dateTypeface);

        // Each baseline is measured up from the bottom edge in dp, so the date block sits a fixed
        // device-dependent distance above the bottom whatever the template height is.
        mCanvas.drawText(dayFormat.format(time).toUpperCase(), leftMargin, imageHeight - CommonUtil.dipToPx(106.6f, activity), dateTextPaint);

        Typeface textTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/AvenirNextLTPro-UltLtCn.otf");
        Paint monthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        monthTextPaint.setTextSize(CommonUtil.dipToPx(26.6f, activity));
        monthTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        monthTextPaint.setColor(Color.WHITE);
        monthTextPaint.setTypeface(textTypeface);
        mCanvas.drawText(monthFormat.format(time).toUpperCase(), leftMargin, imageHeight - CommonUtil.dipToPx(74.6f, activity), monthTextPaint);


        Paint mBitPaint = new Paint();
        mBitPaint.setStyle(Paint.Style.FILL);
        mBitPaint.setFilterBitmap(true);
        BitmapFactory.Options opt = new BitmapFactory.Options();

        // Steps, calories and distance form a single row, each as icon, value and unit. Every x
        // position is the previous one plus measured text widths and a small dp gap. Icons have
        // their top at 61.6 dp above the bottom, and text sits on a baseline 38 dp above it.
        if(stepMode){
            int todaySteps = DeviceSettings2.getTodaySteps();
            float todayDistance = DeviceSettings2.getTodayDistance();
            float todayCalories = DeviceSettings2.getTodayCalories();
            Bitmap stepBmp;
            Bitmap kcalBmp;
            Bitmap distBmp;
            Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            labelPaint.setTextSize(CommonUtil.dipToPx(20.6f, activity));
            labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
            labelPaint.setColor(Color.WHITE);
            labelPaint.setTypeface(textTypeface);


            stepBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picstep, opt);
            int iconWidth = stepBmp.getWidth();
            // Values are measured and drawn with the larger month paint (26.6 dp), and units with
            // labelPaint (20.6 dp). Each unit therefore starts right after its value's measured
            // width.
            float stepsWidth = monthTextPaint.measureText(""+todaySteps);
            mCanvas.drawBitmap(stepBmp, leftMargin, imageHeight - CommonUtil.dipToPx(61.6f, activity), mBitPaint);
            mCanvas.drawText(""+todaySteps, leftMargin + iconWidth + CommonUtil.dipToPx(3.3f, activity), imageHeight - CommonUtil.dipToPx(38.0f, activity), monthTextPaint);
            mCanvas.drawText("steps", (leftMargin + iconWidth + CommonUtil.dipToPx(3.3f, activity) + stepsWidth), imageHeight - CommonUtil.dipToPx(38.0f, activity), labelPaint);
            float stepsLabelWidth = labelPaint.measureText("steps");
            // todayCalories is concatenated as a float, so the text always carries a decimal part,
            // such as "250.0".
            float caloriesWidth = monthTextPaint.measureText(""+todayCalories);
            kcalBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_piccalories, opt);
            mCanvas.drawBitmap(kcalBmp, (leftMargin + iconWidth + CommonUtil.dipToPx(10.3f, activity) + stepsWidth  + stepsLabelWidth), imageHeight - CommonUtil.dipToPx(61.6f, activity), mBitPaint);
            // The x offsets use iconWidth * 2 and * 3, so the calorie and distance icons are
            // spaced as if they had the step icon's width.
            mCanvas.drawText(""+todayCalories, leftMargin + iconWidth * 2 + CommonUtil.dipToPx(13.3f, activity) + stepsWidth + stepsLabelWidth, imageHeight - CommonUtil.dipToPx(38.0f, activity), monthTextPaint);
            mCanvas.drawText("kcal", leftMargin + iconWidth * 2 + CommonUtil.dipToPx(13.3f, activity) + stepsWidth + stepsLabelWidth + caloriesWidth, imageHeight - CommonUtil.dipToPx(38.0f, activity), labelPaint);
            float kcalLabelWidth = labelPaint.measureText("kcal");
            distBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picdistance, opt);
            mCanvas.drawBitmap(distBmp, leftMargin + iconWidth * 2 + CommonUtil.dipToPx(19.3f, activity) + stepsWidth + stepsLabelWidth + kcalLabelWidth + caloriesWidth, imageHeight - CommonUtil.dipToPx(61.6f, activity), mBitPaint);
            String todayDistanceText = CommonUtil.formatOneDecimal(todayDistance);
            mCanvas.drawText(todayDistanceText, leftMargin + iconWidth * 3 + CommonUtil.dipToPx(22.3f, activity) + stepsWidth + stepsLabelWidth + caloriesWidth + kcalLabelWidth, imageHeight - CommonUtil.dipToPx(38.0f, activity), monthTextPaint);
            mCanvas.drawText("km", leftMargin + iconWidth * 3 + CommonUtil.dipToPx(22.3f, activity) + stepsWidth + stepsLabelWidth + caloriesWidth + kcalLabelWidth +
                    monthTextPaint.measureText(todayDistanceText), imageHeight - CommonUtil.dipToPx(38.0f, activity), labelPaint);
            stepBmp.recycle();
            kcalBmp.recycle();
            distBmp.recycle();
        }else{
            Bitmap sleepBmp;
            sleepBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picbest, opt);
            // Rating: under 360 minutes gets the bad icon. Otherwise, a deep share under 25% gets
            // the good icon, and anything else keeps the best icon. For example, 420 minutes with
            // 84 deep is 20%, which is good, while 126 deep is 30%, which is best.
            if(sleepTotalTime < 360){
                sleepBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picbad, opt);
            }else if(((float)deepSleepTime / (float)sleepTotalTime) * 100 < 25){
                sleepBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picgood, opt);
            }
            mCanvas.drawBitmap(sleepBmp, leftMargin, imageHeight - CommonUtil.dipToPx(61.6f, activity), mBitPaint);
            Bitmap badgeBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picsleep);
            // The sleep badge follows the rating icon after a 5.3 dp gap, and the caption starts
            // after both icon widths plus 10.3 dp.
            mCanvas.drawBitmap(badgeBmp, leftMargin + sleepBmp.getWidth() + CommonUtil.dipToPx(5.3f, activity), imageHeight - CommonUtil.dipToPx(61.6f, activity), mBitPaint);
            Paint sleepForPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            sleepForPaint.setTextSize(CommonUtil.dipToPx(24.6f, activity));
            sleepForPaint.setTypeface(Typeface.DEFAULT_BOLD);
            sleepForPaint.setColor(Color.WHITE);
            sleepForPaint.setTypeface(textTypeface);
            mCanvas.drawText("I slept for", leftMargin + sleepBmp.getWidth() + badgeBmp.getWidth() + CommonUtil.dipToPx(10.3f, activity), imageHeight - CommonUtil.dipToPx(38.0f, activity), sleepForPaint);
            // Integer division binds before concatenation, so 450 minutes renders as " 7h 30m".
            mCanvas.drawText(" "+sleepTotalTime / 60 + "h " + sleepTotalTime % 60 + "m", leftMargin + sleepBmp.getWidth() + badgeBmp.getWidth() + CommonUtil.dipToPx(10.3f, activity) + sleepForPaint.measureText("I slept for"), imageHeight - CommonUtil.dipToPx(38.0f, activity), monthTextPaint);
            badgeBmp.recycle();
            sleepBmp.recycle();
        }
        mCanvas.save();
        mCanvas.restore();
        return new BitmapDrawable(getResources(),newBitmap);
    }

    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            // Blocks repeat taps while the image is being saved. It becomes clickable again in
            // onComplete, or when saving fails.
            shareButton.setClickable(false);
            Toast.makeText(activity, getString(R.string.processing), Toast.LENGTH_SHORT).show();
            // The image is taken from the preview view itself rather than from the drawable, so it
            // is the view's current size on screen.
            saveAndShare(shareImage);

        } else if (v == radioCustomPhoto) {
            SharePermissionHelper.requestPickImagePermission(this);
        }
    }

    /**
     * Request code 0 is the one onActivityResult treats as the gallery pick.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    /**
     * Writes the preview snapshot to band_share.png in shareDir on an io thread, then starts an
     * ACTION_SEND chooser for it on the main thread. RxJava delivers onNext before onComplete, so
     * the chooser starts before the button is clickable again.
     */
    private void saveAndShare(ImageView imageView) {
        // The drawing cache is built here on the main thread and written on a background thread.
        // It is released on the main thread after the share chooser starts.
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        Bitmap bmp = imageView.getDrawingCache();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e)  {
                // Each share writes over the same file name.
                File file = new File(shareDir, "band_share.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The quality value of 100 has no effect for PNG, which is lossless.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    e.onNext(shareDir);
                    e.onComplete();
                } catch (IOException e1) {
                    e.onError(e1);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
            @Override
            public void accept(String dir)  {
                // The path is built again from shareDir and has to match the file name written
                // above. The receiving app reads it through the app's file provider.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                        new File(shareDir + "/band_share.png"));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without the read grant, the app that receives the share could not open the
                // content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
                imageView.setDrawingCacheEnabled(false);
                imageView.destroyDrawingCache();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.logFormatted(TAG,throwable.getMessage());
                if(shareButton != null){
                    shareButton.setClickable(true);
                }
            }
        }, new Action() {
            @Override
            public void run() {
               if(shareButton != null){
                   shareButton.setClickable(true);
               }
            }
        });
    }

    /**
     * Starts a square crop of the picked image, capped at the last template size. The crop
     * activity reports back to this fragment under Crop.REQUEST_CROP.
     */
    private void cropPhoto(Uri uri){
        Logger.logDebug(this,"take pic uri >>>>>>>> "+uri);
        // The cropped output goes to the cache directory, not shareDir. This means the cleanup in
        // onDestroy() does not delete it.
        Crop.of(uri, Uri.fromFile(new File(activity.getCacheDir(), "band_share.png")))
                .asSquare()
                .withMaxSize(imageWidth,imageHeight)
                .start(App.getContext(),this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop usually returns no data, so this return ends both flows
        // quietly.
        if (data == null) {
            return;
        }
        // Request code 0 is the gallery pick started in pickImage. Crop.REQUEST_CROP is the request
        // code used for the crop activity.
        if (requestCode == 0) {
            Uri originalUri = data.getData();
            cropPhoto(originalUri);
        } else if(requestCode == Crop.REQUEST_CROP){
            Bundle extras = data.getExtras();
            if(extras == null){
                return;
            }
            Parcelable parcelable = extras.getParcelable("output");
            if(parcelable == null){
                return;
            }
            String path = parcelable.toString().replace("file://","");
            if(path == null){
                return;
            }

            // The photo is decoded at full size and kept, so later mode switches and re-selections
            // can crop it again without picking a new one.
            photoBitmap = BitmapFactory.decodeFile(path);
            shareBitmap = ThumbnailUtils.extractThumbnail(photoBitmap,imageWidth,imageHeight);
            shareImage.setBackground(buildStatsDrawable(shareBitmap,stepMode));

            // The selection overlay is drawn only when the custom-photo radio is currently the
            // checked choice.
            radioCustomPhoto.setBackground(buildFramedDrawable(photoBitmap,useCustomPhoto));
        }
    }

    /**
     * Recycles both bitmaps and deletes every plain file directly inside shareDir, including the
     * last shared PNG.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(shareBitmap != null){
            shareBitmap.recycle();
        }
        if(photoBitmap != null){
            photoBitmap.recycle();
        }

        if(shareDir == null){
            return;
        }

        File file=new File(shareDir);
        if(file.exists() && file.isDirectory()) {
            String[] fileNameList=file.list();

            if(fileNameList!=null) {
                // Only direct children are listed and deleted, so nested folders are not searched.
                for (String fileName : fileNameList) {
                    File f=new File(shareDir, fileName);
                    f.delete();
                }
            }
        }
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission result to the dispatcher
        SharePermissionHelper.onRequestPermissionsResult(this,requestCode,grantResults);
    }
}

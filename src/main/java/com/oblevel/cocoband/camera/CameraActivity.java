/*
 * Runs a camera screen that the band can trigger. Creating the screen registers for bus events and
 * switches the band into camera mode, and destroying it undoes both; the camera itself is held
 * only between onResume and onPause. A press on the shutter button or a bus event goes through
 * takePicture, whose JPEG callback saves the file, updates the gallery thumbnail and restarts the
 * preview. Every camera-using method returns early while camera is null, so a failed open leaves
 * the screen inert instead of crashing.
 */
package com.oblevel.cocoband.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.oblevel.cocoband.BaseActivity;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Remote shutter: shows the camera preview and puts the band in camera mode while open; a press
 * on the band (tag 66) or the shutter button takes a picture, which is saved to the pictures
 * folder and shown in the gallery button. Flash and front/back camera can be switched.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.shake_tips_image)
    ImageView shakeTipsImage;
    @BindView(R.id.shake_tips_layout)
    RelativeLayout shakeTipsLayout;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.takepicture)
    Button takepicture;
    @BindView(R.id.back)
    TextView backBtn;
    @BindView(R.id.next)
    ImageView galleryBtn;
    @BindView(R.id.panel_take_photo)
    RelativeLayout panelTakePhoto;
    @BindView(R.id.photo_area)
    LinearLayout photoArea;
    @BindView(R.id.flashBtn)
    ImageView flashBtn;
    @BindView(R.id.change)
    ImageView changeBtn;
    @BindView(R.id.camera_top)
    RelativeLayout cameraTop;
    @BindView(R.id.focus_index)
    View focusIndex;
    @BindView(R.id.buttonLayout)
    RelativeLayout buttonLayout;

    /**
     * Null whenever no camera is open: before the first resume, after each pause and after a
     * failed open.
     */
    private Camera camera;
    /**
     * Index passed to Camera.open; it starts at 0 and is stepped by the switch button.
     */
    private int cameraId;
    /**
     * The wanted flash state. It is kept across camera switches and pauses, and applyFlash applies
     * it again after each open.
     */
    private boolean flashOn;
    /**
     * True from takePicture until the picture callback runs or the camera is released, so a second
     * press during a capture is dropped.
     */
    private boolean taking;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initData() {
        // Registering here, before initViews sets any listener, means band events arrive from the
        // moment the screen is built; onDestroy turns camera mode off and unregisters.
        EventBus.getDefault().register(this);
        DeviceManager.getInstance().setCameraMode(true);
    }

    @Override
    protected void initViews() {
        surfaceView.getHolder().addCallback(this);
        takepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashOn = !flashOn;
                applyFlash();
            }
        });
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles through the cameras: with two, the index goes 0, 1, 0. The current camera
                // is released before the next one opens, because Camera.open throws while the
                // camera is still held. With a single camera the press does nothing.
                if (Camera.getNumberOfCameras() > 1) {
                    releaseCamera();
                    cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
                    openCamera();
                }
            }
        });
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
            }
        });
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && camera != null) {
                    // Centres the focus marker on the touch: with a marker 80 px wide and a touch
                    // at x 300, its left edge goes to 260. The marker is hidden when autofocus
                    // reports, whether or not focusing succeeded.
                    focusIndex.setX(event.getX() - focusIndex.getWidth() / 2f);
                    focusIndex.setY(event.getY() - focusIndex.getHeight() / 2f);
                    focusIndex.setVisibility(View.VISIBLE);
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera c) {
                            focusIndex.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                // Consuming every event, ACTION_DOWN included, is what makes Android deliver the
                // later ACTION_UP to this listener.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened here and released in onPause, so it is free for other apps while
        // this screen is in the background.
        openCamera();
    }

    @Override
    protected void onPause() {
        // Releasing also clears taking, so a capture cut off by the pause does not block the
        // shutter after resume.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DeviceManager.getInstance().setCameraMode(false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void openCamera() {
        // Camera.open throws a RuntimeException when the camera is in use or absent; the error is
        // logged and camera stays null.
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Logger.logInfo("CameraActivity", "camera unavailable: " + e);
            return;
        }
        // Flash is set before the preview starts, so a newly opened camera picks up the current
        // flashOn.
        applyFlash();
        startPreview();
    }

    /**
     * Called after opening, when the surface is created and after each picture. The preview
     * therefore starts once both the camera and the surface are ready, whichever comes last, and
     * it restarts after a capture, which stops it.
     */
    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Logger.logInfo("CameraActivity", "preview failed: " + e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release and the field is cleared, so later calls see
            // no camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
    }

    private void applyFlash() {
        // The icon follows flashOn even when no camera is open.
        flashBtn.setImageResource(flashOn ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        // When the camera reports no flash modes, or lacks the wanted one, its parameters are left
        // untouched while the icon still shows the wanted state.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Tag 66: the band's shutter was pressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        if (event.getTag() == 66) {
            takePicture();
        }
    }

    private void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // The flag drops as soon as the data arrives, so the shutter works again once the
                // preview is back.
                taking = false;
                savePicture(data);
                startPreview();
            }
        });
    }

    private void savePicture(byte[] data) {
        // App-specific pictures folder. getExternalFilesDir returns null when shared storage is
        // unavailable, and then the internal files folder is used.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // Named from the local time to the second, IMG_ then yyyyMMdd_HHmmss then .jpg. The US
        // locale keeps the digits ASCII whatever the device language.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Logger.logInfo("CameraActivity", "saving failed: " + e);
            // After a failed write nothing is scanned, no thumbnail is set and no toast is shown.
            return;
        }
        // Scanning adds the file to the media store, so the gallery opened by galleryBtn can list
        // it.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        // The thumbnail is decoded from the full JPEG data; if the bytes cannot be decoded, the
        // gallery button keeps its old image.
        Bitmap thumbnail = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (thumbnail != null) {
            galleryBtn.setImageBitmap(thumbnail);
        }
        Toast.makeText(this, R.string.picture_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here; the camera stays open until onPause.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}

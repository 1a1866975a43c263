/*
 * Runs a QR scan screen. onCreate builds a zxing reader limited to QR codes read as UTF-8,
 * onResume opens the camera and starts the preview once a surface exists, and each preview frame
 * goes to the reader until one decodes. The camera is opened in onResume and released in onPause,
 * and the surface callback is added and removed in the same pair; hasSurface covers both orders in
 * which a created surface and a resume can arrive.
 */
package com.renlavex.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.utils.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renlavex.ui.BaseActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: shows the camera preview and decodes its frames with the zxing core until a QR code is
 * read; its text goes back as "result_data" (RESULT_OK). Back returns no data. The caller has
 * checked the CAMERA permission.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.preview_view)
    SurfaceView previewView;

    private Camera camera;
    /** The preview size, read once when the camera opens. */
    private Camera.Size previewSize;
    private boolean hasSurface;
    private MultiFormatReader reader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        headTitle.setText("扫一扫");
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; a camera held elsewhere throws, which is logged and leaves camera null for the
            // check below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (camera == null) {
            ToastUtils.showT(this, "无法打开相机");
            return;
        }
        // Read before the preview starts, because onPreviewFrame sizes its luminance source from
        // it.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        previewView.getHolder().addCallback(this);
        // A surface that outlived the pause gets no new surfaceCreated call, so the preview starts
        // here; otherwise surfaceCreated starts it.
        if (hasSurface) {
            startPreview(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before release so that no frame reaches onPreviewFrame after
            // the camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewView.getHolder().removeCallback(this);
        super.onPause();
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null)
            return;
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Rotates only the shown preview for portrait; the frames passed to onPreviewFrame keep
        // the camera's own orientation.
        camera.setDisplayOrientation(90);
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Each preview frame (NV21: its first width*height bytes are the luminance) is decoded; the
     * first QR code read ends the screen.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || camera == null || isFinishing())
            return;
        Camera.Size size = previewSize;
        // A frame shorter than width*height (307200 bytes for 640x480) holds no full luminance
        // plane and is skipped.
        if (size == null || data.length < size.width * size.height)
            return;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            setResult(RESULT_OK, new Intent().putExtra("result_data", result.getText()));
            finish();
        } catch (NotFoundException e) {
            // No code in this frame: wait for the next one.
        } finally {
            // Clears the state that decodeWithState keeps between frames, after a hit and after a
            // miss alike.
            reader.reset();
        }
    }

    @OnClick(R.id.return_lin)
    public void onClick(View view) {
        finish();
    }
}

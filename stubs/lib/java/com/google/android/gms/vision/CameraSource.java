// Stand-in for com.google.android.gms.vision.CameraSource (Google Play services Vision). There is
// no camera here: while started, it reads the image file named by the system property
// "vision.camera.image" as the camera picture and hands it, as a frame every FRAME_MS, to the
// detector. With no such file the camera sees nothing and no frames arrive.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class CameraSource {
    public static final String IMAGE_PROPERTY = "vision.camera.image";
    static final long FRAME_MS = 500;

    private final Detector<?> detector;
    private int previewWidth = 1024;
    private int previewHeight = 768;
    private boolean autoFocus;
    private Thread frameThread;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public synchronized CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (frameThread != null) {
            return this;
        }
        final String path = System.getProperty(IMAGE_PROPERTY);
        frameThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    if (path != null && new File(path).isFile()) {
                        Bitmap picture = BitmapFactory.decodeFile(path);
                        if (picture != null) {
                            detector.receiveFrame(new Frame.Builder().setBitmap(picture).build());
                        }
                    }
                    try {
                        Thread.sleep(FRAME_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "CameraSource");
        frameThread.setDaemon(true);
        frameThread.start();
        return this;
    }

    public synchronized void stop() {
        if (frameThread != null) {
            frameThread.interrupt();
            frameThread = null;
        }
    }

    /** Stops the frames for good; nothing else is held. */
    public void release() {
        stop();
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.previewWidth = width;
            source.previewHeight = height;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            source.autoFocus = autoFocusEnabled;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}

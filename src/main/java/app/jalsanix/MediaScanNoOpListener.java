/*
 * Used by ImageShareHelper when it starts media scans, since no scan result is needed.
 */
package app.jalsanix;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * A do-nothing media scan completion listener.
 */
final class MediaScanNoOpListener implements MediaScannerConnection.OnScanCompletedListener{
    @Override
    public final void onScanCompleted(final String path, final Uri uri){
    }
}

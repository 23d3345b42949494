// Stand-in for the image editor (me.minetsh.imaging.IMGEditActivity): takes the image at extra IMAGE_URI, saves it
// unchanged as the "edited" file (a new file in the cache dir) and returns RESULT_OK with its absolute path in extra
// "path"; RESULT_CANCELED when the image cannot be read.
package me.minetsh.imaging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IMGEditActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        File out = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        if (uri != null) {
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    os.write(buffer, 0, n);
                }
                setResult(RESULT_OK, new Intent().putExtra("path", out.getAbsolutePath()));
            } catch (IOException | RuntimeException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

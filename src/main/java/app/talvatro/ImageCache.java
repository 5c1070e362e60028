/*
 * Downloads each related app's image once into a private app directory and gives the path of a
 * stored image. downloadImages builds the same location that getImageFile returns, skips names
 * that resolve outside that directory or already exist, decodes the download as a bitmap and saves
 * it as PNG. A failure for one app is printed and the loop continues with the next.
 */
package app.talvatro;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ImageCache {

    /**
     * Only builds the path, so the file may be absent until a sync has downloaded it; getDir
     * creates the directory if needed.
     */
    public static File getImageFile(Context context, String imageName) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("SurpriseEggsimageDir", Context.MODE_PRIVATE);
        File file = new File(directory, imageName);
        return file;
    }

    /**
     * Both paths are canonicalized, so a name such as "../x" fails the prefix test; the appended
     * separator stops a sibling directory whose name merely starts the same way from matching.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * The cast comes before the per-item try, so an element that is not a RelatedApp throws out of
     * the method and ends the loop.
     */
    void downloadImages(List apps,Context context) {
        for (Object obj : apps) {
            RelatedApp app = (RelatedApp) obj;
            try {
                ContextWrapper cw = new ContextWrapper(context);
                File directory = cw.getDir("SurpriseEggsimageDir", Context.MODE_PRIVATE);
                File file = new File(directory, app.getImageName());
                // An existing file is never replaced, so a changed image under the same name is
                // not downloaded again.
                if (isInsideDirectory(directory, file) && !file.exists()) {
                    try {
                        URL imageUrl = new URL(app.getDownloadUrl());
                        HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                        Bitmap bMap;
                        try {
                            conn.setDoInput(true);
                            conn.connect();
                            try (InputStream input = conn.getInputStream()) {
                                bMap = BitmapFactory.decodeStream(input);
                            }
                        } finally {
                            // Runs even when connecting or decoding throws.
                            conn.disconnect();
                        }
                        // Data that does not decode is not written, so a later sync tries again.
                        if (bMap == null) {
                            throw new IOException("Cannot decode " + app.getImageName());
                        }
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            // PNG is lossless, so 100 has no effect; the file holds a re-encoding,
                            // not the downloaded bytes.
                            bMap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        finally {
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

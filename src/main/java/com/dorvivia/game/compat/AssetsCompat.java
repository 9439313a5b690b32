package com.dorvivia.game.compat;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsCompat {

    /**
     * Reads a whole asset as UTF-8 text.
     */
    public static String read(Context context, String path) throws IOException {
        return read(context.getAssets().open(path));
    }

    /**
     * Reads a whole stream as UTF-8 text and closes it.
     */
    public static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

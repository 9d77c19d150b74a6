/*
 * Reads the bundled raw resource R.raw.city fully into memory, decodes it as UTF-8 and parses it
 * with Gson as a JSON array of CityInfo. Returns null when reading fails or the content is empty.
 */
package com.galdarix.healthywater.data.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.healthywater.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ParseJson {

    public static ArrayList<CityInfo> readVirtualDeviceDataFromLocalFile(Context context) {
        String result = null;
        InputStream is = null;
        ByteArrayOutputStream bao = null;
        ArrayList<CityInfo> bean = null;
        // Both streams are closed in the finally block before parsing, whether or not reading
        // succeeded; a read error leaves result null.
        try {
            is = context.getResources().openRawResource(R.raw.city);
            bao = new ByteArrayOutputStream();
            byte[] data = new byte[8192];
            int len = 0;
            // read returns -1 at the end; each chunk of up to 8192 bytes is written with its
            // actual length len, so a short final read adds no stale bytes.
            while ((len = is.read(data)) != -1) {
                bao.write(data, 0, len);
            }
            bao.flush();
            result = new String(bao.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStreamQuietly(is);
            closeStreamQuietly(bao);
        }

        if (!TextUtils.isEmpty(result)) {
            Type listType = new TypeToken<List<CityInfo>>() {
            }.getType();
            // Gson builds an ArrayList for a List target, so the cast holds; malformed JSON throws
            // here without being caught.
            bean = (ArrayList<CityInfo>) new Gson().fromJson(result, listType);
        }
        return bean;
    }

    /**
     * Null-safe close that swallows close failures, so cleanup cannot replace the read outcome.
     */
    private static void closeStreamQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Do nothing.
            }
        }
    }
}

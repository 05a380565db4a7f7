/*
 * Turns file paths into multipart form parts for an upload request, each typed as an image.
 */
package com.mitezo.oa.uitils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestBodyUtil {
    /**
     * One form part named key per file path.
     */
    public static List<MultipartBody.Part> getMultiPartList(List<String> pathList, String key) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : pathList) {
            File file = new File(path);
            // All parts share the name key and use the path's last segment as their filename; the
            // file is read only when the request body is written.
            parts.add(MultipartBody.Part.createFormData(key, file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
        }
        return parts;
    }
}

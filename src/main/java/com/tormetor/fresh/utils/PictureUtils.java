package com.tormetor.fresh.utils;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.tormetor.fresh.bean.OssAliBean;
import com.tormetor.fresh.bean.QueryEvalutionBean;
import com.tormetor.fresh.ui.mine.myorder.evaluation.evalutionchild.ReviewImagAdapter;
import com.whr.lib.baseui.fragment.BaseFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

/**
 * Pictures that a screen sends: the system's picker, then a form upload (PostObject) of the chosen
 * picture as the screen's OssAliBean says.
 */
public class PictureUtils {

    /**
     * One client for every upload, so the calls share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface OnUploadedListener {
        void onUploaded(String url);
    }

    /**
     * Opens the system's picker; the chosen picture comes back to the fragment's onActivityResult.
     */
    public static void pick(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * A screen's add view: a tap opens the picker for the fragment.
     */
    public static void pickOnClick(View add, final Fragment fragment, final int requestCode) {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(fragment, requestCode);
            }
        });
    }

    /**
     * Uploads the chosen picture to ossAliBean's host under its dir; the listener gets the
     * picture's url on the main thread, while the fragment is still added. A picture that can't be
     * read or isn't taken shows a toast and gives no url.
     */
    public static void upload(final BaseFragment fragment, OssAliBean ossAliBean, Uri uri, final OnUploadedListener listener) {
        // The fragment must be attached when this is called, because getActivity() is used without
        // a check.
        ContentResolver resolver = fragment.getActivity().getContentResolver();
        // The whole picture is read into memory on the calling thread before anything is sent.
        byte[] file = read(resolver, uri);
        if (file == null) {
            // Failure still goes through answer, so the toast shows on the main thread like any
            // other result.
            answer(fragment, null, listener);
            return;
        }
        String type = resolver.getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        // A random name keeps two uploads from overwriting each other. "image/png" gives
        // "<uuid>.png", and an unknown type gives ".jpg".
        String name = UUID.randomUUID() + "." + (extension == null ? "jpg" : extension);
        // getDir() is joined as it is, so any separator has to be part of it already.
        String key = ossAliBean.getDir() + name;
        // The url is built before sending, but the listener only gets it once the post succeeds.
        final String url = ossAliBean.getHost() + "/" + key;
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("OSSAccessKeyId", ossAliBean.getAccessId())
                .addFormDataPart("policy", ossAliBean.getPolicy())
                .addFormDataPart("Signature", ossAliBean.getSignature())
                // The bucket reads the fields before "file", so it goes last.
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse(type == null ? "image/jpeg" : type), file))
                .build();
        // The form is posted to the host itself. OkHttp calls back on its own thread, which is why
        // every result goes through answer.
        CLIENT.newCall(new Request.Builder().url(ossAliBean.getHost()).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(fragment, null, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the status code decides success. The body is never read, and closing the
                // response lets its connection be reused.
                boolean taken = response.isSuccessful();
                response.close();
                answer(fragment, taken ? url : null, listener);
            }
        });
    }

    /**
     * Uploads the chosen picture; its url joins the screen's pictures and its thumbnail the list.
     */
    public static void uploadInto(BaseFragment fragment, OssAliBean ossAliBean, Uri uri, final List<String> pictures, final ReviewImagAdapter adapter) {
        upload(fragment, ossAliBean, uri, new OnUploadedListener() {
            @Override
            public void onUploaded(String url) {
                // Runs on the main thread and only while the fragment is added, so the list and
                // adapter are changed from that thread alone.
                pictures.add(url);
                QueryEvalutionBean.EvaluationsBean.PicturesBean picture = new QueryEvalutionBean.EvaluationsBean.PicturesBean();
                picture.setThum(url);
                adapter.addData(Collections.singletonList(picture));
            }
        });
    }

    private static byte[] read(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            // openInputStream can return null for some providers; readByteArray reads to the end
            // of the stream.
            return in == null ? null : Okio.buffer(Okio.source(in)).readByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * On the main thread: the url to the listener, or the toast when there is none.
     */
    private static void answer(final BaseFragment fragment, final String url, final OnUploadedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // When the fragment was detached before the answer arrives, neither the toast nor
                // the listener is called.
                if (!fragment.isAdded()) {
                    return;
                }
                if (url == null) {
                    fragment.showToast("图片上传失败!");
                } else {
                    listener.onUploaded(url);
                }
            }
        });
    }
}

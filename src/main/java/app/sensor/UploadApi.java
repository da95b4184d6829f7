package app.sensor;

import kotlin.coroutines.Continuation;

public interface UploadApi {

    /**
     * The declared Content-Encoding is bzip2, so the body should already be bzip2-compressed.
     */
    @be.o_2("upload")
    @be.k_2("Content-Encoding: bzip2")
    Object uploadFile(@be.i("X-Cmt-Userid") String userId, @be.t_2("filename") String fileName, @be.a_2 okhttp3.h0_2 body, Continuation<? super fc.r_2> continuation);
}

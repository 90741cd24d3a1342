package com.velsatia.zgxy.utils.luban;

import java.io.File;
import java.util.List;

/**
 * Progress of compressing several images, on the main thread.
 */
public interface OnMultiCompressListener {

    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}

/*
 * Wraps Glide so callers can load remote, server-relative or local images into a SimpleTarget or
 * an ImageView with placeholder and error drawables. getUrlToUri turns a string into a Uri, and
 * the URL-based loaders call it first, doing nothing or showing the placeholder when it returns
 * null. The ImageView loaders pick GIF or bitmap decoding from the file extension and cache source
 * data on disk, except displayImageWithoutCache. clearCache empties Glide's memory and disk
 * caches. One shared instance is created on the first getInstance call.
 */
package com.velsatia.zgxy.api.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.util.Util;
import com.velsatia.zgxy.api.utils.ApiConstants;

import java.io.File;

/**
 * 图片加载组件
 */
public class ImageLoad {

	private static ImageLoad instance;

	private ImageLoad() {

	}

	public static ImageLoad getInstance() {

		// The instance is built on the first call, and later calls return that same object.
		if (instance == null) {
			instance = new ImageLoad();
		}
		return instance;
	}

	/**
	 * 加载图片用作view的背景
	 * 
	 * @param context
	 * @param target
	 *            SimpleTarget
	 * @param url
	 * @param loadingImgRes
	 *            加载时显示的图片资源
	 * @param errorImgRes
	 *            错误时显示的图片资源
	 */
	public void displayImage(Context context, SimpleTarget<Bitmap> target, String url, int loadingImgRes, int errorImgRes) {
		Uri uri = getUrlToUri(url);
		// An empty url ends here without touching the target, so no placeholder is shown.
		if (uri == null)
			return;
		Glide.with(context).load(uri).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(loadingImgRes)
				.error(errorImgRes).dontAnimate().fitCenter().into(target);
	}

	/**
	 * 获取url转化后的uri
	 * 
	 * @param url
	 * @return
	 */
	public static Uri getUrlToUri(String url) {
		Uri uri = null;
		if (TextUtils.isEmpty(url)) {
			return uri;
		}
		// An "https" prefix also matches "http" and is kept unchanged, while "resources/a.png"
		// becomes API_URL + "resources/a.png".
		if (url.startsWith("http") || url.startsWith("resources")) {
			uri = Uri.parse(url.startsWith("resources") ? ApiConstants.API_URL + url : url);
		} else if (url.startsWith("/resources")) {
			// The substring drops the leading slash, so "/resources/a.png" also becomes API_URL +
			// "resources/a.png".
			uri = Uri.parse(ApiConstants.API_URL + url.substring(1, url.length()));
		} else {
			File imgFile = new File(url);
			// A path that exists on disk becomes a file Uri; anything else is parsed as given.
			if (imgFile.exists()) {
				uri = Uri.fromFile(imgFile);
			} else {
				uri = Uri.parse(url);
			}
		}
		return uri;
	}

	/**
	 * 加载缩略图（固定尺寸 200x200，仅在主线程加载）
	 * 
	 * @param context
	 * @param target
	 * @param url
	 */
	public void displayThumbnailImage(Context context, SimpleTarget<Bitmap> target, String url) {
		// Off the main thread nothing is loaded and the target is never called.
		if (Util.isOnMainThread()) {
			// The raw url goes straight to Glide, so none of getUrlToUri's prefixing applies here.
			Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().fitCenter()
					.override(200, 200).into(target);
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param context
	 * @param imageView
	 * @param url
	 * @param loadingImgRes 加载时显示的图片资源
	 * @param errorImgRes 错误时显示的图片资源
	 */
	public void displayImage(Context context, ImageView imageView, String url, int loadingImgRes, int errorImgRes) {
		Uri uri = getUrlToUri(url);
		if (uri == null) {
			// With no usable url, the loading drawable is set directly and no Glide request is
			// made.
			imageView.setImageResource(loadingImgRes);
			return;
		}
		// "pic.GIF" counts as a GIF because the match ignores case, but "pic.gif?v=1" does not,
		// since its suffix is ".gif?v=1".
		boolean isGif = url.lastIndexOf(".") > 0
				&& url.substring(url.lastIndexOf("."), url.length()).equalsIgnoreCase(".gif");
		DrawableTypeRequest<Uri> drawableTypeRequest = Glide.with(context).load(uri);
		if (isGif) {
			drawableTypeRequest.asGif();
		} else {
			drawableTypeRequest.asBitmap();
		}
		drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(loadingImgRes).error(errorImgRes)
				.dontAnimate().fitCenter().into(imageView);
	}

	/**
	 * 加载图片且不使用磁盘缓存
	 * 
	 * @param context
	 * @param imageView
	 * @param url
	 * @param loadingImgRes
	 * @param errorImgRes
	 */
	public void displayImageWithoutCache(Context context, ImageView imageView, String url, int loadingImgRes, int errorImgRes) {
		Uri uri = getUrlToUri(url);
		if (uri == null) {
			imageView.setImageResource(loadingImgRes);
			return;
		}
		boolean isGif = url.lastIndexOf(".") > 0
				&& url.substring(url.lastIndexOf("."), url.length()).equalsIgnoreCase(".gif");
		DrawableTypeRequest<Uri> drawableTypeRequest = Glide.with(context).load(uri);
		if (isGif) {
			drawableTypeRequest.asGif();
		} else {
			drawableTypeRequest.asBitmap();
		}
		// NONE skips the disk cache, while the memory cache keeps Glide's default behaviour.
		drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(loadingImgRes).error(errorImgRes)
				.dontAnimate().fitCenter().into(imageView);
	}

	/**
	 * 加载本地图片
	 * 
	 * @param context
	 * @param imageView
	 * @param file
	 * @param loadingImgRes
	 * @param errorImgRes
	 */
	public void displayImage(Context context, ImageView imageView, File file, int loadingImgRes, int errorImgRes) {
		if (file == null) {
			// A null file returns without setting the placeholder, unlike the url overloads.
			return;
		}
		String path = file.getAbsolutePath();
		boolean isGif = path.lastIndexOf(".") > 0
				&& path.substring(path.lastIndexOf("."), path.length()).equalsIgnoreCase(".gif");
		DrawableTypeRequest<File> drawableTypeRequest = Glide.with(context).load(file);
		if (isGif) {
			drawableTypeRequest.asGif();
		} else {
			drawableTypeRequest.asBitmap();
		}
		drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(loadingImgRes).error(errorImgRes)
				.dontAnimate().fitCenter().into(imageView);
	}

	/**
	 * 清除缓存（内存和磁盘）
	 * 
	 * @param context
	 */
	public void clearCache(final Context context) {
		// The memory cache is cleared on the calling thread, and the disk cache is cleared
		// afterwards on a new thread, so this method returns before the disk files are removed.
		Glide.get(context).clearMemory();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// This method must be called on a background thread.
				Glide.get(context).clearDiskCache();	
				
			}
		}).start();
		
	}

}

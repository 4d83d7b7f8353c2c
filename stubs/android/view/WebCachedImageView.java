/*
 * Stand-in for the image view library's WebCachedImageView: an ImageView that downloads its image
 * off the UI thread, keeps each downloaded bitmap in a memory cache, and shows it.
 */
package android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WebCachedImageView extends ImageView {
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(32);
	private String imageUrl;

	public WebCachedImageView(Context context) {
		super(context);
	}

	public WebCachedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(final String url) {
		imageUrl = url;
		Bitmap cached = CACHE.get(url);
		if (cached != null) {
			setImageBitmap(cached);
			return;
		}
		setImageDrawable(null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					if (bitmap == null)
						return;
					CACHE.put(url, bitmap);
					post(new Runnable() {
						@Override
						public void run() {
							// A later setImageUrl call wins over an earlier download.
							if (url.equals(imageUrl))
								setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}

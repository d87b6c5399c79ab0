package com.normeno.playas.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import com.squareup.picasso.Transformation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A Picasso transformation that leaves the bitmap as it is and works out its Palette, kept until
 * the bitmap is collected. Its Callback hands the palette of the loaded image to onPalette.
 */
public class PaletteGeneratorTransformation implements Transformation {

  /**
   * Filled on Picasso's worker thread and read on the main thread, hence the synchronized access.
   */
  private static final Map<Bitmap, Palette> CACHE = new WeakHashMap<>();

  private final int numColors;

  public PaletteGeneratorTransformation(int numColors) {
    this.numColors = numColors;
  }

  @Override
  public Bitmap transform(Bitmap source) {
    Palette palette = Palette.from(source).maximumColorCount(numColors).generate();
    synchronized (CACHE) {
      CACHE.put(source, palette);
    }
    return source;
  }

  @Override
  public String key() {
    return "PaletteGeneratorTransformation(" + numColors + ")";
  }

  private static Palette getPalette(Bitmap bitmap) {
    synchronized (CACHE) {
      Palette palette = CACHE.get(bitmap);
      if (palette == null) {
        palette = Palette.from(bitmap).generate();
        CACHE.put(bitmap, palette);
      }
      return palette;
    }
  }

  /**
   * A Picasso callback for the ImageView it is made with: on success onPalette gets the palette of
   * the image shown, on error it gets null.
   */
  public static abstract class Callback implements com.squareup.picasso.Callback {

    private final ImageView imageView;

    public Callback(ImageView imageView) {
      this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
      Palette palette = null;
      Drawable drawable = imageView.getDrawable();
      if (drawable instanceof BitmapDrawable) {
        palette = getPalette(((BitmapDrawable) drawable).getBitmap());
      }
      onPalette(palette);
    }

    @Override
    public void onError() {
      onPalette(null);
    }

    public abstract void onPalette(Palette palette);
  }

}

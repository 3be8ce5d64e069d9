/*
 * Stand-in for the image loader under its shrunk name (com.a.a.g_2): hands on to the served Glide
 * 3.7.0. a(context) with, a(url) load, d() centerCrop, a(id) placeholder, b(id) error, a(view) into.
 */
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class g_2 {
    private final RequestManager glide;

    private g_2(RequestManager glide) {
        this.glide = glide;
    }

    public static g_2 a(Context context) {
        return new g_2(Glide.with(context));
    }

    public c_2 a(String url) {
        return new c_2(glide.load(url));
    }

    public static class c_2 {
        private final DrawableRequestBuilder<String> request;

        c_2(DrawableRequestBuilder<String> request) {
            this.request = request;
        }

        public c_2 d() {
            request.centerCrop();
            return this;
        }

        public c_2 a(int placeholder) {
            request.placeholder(placeholder);
            return this;
        }

        public c_2 b(int error) {
            request.error(error);
            return this;
        }

        public void a(ImageView view) {
            request.into(view);
        }
    }
}

/*
 * Builds an advertisement dialog. The builder collects a target link and an image address, and
 * build inflates a full-screen layout, wires a close button and a tap on the image, and starts an
 * asynchronous image load. The dialog shows itself only when that load succeeds. So build returns
 * a dialog that is not yet visible, and if no image address was set it never appears unless the
 * caller shows it.
 */
package com.dramelia.xinhuagolden.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.base.Base;
import com.dramelia.xinhuagolden.BitmapTarget;
import com.dramelia.xinhuagolden.ImageLoader;
import com.dramelia.xinhuagolden.ImageTransition;
import com.dramelia.xinhuagolden.LogUtils;

public class AdDialog extends Dialog {

    public AdDialog(Context context) {
        super(context, R.style.PayDialog);
    }

    public static class Builder {
        private Context context;
        private String url;
        private String imageUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public AdDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            final AdDialog dialog = new AdDialog(context);
            final View layout = inflater.inflate(R.layout.dialog_ad, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            layout.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.findViewById(R.id.iv_context).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only fragment_id travels in the intent; the link and the fixed title go
                    // through the static Base.arguments map and are written before the activity
                    // starts. The link is read from the builder when the image is tapped, not when
                    // build ran.
                    Intent intent = new Intent();
                    intent.setClass(context, CommonalityActivity.class);
                    intent.putExtra("fragment_id", 10);
                    Base.arguments.put("newUrl", url);
                    Base.arguments.put("newTitle", "最新动态");
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
            if (imageUrl != null) {
                LogUtils.debug(imageUrl);
                // Only the part before the first ';' is loaded, so "a.png;b.png" loads "a.png",
                // and a value without ';' is used whole.
                ImageLoader.withContext(context)
                        .load(imageUrl.split(";")[0])
                        .asBitmap()
                        .into(new BitmapTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, ImageTransition<? super Bitmap>
                                    transition) {
                                LogUtils.debug("加载成功");
                                ImageView ad = (ImageView) layout.findViewById(R.id.iv_context);
                                ad.setImageBitmap(resource);
                                // The dialog is shown here, after the bitmap is set, so it never
                                // appears with an empty image.
                                dialog.show();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                LogUtils.printError(e.getMessage());
                                // On failure the dialog is dismissed without ever having been
                                // shown.
                                dialog.dismiss();
                            }
                        });
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}

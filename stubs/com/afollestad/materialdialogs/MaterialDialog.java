// Stand-in for material-dialogs' MaterialDialog and its Builder (com.afollestad.materialdialogs):
// a working dialog built on the framework's android.app.AlertDialog, or ProgressDialog when the
// builder asks for progress. Buttons call their SingleButtonCallback and then close the dialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

/**
 * Only implements DialogInterface and wraps a framework dialog, whereas the library's
 * MaterialDialog is itself a Dialog subclass, so it cannot be passed where a Dialog is expected
 * and most Dialog methods are absent.
 */
public class MaterialDialog implements DialogInterface {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    protected final Builder builder;
    private final AlertDialog mDialog;

    protected MaterialDialog(final Builder builder) {
        this.builder = builder;
        if (builder.progress) {
            ProgressDialog progressDialog = new ProgressDialog(builder.context);
            progressDialog.setIndeterminate(builder.indeterminate);
            if (!builder.indeterminate) {
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(builder.max);
            }
            mDialog = progressDialog;
        } else {
            // Uses the framework's own dialog layout rather than the library's material layout.
            mDialog = new AlertDialog.Builder(builder.context).create();
        }
        if (builder.title != null) {
            mDialog.setTitle(builder.title);
        }
        if (builder.content != null) {
            mDialog.setMessage(builder.content);
        }
        if (builder.positiveText != null) {
            mDialog.setButton(BUTTON_POSITIVE, builder.positiveText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.onPositiveCallback != null) {
                        builder.onPositiveCallback.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            mDialog.setButton(BUTTON_NEGATIVE, builder.negativeText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.onNegativeCallback != null) {
                        builder.onNegativeCallback.onClick(MaterialDialog.this, DialogAction.NEGATIVE);
                    }
                }
            });
        }
        mDialog.setCancelable(builder.cancelable);
    }

    public final Builder getBuilder() {
        return builder;
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void cancel() {
        mDialog.cancel();
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected SingleButtonCallback onPositiveCallback;
        protected SingleButtonCallback onNegativeCallback;
        protected boolean progress;
        protected boolean indeterminate;
        protected int max;
        protected boolean cancelable = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(@NonNull CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder negativeText(@NonNull CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        /** Shows a spinner (indeterminate) or a horizontal bar up to max. */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}

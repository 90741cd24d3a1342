/*
 * Keeps an EditText's content within a fixed length. After each edit, text longer than mLen is cut
 * to its first mLen characters and written back, the cursor goes to the end, and an optional hint
 * is toasted. The hint comes from setHint, which returns this for chaining.
 */
package com.velsatia.zgxy.utils.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class StringTextWatcher implements TextWatcher {

        private EditText mEditText;
        private int mLen;

        private CharSequence mCharsequence;
        private Context mContext;

        private String mHint;


        public StringTextWatcher(EditText editText, int len) {

            mEditText = editText;
            mContext = editText.getContext();

            mLen = len;
        }

        private int selectionStart = 0;
        private int selectionEnd = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mCharsequence = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // setText runs this watcher again, but the shortened text is exactly mLen long, so the
            // second pass does nothing and the recursion stops.
            if (editable.length() > mLen) {

                // The toast appears only if setHint was given a non-empty string.
                if (!TextUtils.isEmpty(mHint)) {
                    ToastUtil.showToast(mContext, mHint);
                }

                // For example, with mLen 5, "abcdefg" becomes "abcde" and the cursor lands at 5.
                CharSequence newCharsequence = editable.subSequence(0, mLen);
                mEditText.setText(newCharsequence);
                mEditText.setSelection(mLen);
            }

        }

        public StringTextWatcher setHint(String hint) {


            mHint = hint;

            return this;
        }
    }

/*
 * Dialog that collects a name and an address for a new home shortcut. On confirm, both fields are
 * checked. Input that UrlUtils does not treat as a URL becomes a search on the stored search
 * engine. The shortcut gets the default site drawable as a PNG icon, is handed to
 * MainActivity.addShortcut, and the dialog closes. The context is saved in onAttach and cleared in
 * onDetach, so confirm works only while attached.
 */
package com.garralia.sequerweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.garralia.sequerweb.MainActivity;
import com.garralia.sequerweb.R;
import com.garralia.sequerweb.models.Shortcut;
import com.garralia.sequerweb.utils.UrlUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

import java.io.ByteArrayOutputStream;

public class ShortcutFragment extends DialogFragment implements View.OnClickListener{
    private TextInputEditText edtName;
    private TextInputEditText edtUrl;
    private TextInputLayout nameLayout;
    private TextInputLayout urlLayout;
    private TextView close;
    private TextView confirm;
    private AgentWeb mAgentWeb;
    private CoordinatorLayout hiddenWebview;
    /**
     * Host context, used for preferences, resources, the toast and the MainActivity cast.
     */
    private Context mCtx;

    public ShortcutFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the dialog without a frame, using the MiddleDialogStyle theme.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MiddleDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shortcut, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        close = view.findViewById(R.id.close_dialog);
        confirm = view.findViewById(R.id.confirm);
        edtName = view.findViewById(R.id.edt_site_name);
        edtUrl = view.findViewById(R.id.edt_site_url);
        nameLayout = view.findViewById(R.id.edt_name_layout);
        urlLayout = view.findViewById(R.id.edt_url_layout);
        close.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }
    /**
     * Logs when a received page icon is null, then leaves handling to the default client.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (icon == null) {
                Log.i("icon", "is null");
            }
            super.onReceivedIcon(view, icon);
        }
    };

    @Override
    public void onClick(View view) {
        // A single listener serves both buttons and dispatches on the view id.
        int vid = view.getId();
        if (vid == R.id.close_dialog) {
            this.dismiss();
        } else if (vid == R.id.confirm) {
            // Each field is checked on its own, so both errors can show at once, and a filled
            // field clears its earlier error.
            if(TextUtils.isEmpty(edtName.getText().toString())) {
                nameLayout.setError(getString(R.string.name_required));
                nameLayout.setErrorEnabled(true);
            } else {
                nameLayout.setErrorEnabled(false);
            }
            if(TextUtils.isEmpty(edtUrl.getText().toString())) {
                urlLayout.setError(getString(R.string.url_required));
                urlLayout.setErrorEnabled(true);
            } else {
                urlLayout.setErrorEnabled(false);
            }
            if(!TextUtils.isEmpty(edtName.getText().toString()) && !TextUtils.isEmpty(edtUrl.getText().toString())) {
                String realUrl = edtUrl.getText().toString();
                // Text UrlUtils accepts as a URL goes through checkUrl. Other text is treated as a
                // query: it is Uri-encoded and appended to the search prefix, so "cat pics"
                // becomes "cat%20pics". The engine defaults to "google" if none is stored.
                if(UrlUtils.isUrl(realUrl)) {
                    realUrl = UrlUtils.checkUrl(realUrl);
                } else {
                    SharedPreferences sp = mCtx.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
                    String searchEngine = sp.getString(getString(R.string.pref_key_search_engine), "google");
                    realUrl = UrlUtils.getSearchUrl(searchEngine) + Uri.encode(realUrl);
                }
                // The icon is always the default drawable, compressed to PNG bytes; for PNG the
                // quality argument has no effect. The finished shortcut goes to the host, which
                // must be MainActivity for the cast.
                Bitmap bitmap = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.defualt_site);
                Shortcut shortcut = new Shortcut();
                shortcut.setTitle(edtName.getText().toString());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] image = byteArrayOutputStream.toByteArray();
                shortcut.setIcon(image);
                shortcut.setUrl(realUrl);
                ((MainActivity) mCtx).addShortcut(shortcut);
                this.dismiss();
            } else {
                // Reached only when a field is empty; shown in addition to the inline errors set
                // above.
                Toast.makeText(mCtx, "Name and Url is required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for use in onClick, which needs the dialog to be attached.
        mCtx = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }
}

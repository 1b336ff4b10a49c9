/*
 * Asks the user to confirm a download, showing an editable file name and the file size, and starts
 * the download once storage permissions are granted. newInstance stores the name, size, URL and
 * MIME type as arguments, onCreate copies them into fields, and onViewCreated fills the views and
 * routes both buttons to onClick. Confirming requests read and write external storage through
 * PermissionX. On success, the browser fragment of the hosting MainActivity receives the name as
 * edited, along with the stored URL, MIME type and size.
 */
package com.garralia.sequerweb.fragments;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garralia.sequerweb.MainActivity;
import com.garralia.sequerweb.R;
import com.garralia.sequerweb.utils.Utils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

public class DownloadConfirmDialog extends DialogFragment implements View.OnClickListener {

    private static final String ARG_FNAME = "file_name";
    private static final String ARG_URL = "url";
    private static final String ARG_FSIZE = "file_size";
    private static final String ARG_MIMETYPE = "mime_type";

    private Context mCtx;

    private String fileName;
    private String url;
    private long fileSize;
    private String mimeType;

    private EditText edtFileName;



    public DownloadConfirmDialog() {
        // Required empty public constructor
    }

    public static DownloadConfirmDialog newInstance(String fileName, long fileSize, String url, String mimeType) {
        DownloadConfirmDialog fragment = new DownloadConfirmDialog();
        Bundle args = new Bundle();
        args.putString(ARG_FNAME, fileName);
        args.putString(ARG_URL, url);
        args.putLong(ARG_FSIZE, fileSize);
        args.putString(ARG_MIMETYPE, mimeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fileName = getArguments().getString(ARG_FNAME);
            url = getArguments().getString(ARG_URL);
            // Bundle.getLong returns 0 when the key is absent, so fileSize is zero rather than
            // unset when no size was passed.
            fileSize = getArguments().getLong(ARG_FSIZE);
            mimeType = getArguments().getString(ARG_MIMETYPE);
        }

        setStyle(STYLE_NO_TITLE, R.style.MiddleDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_download_confirm_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtFileName = view.findViewById(R.id.dl_file_name);
        edtFileName.setText(fileName);

        TextView txtFileSize = view.findViewById(R.id.dl_file_size);
        // Utils.getPrintSize turns the byte count into the text shown. The name field stays
        // editable so the user can rename the file before confirming.
        txtFileSize.setText(Utils.getPrintSize(fileSize));

        TextView close = view.findViewById(R.id.close_dialog);
        close.setOnClickListener(this);

        TextView confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtx = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.confirm:
                // The permission request starts only while the dialog is attached, since
                // PermissionX is initialised on this fragment and the result needs the host
                // context.
                if (mCtx != null) {
                    PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                    if (allGranted) {
                                        // The result callback can arrive after the dialog has been
                                        // detached, so mCtx is checked again; if it is null,
                                        // nothing happens. The host must be a MainActivity, or the
                                        // cast below throws.
                                        if (mCtx != null) {
                                            ((MainActivity)mCtx).getCurrentBrowserFragment()
                                                    .downloadFile(edtFileName.getText().toString(), url, mimeType, fileSize);

                                            Toast.makeText(mCtx, R.string.dl_start, Toast.LENGTH_SHORT).show();

                                            dismiss();
                                        }
                                    } else {
                                        // Any denied permission drops the download and closes the
                                        // dialog; only a fixed message is logged.
                                        Log.i("dl", "deny permission + ");
                                        dismiss();
                                    }
                                }
                            });
                }
                break;
        }
    }
}

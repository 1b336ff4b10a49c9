/*
 * Opens prefilled with the URL from its arguments, re-queries stored input history on every edit,
 * and turns the submitted text into a go_url request for the host activity. Every outgoing message
 * is a Bundle tagged from input_url_fragment and passed to the OnFragmentInteractionListener,
 * which the host must implement or attaching fails. Building the view also marks
 * MainActivity.inputLayout and replaces the process-wide back action, so a back press is routed to
 * the same close_input_url request the close button sends.
 */
package com.garralia.sequerweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garralia.sequerweb.BackAction;
import com.garralia.sequerweb.MainActivity;
import com.garralia.sequerweb.R;
import com.garralia.sequerweb.adapters.InputHistoryAdapter;
import com.garralia.sequerweb.controllers.InputHistoryController;
import com.garralia.sequerweb.interfaces.OnFragmentInteractionListener;
import com.garralia.sequerweb.models.InputHistory;
import com.garralia.sequerweb.utils.UrlUtils;
import com.garralia.sequerweb.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The address bar page: the typed text goes to the current tab as a URL or as a search on the
 * chosen engine, and stored input history that matches the text is offered below.
 */
public class InputUrlFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_PARAM2 = "param2";

    private String mUrl;
    private OnFragmentInteractionListener mListener;
    private Context mCtx;
    private EditText edtInput;
    /**
     * Created in onViewCreated, before the text watcher that uses it is registered.
     */
    private InputHistoryController inputHistoryController;
    /**
     * Shared with the list adapter, so showHistory edits it in place and then notifies.
     */
    private List<InputHistory> histories = new ArrayList<>();
    private InputHistoryAdapter historyAdapter;

    public InputUrlFragment() {
        // Required empty public constructor
    }

    public static InputUrlFragment newInstance(String url, String param2) {
        InputUrlFragment fragment = new InputUrlFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_url, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A back press closes this page.
        MainActivity.inputLayout = true;
        // Replaces whatever back action an earlier page left, and matches the bundle the close
        // button sends, so both take the same route.
        BackAction.bundle = new Bundle();
        BackAction.bundle.putString("from", "input_url_fragment");
        BackAction.bundle.putString("action", "close_input_url");

        inputHistoryController = new InputHistoryController();
        edtInput = view.findViewById(R.id.input_url_edit);
        ListView lvHistory = view.findViewById(R.id.input_history_list);
        historyAdapter = new InputHistoryAdapter(mCtx, histories);
        lvHistory.setAdapter(historyAdapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A picked history row goes through the same path as typed text, so its URL is
                // checked again.
                goUrl(histories.get(position).getUrl());
            }
        });

        // Registered before setText, so the prefilled URL already lists matching history.
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces clears the list.
                showHistory(s.toString().trim());
            }
        });
        edtInput.setText(mUrl);
        // Selecting the prefill lets the first keystroke replace it.
        edtInput.selectAll();
        edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what the enter key on a hardware keyboard reports, so it submits
                // like the keyboard's go action; returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
                    goUrl(edtInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.input_url_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goUrl(edtInput.getText().toString());
            }
        });
        view.findViewById(R.id.input_url_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "input_url_fragment");
                bundle.putString("action", "close_input_url");
                mListener.onFragmentInteraction(bundle);
            }
        });

        // Only the bar turns dark: the history rows keep their day colours.
        if (Utils.isNightMode(mCtx)) {
            LinearLayout bar = view.findViewById(R.id.input_url_bar);
            bar.setBackgroundResource(R.color.common_top_bar_bg_night);
        }
    }

    /**
     * Clears first, so empty text leaves an empty list; matches are substrings of title or URL,
     * newest first.
     */
    private void showHistory(String text) {
        histories.clear();
        if (!TextUtils.isEmpty(text)) {
            histories.addAll(inputHistoryController.queryByText(text));
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the text to the current tab: a URL as it is completed, other words as a search. Empty
     * text goes nowhere.
     */
    public void goUrl(String text) {
        // Trimmed so spaces around a URL or a search do not reach the query.
        text = text.trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String url;
        if (UrlUtils.isUrl(text)) {
            url = UrlUtils.checkUrl(text);
        } else {
            SharedPreferences sp = mCtx.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
            // The engine key from preferences, google when unset, picks the prefix; the text is
            // percent-encoded after it, so cats & dogs becomes cats%20%26%20dogs.
            url = UrlUtils.getSearchUrl(sp.getString(getString(R.string.pref_key_search_engine), "google")) + Uri.encode(text);
        }
        Bundle bundle = new Bundle();
        bundle.putString("from", "input_url_fragment");
        bundle.putString("action", "go_url");
        bundle.putString("url", url);
        // What go_url does with the URL is up to the host activity.
        mListener.onFragmentInteraction(bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Attaching to a host without the listener fails at once rather than at the first
            // request.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mCtx = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so nothing is sent to a host this fragment has left.
        mListener = null;
        mCtx = null;
    }
}

package com.garralia.sequerweb.interfaces;

import android.os.Bundle;

/**
 * Implemented by the host activity. Pages send it bundles with "from" and "action" keys.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Bundle bundle);
}
